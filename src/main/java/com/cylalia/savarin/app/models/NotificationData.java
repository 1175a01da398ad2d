/*
 * Realm-stored extra payload of a Notification, holding the casting id that Notification.getIntent
 * uses for Application notifications.
 */
package com.cylalia.savarin.app.models;

import io.realm.NotificationDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class NotificationData extends RealmObject implements NotificationDataRealmProxyInterface {


    public Long casting_id;

    public NotificationData() {
        // Let a Realm-managed proxy initialise its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts with casting_id explicitly null, meaning no casting.
        realmSet$casting_id(null);
    }

    public Long getCastingId() {
        // Maps a missing id to -1, so callers never receive null; getIntent checks the raw Long
        // instead.
        return realmGet$casting_id() == null ? -1L : realmGet$casting_id().longValue();
    }

    @Override
    public Long realmGet$casting_id() {
        return casting_id;
    }

    @Override
    public void realmSet$casting_id(Long casting_id) {
        this.casting_id = casting_id;
    }

}
