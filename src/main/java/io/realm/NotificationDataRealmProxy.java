package io.realm;

import com.cylalia.savarin.app.models.NotificationData;

import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RealmProxy statics for {@link com.cylalia.savarin.app.models.NotificationData}: the schema, JSON, copy and
 * detached-copy helpers that NotificationRealmProxy calls for its data links.
 */
public class NotificationDataRealmProxy {

    // Returns the schema entry for NotificationData, adding it first if it does not exist yet.
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("NotificationData")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("NotificationData");
            realmObjectSchema.b("casting_id", RealmFieldType.INTEGER, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("NotificationData");
    }

    // A missing key leaves the field as it is and a JSON null stores null (links too).
    public static NotificationData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        NotificationData obj = realm.a(NotificationData.class, true, Collections.<String>emptyList());
        if (json.has("casting_id")) {
            ((NotificationDataRealmProxyInterface) obj).realmSet$casting_id(json.isNull("casting_id") ? null : json.getLong("casting_id"));
        }
        return obj;
    }

    // Returns the managed copy made earlier in this pass, or creates one.
    public static NotificationData copyOrUpdate(Realm realm, NotificationData object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (NotificationData) cachedRealmObject;
        }
        NotificationData realmObject = realm.a(NotificationData.class, false, Collections.<String>emptyList());
        cache.put(object, (RealmObjectProxy) realmObject);
        ((NotificationDataRealmProxyInterface) realmObject).realmSet$casting_id(((NotificationDataRealmProxyInterface) object).realmGet$casting_id());
        return realmObject;
    }

    // Makes an unmanaged copy, reusing copies already made at the same or a lower depth.
    public static NotificationData createDetachedCopy(NotificationData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        NotificationData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new NotificationData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (NotificationData) cachedObject.object;
            }
            unmanagedObject = (NotificationData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((NotificationDataRealmProxyInterface) unmanagedObject).realmSet$casting_id(((NotificationDataRealmProxyInterface) realmObject).realmGet$casting_id());
        return unmanagedObject;
    }
}
