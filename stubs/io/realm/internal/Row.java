// Stand-in for io.realm.internal.Row (Realm Java 3.x): only the generated proxies name it (under real and obfuscated
// member names); the in-memory Realm has none.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.Date;

/**
 * Declares getters and setters by column index under one-letter names as well as descriptive ones;
 * this stub has no implementation of any of them.
 */
public interface Row {
	long a();
	long a(String columnName);
	boolean a(long columnIndex);
	Table b();
	long c();
	boolean b(long columnIndex);
	void c(long columnIndex);
	boolean d();
	String d(long columnIndex);
	RealmFieldType e(long columnIndex);
	long f(long columnIndex);
	boolean g(long columnIndex);
	float h(long columnIndex);
	double i(long columnIndex);
	Date j(long columnIndex);
	String k(long columnIndex);
	byte[] l(long columnIndex);
	long m(long columnIndex);
	LinkView n(long columnIndex);
	void o(long columnIndex);
	void a(long columnIndex, long value);
	void a(long columnIndex, String value);
	void a(long columnIndex, boolean value);
	void a(long columnIndex, float value);
	void a(long columnIndex, double value);
	void a(long columnIndex, Date value);
	void b(long columnIndex, long value);
	Table getTable();
	long getIndex();
	long getLong(long columnIndex);
	String getString(long columnIndex);
	boolean getBoolean(long columnIndex);
	double getDouble(long columnIndex);
	Date getDate(long columnIndex);
	long getLink(long columnIndex);
	boolean isNull(long columnIndex);
	boolean isNullLink(long columnIndex);
	void nullifyLink(long columnIndex);
	void setNull(long columnIndex);
	void setLong(long columnIndex, long value);
	void setString(long columnIndex, String value);
	void setBoolean(long columnIndex, boolean value);
	void setDouble(long columnIndex, double value);
	void setDate(long columnIndex, Date value);
	void setLink(long columnIndex, long value);
}
