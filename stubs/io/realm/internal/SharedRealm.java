// Stand-in for io.realm.internal.SharedRealm (Realm Java 3.x): only the generated proxies name it (under real and obfuscated
// member names); the in-memory Realm has none.
package io.realm.internal;

public interface SharedRealm {
	boolean a(String tableName);
	Table b(String tableName);
	String h();
	String getPath();
	boolean hasTable(String tableName);
	Table getTable(String tableName);
}
