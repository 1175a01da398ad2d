// Stand-in for io.realm.ProxyState (Realm Java 3.x): the realm and row behind a generated proxy (generated code only).
package io.realm;

import io.realm.internal.Row;

import java.util.List;

public final class ProxyState<E extends RealmModel> {
	private final E model;
	private BaseRealm realm;
	private Row row;
	private boolean acceptDefaultValue;
	private List<String> excludeFields;
	private boolean underConstruction = true;

	public ProxyState(E model) { this.model = model; }
	public BaseRealm getRealm() { return realm; }
	public BaseRealm a() { return realm; }
	public void a(BaseRealm realm) { this.realm = realm; }
	public Row getRow() { return row; }
	public Row b() { return row; }
	public void a(Row row) { this.row = row; }
	public boolean acceptDefaultValue() { return acceptDefaultValue; }
	public boolean c() { return acceptDefaultValue; }
	public void a(boolean acceptDefaultValue) { this.acceptDefaultValue = acceptDefaultValue; }
	public List<String> getExcludeFields() { return excludeFields; }
	public List<String> d() { return excludeFields; }
	public void a(List<String> excludeFields) { this.excludeFields = excludeFields; }
	public boolean f() { return underConstruction; }
	public void g() { underConstruction = false; }
	public BaseRealm getRealm$realm() { return realm; }
	public void setRealm$realm(BaseRealm realm) { this.realm = realm; }
	public Row getRow$realm() { return row; }
	public void setRow$realm(Row row) { this.row = row; }
	public boolean getAcceptDefaultValue$realm() { return acceptDefaultValue; }
	public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) { this.acceptDefaultValue = acceptDefaultValue; }
	public List<String> getExcludeFields$realm() { return excludeFields; }
	public void setExcludeFields$realm(List<String> excludeFields) { this.excludeFields = excludeFields; }
	public boolean isUnderConstruction() { return underConstruction; }
	/**
	 * Keeps the exclude list, unlike Realm, which also clears it once construction has finished.
	 */
	public void setConstructionFinished() { underConstruction = false; }
}
