// Stand-in for io.realm.RealmList (Realm Java 3.x): a plain list; a managed object's lists are adopted
// into the store at commit (see Realm).
package io.realm;

import io.realm.internal.LinkView;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
	/** The store of the managed object holding this list, so queries on it can be listened to. */
	transient Realm.Store store;

	public RealmList() {
	}

	// Generated proxies only.
	RealmList(Class<E> clazz, LinkView linkView, BaseRealm realm) {
	}

	// Generated proxies only: add, get, isManaged.
	boolean a(E object) { return add(object); }
	E b(int location) { return get(location); }
	boolean a() { return false; }
	public E first() { return get(0); }
	public RealmQuery<E> where() { return new RealmQuery<>(store, null, this); }
}
