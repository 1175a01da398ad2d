/*
 * Static helpers that map the Application model onto Realm storage. They create its schema entry,
 * fill a managed object from JSON, copy an object into a Realm and build an unmanaged detached
 * copy. Each method reads and writes fields only through ApplicationRealmProxyInterface casts, and
 * for the three links it recurses into UserRealmProxy, MediaRealmProxy and CastingRealmProxy with
 * the same flags. The two copy methods pass one cache map, keyed by the source object, down
 * through every recursive call. An object reached twice therefore maps to one result, and that map
 * is also what stops Casting links that lead back to an Application.
 */
package io.realm;

import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Casting;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RealmProxy statics for {@link com.cylalia.savarin.app.models.Application}: the schema, JSON, copy and
 * detached-copy helpers that CastingRealmProxy calls for its self_appliction and selected_application links.
 */
public class ApplicationRealmProxy {

    // Returns the schema entry for Application, adding it first if it does not exist yet.
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // Fields are added only when realmSchema.c("Application") is false. Otherwise the existing
        // entry is returned at the end unchanged, with no check of its fields.
        if (!realmSchema.c("Application")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Application");
            // id is the only field added with all three flags true. The other INTEGER columns pass
            // false, false, true and every STRING column passes false three times.
            realmObjectSchema.b("id", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.b("user_id", RealmFieldType.INTEGER, false, false, true);
            // Each linked class is created first when it is missing, so the OBJECT column that
            // follows has a target entry to pass.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("user", RealmFieldType.OBJECT, realmSchema.a("User"));
            realmObjectSchema.b("media_id", RealmFieldType.INTEGER, false, false, true);
            if (!realmSchema.c("Media")) {
                MediaRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("media", RealmFieldType.OBJECT, realmSchema.a("Media"));
            realmObjectSchema.b("casting_id", RealmFieldType.INTEGER, false, false, true);
            if (!realmSchema.c("Casting")) {
                CastingRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("casting", RealmFieldType.OBJECT, realmSchema.a("Casting"));
            realmObjectSchema.b("message", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("state", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("selected_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("failed_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("discontinued_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("confirmed_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("refused_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("cancelled_at", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("Application");
    }

    // A missing key leaves the field as it is and a JSON null stores null (links too).
    public static Application createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Application obj = null;
        // With update true and a non-null id, an existing row with that id is reused. Update
        // false, a null id or no matching row all fall through to creating a new object.
        if (update && !json.isNull("id")) {
            Table table = realm.c(Application.class);
            long rowIndex = table.b(table.e(), json.getLong("id"));
            if (rowIndex != Table.NO_MATCH) {
                obj = realm.a(Application.class, rowIndex, false, Collections.<String>emptyList());
            }
        }
        if (obj == null) {
            // A missing id key throws even when update is false. A present id of JSON null passes
            // null as the key to realm.a.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            obj = realm.a(Application.class, json.isNull("id") ? null : json.getLong("id"), true, Collections.<String>emptyList());
        }
        // The three *_id fields are primitive longs, so a JSON null throws here instead of being
        // stored. The link field beside each of them accepts null.
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'user_id' to null.");
            }
            ((ApplicationRealmProxyInterface) obj).realmSet$user_id(json.getLong("user_id"));
        }
        // A nested object goes through the linked helper with the same update flag, so a payload
        // such as {"user": {...}} with update true is processed for the user as well as the
        // application.
        if (json.has("user")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$user(json.isNull("user") ? null : UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
        }
        if (json.has("media_id")) {
            if (json.isNull("media_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'media_id' to null.");
            }
            ((ApplicationRealmProxyInterface) obj).realmSet$media_id(json.getLong("media_id"));
        }
        if (json.has("media")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$media(json.isNull("media") ? null : MediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("media"), update));
        }
        if (json.has("casting_id")) {
            if (json.isNull("casting_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'casting_id' to null.");
            }
            ((ApplicationRealmProxyInterface) obj).realmSet$casting_id(json.getLong("casting_id"));
        }
        if (json.has("casting")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$casting(json.isNull("casting") ? null : CastingRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("casting"), update));
        }
        // The ten string fields all follow this pattern. Each key is handled on its own, so a
        // partial JSON object changes only the fields whose keys it has.
        if (json.has("message")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$message(json.isNull("message") ? null : json.getString("message"));
        }
        if (json.has("state")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$state(json.isNull("state") ? null : json.getString("state"));
        }
        if (json.has("status")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$status(json.isNull("status") ? null : json.getString("status"));
        }
        if (json.has("created_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$created_at(json.isNull("created_at") ? null : json.getString("created_at"));
        }
        if (json.has("selected_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$selected_at(json.isNull("selected_at") ? null : json.getString("selected_at"));
        }
        if (json.has("failed_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$failed_at(json.isNull("failed_at") ? null : json.getString("failed_at"));
        }
        if (json.has("discontinued_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$discontinued_at(json.isNull("discontinued_at") ? null : json.getString("discontinued_at"));
        }
        if (json.has("confirmed_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$confirmed_at(json.isNull("confirmed_at") ? null : json.getString("confirmed_at"));
        }
        if (json.has("refused_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$refused_at(json.isNull("refused_at") ? null : json.getString("refused_at"));
        }
        if (json.has("cancelled_at")) {
            ((ApplicationRealmProxyInterface) obj).realmSet$cancelled_at(json.isNull("cancelled_at") ? null : json.getString("cancelled_at"));
        }
        return obj;
    }

    // Returns the managed copy made earlier in this pass, or finds (by id when update is true) or creates one.
    public static Application copyOrUpdate(Realm realm, Application object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy already managed by a Realm whose f() equals this realm's f() is returned as is,
        // with no copy and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        // A source copied earlier in the same pass returns that copy, which also ends recursion
        // when links form a cycle.
        Object cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Application) cachedRealmObject;
        }
        Application realmObject = null;
        // With update true, the row holding the source's id is reused. Update false, or no row
        // matching, creates a new one through realm.a with that id.
        if (update) {
            Table table = realm.c(Application.class);
            long rowIndex = table.b(table.e(), ((ApplicationRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                realmObject = realm.a(Application.class, rowIndex, false, Collections.<String>emptyList());
            }
        }
        if (realmObject == null) {
            // The id is given to realm.a at creation, which is why it is not written again among
            // the field copies below.
            realmObject = realm.a(Application.class, ((ApplicationRealmProxyInterface) object).realmGet$id(), false, Collections.<String>emptyList());
        }
        // The cache entry is made before any link is followed. A link that leads back to this
        // source during the recursive calls then resolves to realmObject instead of creating a
        // second row.
        cache.put(object, (RealmObjectProxy) realmObject);
        ((ApplicationRealmProxyInterface) realmObject).realmSet$user_id(((ApplicationRealmProxyInterface) object).realmGet$user_id());
        // A null link stays null. A non-null link is copied or updated recursively with the same
        // update flag and cache.
        User userObj = ((ApplicationRealmProxyInterface) object).realmGet$user();
        ((ApplicationRealmProxyInterface) realmObject).realmSet$user(userObj == null ? null : UserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
        ((ApplicationRealmProxyInterface) realmObject).realmSet$media_id(((ApplicationRealmProxyInterface) object).realmGet$media_id());
        Media mediaObj = ((ApplicationRealmProxyInterface) object).realmGet$media();
        ((ApplicationRealmProxyInterface) realmObject).realmSet$media(mediaObj == null ? null : MediaRealmProxy.copyOrUpdate(realm, mediaObj, update, cache));
        ((ApplicationRealmProxyInterface) realmObject).realmSet$casting_id(((ApplicationRealmProxyInterface) object).realmGet$casting_id());
        Casting castingObj = ((ApplicationRealmProxyInterface) object).realmGet$casting();
        ((ApplicationRealmProxyInterface) realmObject).realmSet$casting(castingObj == null ? null : CastingRealmProxy.copyOrUpdate(realm, castingObj, update, cache));
        ((ApplicationRealmProxyInterface) realmObject).realmSet$message(((ApplicationRealmProxyInterface) object).realmGet$message());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$state(((ApplicationRealmProxyInterface) object).realmGet$state());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$status(((ApplicationRealmProxyInterface) object).realmGet$status());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$created_at(((ApplicationRealmProxyInterface) object).realmGet$created_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$selected_at(((ApplicationRealmProxyInterface) object).realmGet$selected_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$failed_at(((ApplicationRealmProxyInterface) object).realmGet$failed_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$discontinued_at(((ApplicationRealmProxyInterface) object).realmGet$discontinued_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$confirmed_at(((ApplicationRealmProxyInterface) object).realmGet$confirmed_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$refused_at(((ApplicationRealmProxyInterface) object).realmGet$refused_at());
        ((ApplicationRealmProxyInterface) realmObject).realmSet$cancelled_at(((ApplicationRealmProxyInterface) object).realmGet$cancelled_at());
        return realmObject;
    }

    // Makes an unmanaged copy, reusing copies already made at the same or a lower depth.
    public static Application createDetachedCopy(Application realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: with maxDepth 2, a call at depth 3 returns null, while a call at depth 2 copies
        // its fields and asks for its links at depth 3.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Application unmanagedObject;
        // On a first visit the new object is cached with its depth before any field is filled, so
        // a cycle that leads back here gets this same instance.
        if (cachedObject == null) {
            unmanagedObject = new Application();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A later visit at the same or a greater depth returns the earlier copy as is. A
            // shallower visit refills that same instance and lowers minDepth, so links cut off by
            // depth the first time can now be copied further. Example: cached at minDepth 2, a
            // visit at depth 1 rewrites the fields and asks for the links at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (Application) cachedObject.object;
            }
            unmanagedObject = (Application) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$id(((ApplicationRealmProxyInterface) realmObject).realmGet$id());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$user_id(((ApplicationRealmProxyInterface) realmObject).realmGet$user_id());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$user(UserRealmProxy.createDetachedCopy(((ApplicationRealmProxyInterface) realmObject).realmGet$user(), currentDepth + 1, maxDepth, cache));
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$media_id(((ApplicationRealmProxyInterface) realmObject).realmGet$media_id());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$media(MediaRealmProxy.createDetachedCopy(((ApplicationRealmProxyInterface) realmObject).realmGet$media(), currentDepth + 1, maxDepth, cache));
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$casting_id(((ApplicationRealmProxyInterface) realmObject).realmGet$casting_id());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$casting(CastingRealmProxy.createDetachedCopy(((ApplicationRealmProxyInterface) realmObject).realmGet$casting(), currentDepth + 1, maxDepth, cache));
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$message(((ApplicationRealmProxyInterface) realmObject).realmGet$message());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$state(((ApplicationRealmProxyInterface) realmObject).realmGet$state());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$status(((ApplicationRealmProxyInterface) realmObject).realmGet$status());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$created_at(((ApplicationRealmProxyInterface) realmObject).realmGet$created_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$selected_at(((ApplicationRealmProxyInterface) realmObject).realmGet$selected_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$failed_at(((ApplicationRealmProxyInterface) realmObject).realmGet$failed_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$discontinued_at(((ApplicationRealmProxyInterface) realmObject).realmGet$discontinued_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$confirmed_at(((ApplicationRealmProxyInterface) realmObject).realmGet$confirmed_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$refused_at(((ApplicationRealmProxyInterface) realmObject).realmGet$refused_at());
        ((ApplicationRealmProxyInterface) unmanagedObject).realmSet$cancelled_at(((ApplicationRealmProxyInterface) realmObject).realmGet$cancelled_at());
        return unmanagedObject;
    }
}
