// Stand-in for io.realm.RealmObject (Realm Java 3.x). A managed object is the instance the in-memory
// store holds (see Realm); an unmanaged one is a plain instance.
package io.realm;

public abstract class RealmObject implements RealmModel {
	transient Realm.Store store;
	transient boolean removed;

	public final boolean isValid() {
		return isValid(this);
	}

	public final boolean isManaged() {
		return isManaged(this);
	}

	public final boolean isLoaded() {
		return true;
	}

	public final <E extends RealmModel> void addChangeListener(RealmChangeListener<E> listener) {
		if (store == null) throw new IllegalArgumentException("RealmObject not managed by Realm, which is required for adding a listener");
		store.watch(this, listener);
	}

	public final void removeChangeListener(RealmChangeListener listener) {
		if (store != null) store.unwatch(this, listener);
	}

	public static <E extends RealmModel> boolean isManaged(E object) {
		return object instanceof RealmObject && ((RealmObject) object).store != null;
	}

	public static <E extends RealmModel> boolean isValid(E object) {
		return !(object instanceof RealmObject) || !((RealmObject) object).removed;
	}
}
