// Stand-in for io.realm.RealmResults (Realm Java 3.x): a live query result over the in-memory store,
// re-run whenever the store changed since it was last read (on a looper thread: since a change was delivered there).
package io.realm;

import android.os.Looper;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
	private final RealmQuery<E> query;
	private final String sortField;
	private final Sort sort;
	private List<E> rows;
	private long version = -1;
	private final Looper looper = Looper.myLooper();

	RealmResults(RealmQuery<E> query, String sortField, Sort sort) {
		this.query = query;
		this.sortField = sortField;
		this.sort = sort;
		if (looper != null && query.store() != null) query.store().delivered.putIfAbsent(looper, query.store().version);
	}

	/** On its own looper thread the rows change when a commit is delivered there, as Realm's do; elsewhere they are read afresh. */
	private synchronized List<E> rows() {
		if (looper != null && looper != Looper.myLooper()) return query.find(sortField, sort);
		long now = query.store() == null ? version + 1 : query.store().visibleVersion();
		if (rows == null || version != now) {
			version = now;
			rows = query.find(sortField, sort);
		}
		return rows;
	}

	@Override
	public E get(int location) {
		return rows().get(location);
	}

	@Override
	public int size() {
		return rows().size();
	}

	public boolean isValid() {
		return true;
	}

	public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
		query.store().watch(this, listener);
	}

	public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
		query.store().unwatch(this, listener);
	}

	public boolean deleteAllFromRealm() {
		List<E> all = rows();
		for (E o : all) query.store().remove(o);
		return !all.isEmpty();
	}
}
