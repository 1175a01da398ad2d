// Stand-in for io.realm.BaseRealm (Realm Java 3.x): Realm's base class. Besides the configuration it
// carries only what the generated proxies name (obfuscated names included); nothing here reaches a row.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.util.List;

public abstract class BaseRealm {
	static final ThreadLocal<RealmObjectContext> objectContext = new ThreadLocal<RealmObjectContext>() {
		@Override
		protected RealmObjectContext initialValue() { return new RealmObjectContext(); }
	};
	static final ThreadLocal<RealmObjectContext> g_3 = objectContext;

	final long threadId = Thread.currentThread().getId();
	final long c = threadId;
	RealmSchema schema;
	RealmSchema f;

	final RealmConfiguration configuration;
	int references;

	BaseRealm(RealmConfiguration configuration) { this.configuration = configuration; }
	public String getPath() { return configuration.getPath(); }
	public boolean isClosed() { return references <= 0; }
	public void close() { if (--references == 0) RealmCache.release(this); }
	String f() { return getPath(); }

	/**
	 * Empty here, unlike Realm, which throws when the instance is closed or used from another
	 * thread.
	 */
	void checkIfValid() {
	}
	void e() { checkIfValid(); }
	<E extends RealmModel> E get(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) { throw new UnsupportedOperationException("no rows in the in-memory Realm"); }
	<E extends RealmModel> E a(Class<E> clazz, long rowIndex, boolean acceptDefaultValue, List<String> excludeFields) { return get(clazz, rowIndex, acceptDefaultValue, excludeFields); }

	/** What a proxy being built reads from its thread (generated code only). */
	static final class RealmObjectContext {
		private BaseRealm realm;
		private Row row;
		private ColumnInfo columnInfo;
		private boolean acceptDefaultValue;
		private List<String> excludeFields;

		public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
			this.realm = realm;
			this.row = row;
			this.columnInfo = columnInfo;
			this.acceptDefaultValue = acceptDefaultValue;
			this.excludeFields = excludeFields;
		}
		public void a(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) { set(realm, row, columnInfo, acceptDefaultValue, excludeFields); }
		public BaseRealm getRealm() { return realm; }
		public BaseRealm a() { return realm; }
		public Row getRow() { return row; }
		public Row b() { return row; }
		public ColumnInfo getColumnInfo() { return columnInfo; }
		public ColumnInfo c() { return columnInfo; }
		public boolean getAcceptDefaultValue() { return acceptDefaultValue; }
		public boolean d() { return acceptDefaultValue; }
		public List<String> getExcludeFields() { return excludeFields; }
		public List<String> e() { return excludeFields; }
		public void clear() { set(null, null, null, false, null); }
		public void f() { clear(); }
	}
}
