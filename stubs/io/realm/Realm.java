// Stand-in for io.realm.Realm (Realm Java 3.x), kept in memory: a Store per configuration path holds
// the model instances themselves (the "managed" objects); copies in and out are deep reflective
// copies. Transactions lock the store (a cancel only unlocks it: no rollback); commit adopts
// unmanaged objects linked from managed ones, drops links to deleted ones and fires the change
// listeners whose object or results changed.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm extends BaseRealm {
	static Context applicationContext;
	private static RealmConfiguration defaultConfiguration;
	private static final Map<String, Store> STORES = new HashMap<>();

	final Store store;
	private boolean inTransaction;

	private Realm(RealmConfiguration configuration) {
		super(configuration);
		synchronized (STORES) {
			Store s = STORES.get(configuration.getPath());
			if (s == null) STORES.put(configuration.getPath(), s = new Store());
			store = s;
		}
	}

	/**
	 * Only the context is kept. Unlike Realm, this sets no default configuration, so
	 * getDefaultInstance throws until setDefaultConfiguration has been called.
	 */
	public static synchronized void init(Context context) {
		if (applicationContext == null) applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void setDefaultConfiguration(RealmConfiguration configuration) {
		defaultConfiguration = configuration;
	}

	public static Realm getDefaultInstance() {
		if (defaultConfiguration == null) throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
		return getInstance(defaultConfiguration);
	}

	public static Realm getInstance(RealmConfiguration configuration) {
		return RealmCache.createRealmOrGetFromCache(configuration, Realm.class);
	}

	/**
	 * A second call on the same thread takes the reentrant lock again instead of throwing, as
	 * Realm does when a transaction is already open. A commit or cancel then releases only one of
	 * the two holds.
	 */
	public void beginTransaction() {
		store.lock.lock();
		inTransaction = true;
	}

	public void commitTransaction() {
		if (!inTransaction) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
		inTransaction = false;
		try {
			store.sweep();
		} finally {
			store.lock.unlock();
		}
		store.notifyListeners();
	}

	public boolean isInTransaction() {
		return inTransaction;
	}

	public void cancelTransaction() {
		if (!inTransaction) throw new IllegalStateException("Can't cancel a non-existing transaction.");
		inTransaction = false;
		store.lock.unlock();
	}

	public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<>(store, clazz, null);
	}

	public void deleteAll() {
		for (List<RealmModel> table : store.tables.values()) {
			for (RealmModel o : table) store.remove(o);
		}
	}

	/**
	 * A class with a primary key is stored here with the key its constructor gives, where Realm
	 * refuses and asks for the overload that takes the key.
	 */
	public <E extends RealmModel> E createObject(Class<E> clazz) {
		return store.add(newInstance(clazz));
	}

	public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
		Field pk = primaryKey(clazz);
		if (pk == null) throw new IllegalArgumentException(clazz.getSimpleName() + " has no primary key");
		Object key = convert(pk, primaryKeyValue);
		if (store.find(clazz, key) != null) throw new RealmPrimaryKeyConstraintException("Value already exists: " + key);
		E object = newInstance(clazz);
		set(pk, object, key);
		return store.add(object);
	}

	/**
	 * A null object comes back as null, because copyIn passes through anything that is not a
	 * model; Realm throws IllegalArgumentException instead.
	 */
	public <E extends RealmModel> E copyToRealm(E object) {
		return store.copyIn(object, false, new IdentityHashMap<>());
	}

	/**
	 * A class with no primary key is simply added as a new object, where Realm throws
	 * IllegalArgumentException because such objects cannot be updated.
	 */
	public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
		return store.copyIn(object, true, new IdentityHashMap<>());
	}

	/**
	 * Any object is copied, whether managed or not, where Realm throws for an unmanaged or deleted
	 * one; links are followed to any depth.
	 */
	public <E extends RealmModel> E copyFromRealm(E realmObject) {
		return (E) detach(realmObject, new IdentityHashMap<>());
	}

	public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
		IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
		List<E> copies = new ArrayList<>();
		for (E o : realmObjects) copies.add((E) detach(o, done));
		return copies;
	}

	/** Creates or updates one object from a JSON object; keys absent from the JSON keep their values. */
	public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
		try {
			// For a class without a primary key each call adds a new object, where Realm throws
			// IllegalArgumentException for such a class.
			return store.fromJson(clazz, new JSONObject(json));
		} catch (JSONException e) {
			throw new RealmException("Could not create JSON object from string", e);
		}
	}

	/** Creates or updates every object of a JSON array and returns the managed objects, in order. */
	public <E extends RealmModel> List<E> createOrUpdateAllFromJson(Class<E> clazz, String json) {
		try {
			JSONArray array = new JSONArray(json);
			List<E> objects = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) objects.add(store.fromJson(clazz, array.getJSONObject(i)));
			return objects;
		} catch (JSONException e) {
			throw new RealmException("Could not create JSON array from string", e);
		}
	}

	// Surface of the generated proxies only (never reached: this Realm never builds a proxy).
	<E extends RealmModel> E a(E object) { return copyToRealm(object); }
	<E extends RealmModel> E a(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) { return createObjectInternal(clazz, primaryKeyValue, acceptDefaultValue, excludeFields); }
	<E extends RealmModel> E createObjectInternal(Class<E> clazz, Object primaryKeyValue, boolean acceptDefaultValue, List<String> excludeFields) { throw new UnsupportedOperationException("no proxies in the in-memory Realm"); }
	<E extends RealmModel> E a(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) { throw new UnsupportedOperationException("no proxies in the in-memory Realm"); }
	Table c(Class<? extends RealmModel> clazz) { return getTable(clazz); }
	Table getTable(Class<? extends RealmModel> clazz) { throw new UnsupportedOperationException("no tables in the in-memory Realm"); }

	// ---- reflection over the models: persisted fields are the non-static, non-transient, non-@Ignore ones
	private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();

	static synchronized List<Field> fields(Class<?> clazz) {
		List<Field> fields = FIELDS.get(clazz);
		if (fields == null) {
			fields = new ArrayList<>();
			for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isAnnotationPresent(Ignore.class)) continue;
					f.setAccessible(true);
					fields.add(f);
				}
			}
			FIELDS.put(clazz, fields);
		}
		return fields;
	}

	static Field field(Class<?> clazz, String name) {
		for (Field f : fields(clazz)) if (f.getName().equals(name)) return f;
		throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
	}

	static Field primaryKey(Class<?> clazz) {
		for (Field f : fields(clazz)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
		return null;
	}

	static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new RealmException(e.toString());
		}
	}

	static void set(Field f, Object o, Object value) {
		try {
			// A null written to a primitive field is skipped, so a JSON null keeps the old value,
			// where Realm throws for a null on a required field.
			if (value != null || !f.getType().isPrimitive()) f.set(o, value);
		} catch (IllegalAccessException e) {
			throw new RealmException(e.toString());
		}
	}

	static <E> E newInstance(Class<E> clazz) {
		try {
			java.lang.reflect.Constructor<E> c = clazz.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RealmException("Could not create an instance of " + clazz.getName() + ": " + e);
		}
	}

	static Class<?> elementType(Field f) {
		return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
	}

	/** A value (JSON or Java) converted to the type of the field it is written to. */
	static Object convert(Field f, Object v) {
		Class<?> t = f.getType();
		if (v == null || v == JSONObject.NULL) return null;
		if (t == String.class) return v.toString();
		if (t == Date.class) return v instanceof Date ? v : v instanceof Number ? new Date(((Number) v).longValue()) : JsonUtils.stringToDate(v.toString());
		if (t == Boolean.class || t == boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
		Number n = v instanceof Number ? (Number) v : Double.valueOf(v.toString());
		if (t == Long.class || t == long.class) return n.longValue();
		if (t == Integer.class || t == int.class) return n.intValue();
		if (t == Float.class || t == float.class) return n.floatValue();
		if (t == Double.class || t == double.class) return n.doubleValue();
		if (t == Short.class || t == short.class) return n.shortValue();
		if (t == Byte.class || t == byte.class) return n.byteValue();
		return v;
	}

	/** Detached deep copy of a (managed) object graph; shared and cyclic links stay shared. */
	static Object detach(Object v, IdentityHashMap<Object, Object> done) {
		if (v instanceof RealmList) {
			RealmList copy = new RealmList();
			for (Object e : (List<?>) v) copy.add(detach(e, done));
			return copy;
		}
		if (!(v instanceof RealmModel)) return v;
		Object copy = done.get(v);
		if (copy == null) {
			done.put(v, copy = newInstance(v.getClass()));
			for (Field f : fields(v.getClass())) set(f, copy, detach(get(f, v), done));
		}
		return copy;
	}

	/** The objects of one Realm file. Tables are copy-on-write so readers on other threads iterate snapshots. */
	static final class Store {
		final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
		final ReentrantLock lock = new ReentrantLock();
		final List<Watch> watches = new CopyOnWriteArrayList<>();
		volatile long version;
		/** Per looper thread holding results, the version they show: another thread's commit reaches it as its listeners do. */
		final Map<Looper, Long> delivered = new ConcurrentHashMap<>();

		long visibleVersion() {
			Long seen = Looper.myLooper() == null || lock.isHeldByCurrentThread() ? null : delivered.get(Looper.myLooper());
			return seen == null ? version : seen;
		}

		synchronized List<RealmModel> table(Class<?> clazz) {
			List<RealmModel> table = tables.get(clazz);
			if (table == null) tables.put(clazz, table = new CopyOnWriteArrayList<>());
			return table;
		}

		RealmModel find(Class<?> clazz, Object key) {
			Field pk = primaryKey(clazz);
			for (RealmModel o : table(clazz)) {
				Object k = get(pk, o);
				if (k == null ? key == null : k.equals(key)) return o;
			}
			return null;
		}

		<E extends RealmModel> E add(E object) {
			checkWrite();
			((RealmObject) object).store = this;
			for (Field f : fields(object.getClass())) {
				if (f.getType() == RealmList.class && get(f, object) == null) set(f, object, new RealmList<>());
				if (f.getType() == RealmList.class) ((RealmList) get(f, object)).store = this;
			}
			table(object.getClass()).add(object);
			version++;
			return object;
		}

		void remove(RealmModel object) {
			checkWrite();
			List<RealmModel> table = table(object.getClass());
			for (int i = 0; i < table.size(); i++) {
				if (table.get(i) == object) {
					table.remove(i);
					((RealmObject) object).removed = true;
				}
			}
			version++;
		}

		private void checkWrite() {
			if (!lock.isHeldByCurrentThread()) throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
		}

		/** The managed object for an object graph: found by primary key (then overwritten if update, else refused) or added. */
		<E> E copyIn(E src, boolean update, IdentityHashMap<Object, Object> done) {
			checkWrite();
			if (src instanceof RealmList) {
				RealmList list = new RealmList();
				list.store = this;
				for (Object e : (List<?>) src) list.add(copyIn(e, update, done));
				return (E) list;
			}
			if (!(src instanceof RealmModel) || ((RealmObject) src).store == this) return src;
			Object dst = done.get(src);
			if (dst != null) return (E) dst;
			Class<?> clazz = src.getClass();
			Field pk = primaryKey(clazz);
			dst = pk == null ? null : find(clazz, get(pk, src));
			if (dst != null && !update) throw new RealmPrimaryKeyConstraintException("Value already exists: " + get(pk, src));
			boolean fresh = dst == null;
			if (fresh) dst = newInstance(clazz);
			done.put(src, dst);
			for (Field f : fields(clazz)) set(f, dst, copyIn(get(f, src), update, done));
			if (fresh) add((RealmModel) dst);
			version++;
			return (E) dst;
		}

		<E extends RealmModel> E fromJson(Class<E> clazz, JSONObject json) throws JSONException {
			checkWrite();
			Field pk = primaryKey(clazz);
			E object = null;
			if (pk != null && json.has(pk.getName())) object = (E) find(clazz, convert(pk, json.get(pk.getName())));
			if (object == null) object = add(newInstance(clazz));
			for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
				String key = keys.next();
				Field f = null;
				for (Field g : fields(clazz)) if (g.getName().equals(key)) f = g;
				if (f == null) continue;
				Object v = json.get(key);
				if (f.getType() == RealmList.class) {
					RealmList list = (RealmList) get(f, object);
					list.clear();
					if (v instanceof JSONArray) {
						JSONArray a = (JSONArray) v;
						for (int i = 0; i < a.length(); i++) list.add(fromJson((Class<RealmModel>) elementType(f), a.getJSONObject(i)));
					}
				} else if (RealmModel.class.isAssignableFrom(f.getType())) {
					set(f, object, v instanceof JSONObject ? fromJson((Class<RealmModel>) f.getType(), (JSONObject) v) : null);
				} else {
					set(f, object, convert(f, v));
				}
			}
			version++;
			return object;
		}

		/** At commit: unmanaged objects linked from managed ones are stored, links to deleted objects dropped. */
		void sweep() {
			for (List<RealmModel> table : new ArrayList<>(tables.values())) {
				for (RealmModel o : table) {
					for (Field f : fields(o.getClass())) {
						Object v = get(f, o);
						if (v instanceof RealmModel) {
							if (((RealmObject) v).removed) set(f, o, null);
							else if (((RealmObject) v).store != this) set(f, o, copyIn(v, true, new IdentityHashMap<>()));
						} else if (v instanceof RealmList) {
							List<Object> list = (List<Object>) v;
							for (int i = list.size() - 1; i >= 0; i--) {
								RealmObject e = (RealmObject) list.get(i);
								if (e.removed) list.remove(i);
								else if (e.store != this) list.set(i, copyIn(e, true, new IdentityHashMap<>()));
							}
						}
					}
				}
			}
			version++;
		}

		void watch(Object target, RealmChangeListener listener) {
			watches.add(new Watch(target, listener));
		}

		void unwatch(Object target, RealmChangeListener listener) {
			for (Watch w : watches) if (w.target == target && w.listener == listener) watches.remove(w);
		}

		void notifyListeners() {
			final long committed = version;
			for (final Looper looper : delivered.keySet()) {
				Runnable deliver = new Runnable() {
					@Override
					public void run() {
						if (delivered.get(looper) < committed) delivered.put(looper, committed);
					}
				};
				if (looper == Looper.myLooper()) deliver.run();
				else new Handler(looper).post(deliver);
			}
			for (final Watch w : watches) {
				Object now = snapshot(w.target, 2);
				if (now.equals(w.snapshot)) continue;
				w.snapshot = now;
				Runnable call = new Runnable() {
					@Override
					public void run() {
						if (watches.contains(w)) w.listener.onChange(w.target);
					}
				};
				if (w.handler == null || w.handler.getLooper() == Looper.myLooper()) call.run();
				else w.handler.post(call);
			}
		}
	}

	/** A change listener, the thread (looper) it is called on and the state it last saw. */
	static final class Watch {
		final Object target;
		final RealmChangeListener listener;
		final Handler handler;
		Object snapshot;

		Watch(Object target, RealmChangeListener listener) {
			this.target = target;
			this.listener = listener;
			// Off a looper thread the listener is later called synchronously on whichever thread
			// commits; Realm instead refuses to add a listener on a thread without a looper.
			this.handler = Looper.myLooper() != null ? new Handler(Looper.myLooper()) : null;
			this.snapshot = snapshot(target, 2);
		}
	}

	/** The values an object (or each object of a results) holds, following links depth levels down. */
	static Object snapshot(Object v, int depth) {
		if (v instanceof Collection) {
			List<Object> values = new ArrayList<>();
			for (Object e : (Collection<?>) v) values.add(snapshot(e, depth));
			return values;
		}
		if (!(v instanceof RealmModel)) return v;
		List<Object> values = new ArrayList<>();
		values.add(System.identityHashCode(v));
		values.add(((RealmObject) v).removed);
		if (depth > 0) for (Field f : fields(v.getClass())) values.add(snapshot(get(f, v), depth - 1));
		return values;
	}
}
