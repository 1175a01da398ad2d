// Stand-in for io.realm.RealmObjectSchema (Realm Java 3.x): only the generated proxies name it (under real
// and obfuscated member names); the in-memory Realm has none.
package io.realm;

public interface RealmObjectSchema {
	RealmObjectSchema b(String fieldName, RealmFieldType type, boolean primary, boolean indexed, boolean required);
	RealmObjectSchema b(String fieldName, RealmFieldType type, RealmObjectSchema target);
	RealmObjectSchema add(String fieldName, RealmFieldType type, boolean primary, boolean indexed, boolean required);
	RealmObjectSchema add(String fieldName, RealmFieldType type, RealmObjectSchema target);
}
