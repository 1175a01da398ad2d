// Stand-in for io.realm.RealmSchema (Realm Java 3.x): only the generated proxies name it (under real and
// obfuscated member names); the in-memory Realm has none.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Table;

public interface RealmSchema {
	/** The class name of a table ("class_User" -> "User"). */
	static String a(Table table) { return Table.d(table.j()); }
	RealmObjectSchema a(String className);
	RealmObjectSchema b(String className);
	boolean c(String className);
	ColumnInfo d(Class<? extends RealmModel> clazz);
	RealmObjectSchema get(String className);
	RealmObjectSchema create(String className);
	boolean contains(String className);
	ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz);
}
