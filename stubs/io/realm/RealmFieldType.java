// Stand-in for io.realm.RealmFieldType (Realm Java 3.x); only the generated proxies name it.
package io.realm;

public enum RealmFieldType {
	INTEGER, BOOLEAN, STRING, BINARY, DATE, FLOAT, DOUBLE, OBJECT, LIST
}
