// Stand-in for io.realm.Case (Realm Java 3.x).
package io.realm;

public enum Case {
	SENSITIVE, INSENSITIVE
}
