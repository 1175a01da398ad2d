/*
 * Realm model holding one nullable occurrence count. The realmGet$ and realmSet$ pair implements
 * the generated proxy interface, so a managed proxy can override them while an unmanaged instance
 * reads and writes the field directly.
 */
package com.cylalia.savarin.app.models;

import io.realm.HashtagCountersRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class HashtagCounters extends RealmObject implements HashtagCountersRealmProxyInterface {
    public Integer occurrences;

    public HashtagCounters() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer realmGet$occurrences() {
        return occurrences;
    }

    @Override
    public void realmSet$occurrences(Integer occurrences) {
        this.occurrences = occurrences;
    }
}
