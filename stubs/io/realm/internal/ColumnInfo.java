// Stand-in for io.realm.internal.ColumnInfo (Realm Java 3.x): the column indices of a generated proxy's table.
package io.realm.internal;

import java.util.Map;

public abstract class ColumnInfo implements Cloneable {
	private Map<String, Long> indicesMap;

	public Map<String, Long> getIndicesMap() { return indicesMap; }
	public Map<String, Long> c() { return indicesMap; }
	protected final void setIndicesMap(Map<String, Long> indicesMap) { this.indicesMap = indicesMap; }
	protected final void a(Map<String, Long> indicesMap) { this.indicesMap = indicesMap; }
	public void copyColumnInfoFrom(ColumnInfo other) { this.indicesMap = other.indicesMap; }
	public void a(ColumnInfo other) { copyColumnInfoFrom(other); }

	public ColumnInfo copy() {
		try {
			return (ColumnInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
	public ColumnInfo b() { return copy(); }
	/**
	 * Always throws here, whereas Realm's version looks the column up in the table and returns its
	 * index.
	 */
	protected final long getValidColumnIndex(String realmPath, Table table, String className, String columnName) { throw new UnsupportedOperationException("no tables in the in-memory Realm"); }
	protected final long a(String realmPath, Table table, String className, String columnName) { return getValidColumnIndex(realmPath, table, className, columnName); }
}
