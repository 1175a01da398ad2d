// Stand-in for io.realm.internal.Table (Realm Java 3.x): only the generated proxies name it (under real and obfuscated
// member names); the in-memory Realm has none.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

/**
 * Declared as an interface here, whereas Realm's Table is a concrete class backed by native
 * storage.
 */
public interface Table {
	long NO_MATCH = -1;

	/** The class name of a table name ("class_User" -> "User"). */
	static String d(String tableName) { return tableName.startsWith("class_") ? tableName.substring("class_".length()) : tableName; }
	boolean a(long columnIndex);
	long a(String columnName);
	long a(long columnIndex, String value);
	boolean a(Table table);
	String b(long columnIndex);
	long b(long columnIndex, long value);
	long c();
	RealmFieldType c(long columnIndex);
	long e();
	Table e(long columnIndex);
	boolean f();
	Row f(long rowIndex);
	String j();
	boolean j(long columnIndex);
	long k(long columnIndex);
	void a(long columnIndex, long rowIndex, String value, boolean isDefault);
	void a(long columnIndex, long rowIndex, long value, boolean isDefault);
	void a(long columnIndex, long rowIndex, boolean value, boolean isDefault);
	void a(long columnIndex, long rowIndex, float value, boolean isDefault);
	void a(long columnIndex, long rowIndex, double value, boolean isDefault);
	void a(long columnIndex, long rowIndex, Date value, boolean isDefault);
	void a(long columnIndex, long rowIndex, boolean isDefault);
	void b(long columnIndex, long rowIndex, long value, boolean isDefault);
	String getName();
	long getColumnCount();
	long getColumnIndex(String columnName);
	String getColumnName(long columnIndex);
	RealmFieldType getColumnType(long columnIndex);
	Table getLinkTarget(long columnIndex);
	long getPrimaryKey();
	boolean hasPrimaryKey();
	boolean hasSameSchema(Table table);
	boolean hasSearchIndex(long columnIndex);
	boolean isNullable(long columnIndex);
	long findFirstLong(long columnIndex, long value);
	long findFirstNull(long columnIndex);
	Row getUncheckedRow(long rowIndex);
	void setNull(long columnIndex, long rowIndex, boolean isDefault);
	void setLong(long columnIndex, long rowIndex, long value, boolean isDefault);
	void setString(long columnIndex, long rowIndex, String value, boolean isDefault);
	void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault);
	void setDouble(long columnIndex, long rowIndex, double value, boolean isDefault);
	void setDate(long columnIndex, long rowIndex, Date value, boolean isDefault);
	void setLink(long columnIndex, long rowIndex, long value, boolean isDefault);
}
