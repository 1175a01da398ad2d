// Stand-in for io.realm.RealmQuery (Realm Java 3.x): conditions over the in-memory store (or a RealmList),
// on field paths that may go through links ("artist_mention.state") and lists (any element matches).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmModel> {
	private interface Condition {
		boolean test(Object value);
	}

	private final Realm.Store store;
	private final Class<E> clazz;
	private final List<E> list;
	private final List<String> paths = new ArrayList<>();
	private final List<Condition> conditions = new ArrayList<>();

	RealmQuery(Realm.Store store, Class<E> clazz, List<E> list) {
		this.store = store;
		this.clazz = clazz;
		this.list = list;
	}

	private RealmQuery<E> add(String path, Condition condition) {
		paths.add(path);
		conditions.add(condition);
		return this;
	}

	private RealmQuery<E> equal(String field, final Object value) {
		return add(field, new Condition() {
			public boolean test(Object v) {
				return v == null ? value == null : value != null && compare(v, value) == 0;
			}
		});
	}

	public RealmQuery<E> equalTo(String field, String value) {
		return equal(field, value);
	}

	public RealmQuery<E> equalTo(String field, Long value) {
		return equal(field, value);
	}

	public RealmQuery<E> equalTo(String field, Boolean value) {
		return equal(field, value);
	}

	public RealmQuery<E> in(String field, Long[] values) {
		final List<Long> in = Arrays.asList(values);
		return add(field, new Condition() {
			public boolean test(Object v) {
				// An empty array gives a condition that matches nothing, whereas Realm's in()
				// throws IllegalArgumentException when the values array is empty.
				return v != null && in.contains(((Number) v).longValue());
			}
		});
	}

	public RealmQuery<E> notEqualTo(String field, final String value) {
		return add(field, new Condition() {
			public boolean test(Object v) {
				return v == null ? value != null : !v.equals(value);
			}
		});
	}

	private RealmQuery<E> compared(String field, final Object value, final int min, final int max) {
		return add(field, new Condition() {
			public boolean test(Object v) {
				if (v == null) return false;
				int c = Integer.signum(compare(v, value));
				return c >= min && c <= max;
			}
		});
	}

	public RealmQuery<E> greaterThan(String field, Date value) {
		return compared(field, value, 1, 1);
	}

	public RealmQuery<E> lessThan(String field, Date value) {
		return compared(field, value, -1, -1);
	}

	public RealmQuery<E> greaterThanOrEqualTo(String field, int value) {
		return compared(field, value, 0, 1);
	}

	public RealmQuery<E> lessThanOrEqualTo(String field, int value) {
		return compared(field, value, -1, 0);
	}

	public RealmQuery<E> isNotNull(String field) {
		return add(field, new Condition() {
			public boolean test(Object v) {
				return v != null;
			}
		});
	}

	/** '*' matches any run of characters, '?' one character. */
	public RealmQuery<E> like(String field, String value, Case casing) {
		StringBuilder regex = new StringBuilder();
		for (char ch : value.toCharArray()) regex.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
		final Pattern pattern = Pattern.compile(regex.toString(), casing == Case.INSENSITIVE ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL : Pattern.DOTALL);
		return add(field, new Condition() {
			public boolean test(Object v) {
				return v != null && pattern.matcher(v.toString()).matches();
			}
		});
	}

	public RealmResults<E> findAll() {
		return new RealmResults<>(this, null, Sort.ASCENDING);
	}

	public RealmResults<E> findAllSorted(String field, Sort sort) {
		return new RealmResults<>(this, field, sort);
	}

	public RealmResults<E> findAllSorted(String field) {
		return findAllSorted(field, Sort.ASCENDING);
	}

	public E findFirst() {
		List<E> found = find(null, Sort.ASCENDING);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Found at once here; with no match the object is an invalid placeholder, as Realm's is. */
	public E findFirstAsync() {
		E found = findFirst();
		if (found == null) {
			found = Realm.newInstance(clazz);
			((RealmObject) found).store = store;
			((RealmObject) found).removed = true;
		}
		return found;
	}

	Realm.Store store() {
		return store;
	}

	List<E> find(final String sortField, final Sort sort) {
		List<E> found = new ArrayList<>();
		// Each find rescans the Java objects of the list or the store's table and tests every
		// condition in turn, rather than running in Realm's native query engine.
		for (Object o : list != null ? list : store.table(clazz)) {
			boolean match = true;
			for (int i = 0; match && i < conditions.size(); i++) {
				match = false;
				for (Object v : values(o, paths.get(i))) match |= conditions.get(i).test(v);
			}
			if (match) found.add((E) o);
		}

		if (sortField != null) {
			Collections.sort(found, new Comparator<E>() {
				public int compare(E a, E b) {
					Object x = values(a, sortField).get(0), y = values(b, sortField).get(0);
					int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : RealmQuery.compare(x, y);
					return sort == Sort.DESCENDING ? -c : c;
				}
			});
		}
		return found;
	}

	/** The values at the end of a field path; a list on the way yields a value per element. */
	static List<Object> values(Object o, String path) {
		List<Object> values = new ArrayList<>();
		values.add(o);
		for (String name : path.split("\\.")) {
			List<Object> next = new ArrayList<>();
			for (Object v : values) {
				if (v == null) {
					next.add(null);
					continue;
				}
				Object w = Realm.get(Realm.field(v.getClass(), name), v);
				if (w instanceof List) next.addAll((List<?>) w);
				else next.add(w);
			}
			values = next;
		}
		return values;
	}

	static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			if ((a instanceof Float || a instanceof Double) || (b instanceof Float || b instanceof Double)) {
				return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
			}
			return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
		}
		if (a instanceof Boolean || !(a instanceof Comparable)) return a.equals(b) ? 0 : 1;
		return ((Comparable<Object>) a).compareTo(b);
	}
}
