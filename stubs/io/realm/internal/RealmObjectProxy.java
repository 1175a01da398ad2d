// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java 3.x): what the generated proxies implement.
// The in-memory Realm never creates a proxy, so the models' "this instanceof RealmObjectProxy" stays false.
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {
	default void realm$injectObjectContext() { a(); }
	default void a() { realm$injectObjectContext(); }
	default ProxyState realmGet$proxyState() { return c(); }
	default ProxyState c() { return realmGet$proxyState(); }

	class CacheData<E extends RealmModel> {
		public int minDepth;
		public int a;
		public final E object;
		public final E b;

		public CacheData(int minDepth, E object) {
			this.minDepth = this.a = minDepth;
			this.object = this.b = object;
		}
	}
}
