// Stand-in for io.realm.RealmCache (Realm Java 3.x): one open instance per thread, configuration and
// Realm class, counted so that it closes with its last close().
package io.realm;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

final class RealmCache {
	private static final ThreadLocal<Map<String, BaseRealm>> OPEN = new ThreadLocal<Map<String, BaseRealm>>() {
		@Override
		protected Map<String, BaseRealm> initialValue() {
			return new HashMap<>();
		}
	};

	static synchronized <E extends BaseRealm> E createRealmOrGetFromCache(RealmConfiguration configuration, Class<E> realmClass) {
		String key = realmClass.getName() + ":" + configuration.getPath();
		BaseRealm realm = OPEN.get().get(key);
		if (realm == null) {
			try {
				Constructor<E> constructor = realmClass.getDeclaredConstructor(RealmConfiguration.class);
				constructor.setAccessible(true);
				OPEN.get().put(key, realm = constructor.newInstance(configuration));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		realm.references++;
		return (E) realm;
	}

	static void release(BaseRealm realm) {
		OPEN.get().values().remove(realm);
	}
}
