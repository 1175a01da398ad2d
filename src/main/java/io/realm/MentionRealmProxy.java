/*
 * Binds the Mention model to a Realm table: each accessor reads or writes one column of the
 * backing row, using column indices held in MentionColumnInfo, and the user column is a link
 * resolved to a User. Static routines build the schema and check an existing table against the six
 * expected columns. Other static routines create managed Mentions from JSON or from unmanaged
 * objects, and createDetachedCopy goes the other way; all of them recurse into UserRealmProxy for
 * the user field. proxyState and columnInfo are filled lazily by a(), which must run before any
 * accessor, toString, hashCode or equals, since each of these dereferences them. The copy routines
 * share a cache keyed by the source object, so one source reached twice maps to one result.
 */
package io.realm;

import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MentionRealmProxy extends Mention
    implements RealmObjectProxy, MentionRealmProxyInterface {

    /**
     * Holds one column index per field, resolved once against a table and then read by every
     * accessor; each index comes from a(path, table, "Mention", name) and is also registered under
     * its name in a map.
     */
    static final class MentionColumnInfo extends ColumnInfo
        implements Cloneable {

        public long stateIndex;
        public long userIdIndex;
        public long userDisplayNameIndex;
        public long userStatusIndex;
        public long userAvatarUrlIndex;
        public long userIndex;

        MentionColumnInfo(String path, Table table) {
            // Each map entry mirrors the field set just before it, so the fields and the map hold
            // the same six indices when the constructor ends and the map is handed to a(Map).
            final Map<String, Long> indicesMap = new HashMap<>(6);
            this.stateIndex = a(path, table, "Mention", "state");
            indicesMap.put("state", this.stateIndex);
            this.userIdIndex = a(path, table, "Mention", "user_id");
            indicesMap.put("user_id", this.userIdIndex);
            this.userDisplayNameIndex = a(path, table, "Mention", "user_display_name");
            indicesMap.put("user_display_name", this.userDisplayNameIndex);
            this.userStatusIndex = a(path, table, "Mention", "user_status");
            indicesMap.put("user_status", this.userStatusIndex);
            this.userAvatarUrlIndex = a(path, table, "Mention", "user_avatar_url");
            indicesMap.put("user_avatar_url", this.userAvatarUrlIndex);
            this.userIndex = a(path, table, "Mention", "user");
            indicesMap.put("user", this.userIndex);

            a(indicesMap);
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public final void a(ColumnInfo other) {
            final MentionColumnInfo otherInfo = (MentionColumnInfo) other;
            this.stateIndex = otherInfo.stateIndex;
            this.userIdIndex = otherInfo.userIdIndex;
            this.userDisplayNameIndex = otherInfo.userDisplayNameIndex;
            this.userStatusIndex = otherInfo.userStatusIndex;
            this.userAvatarUrlIndex = otherInfo.userAvatarUrlIndex;
            this.userIndex = otherInfo.userIndex;

            a(otherInfo.c());
        }

        /**
         * Narrows the base b() result to MentionColumnInfo; the b() override above routes back
         * here, so both names return the same kind of copy.
         */
        public final MentionColumnInfo copy() {
            return (MentionColumnInfo) super.b();
        }
    }

    /**
     * Both stay null until a() fills them from the current object context.
     */
    private MentionColumnInfo columnInfo;
    private ProxyState<Mention> proxyState;

    /**
     * Six names in the same order as the columns in MentionColumnInfo and the schema; the
     * unmodifiable wrapper makes add or remove throw UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("state");
        fieldNames.add("user_id");
        fieldNames.add("user_display_name");
        fieldNames.add("user_status");
        fieldNames.add("user_avatar_url");
        fieldNames.add("user");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    MentionRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MentionColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$state() {
        // e() is called on proxyState.a() before the row is touched; the value from k(index) is
        // cast to String.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(String value) {
        // Two paths. When proxyState.f() holds, the write happens only if c() also holds, and it
        // goes through the row's table with the row's c() and a trailing true flag; nothing after
        // it runs. Otherwise e() is called first and the row is written directly. In both paths
        // null takes a separate call with no value argument.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.stateIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.stateIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.stateIndex);
        } else {
            proxyState.b().a(columnInfo.stateIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_id() {
        // Same read path as state, on userIdIndex.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userIdIndex);
    }

    @Override
    public void realmSet$user_id(String value) {
        // Same two-path write as realmSet$state, aimed at userIdIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userIdIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.userIdIndex);
        } else {
            proxyState.b().a(columnInfo.userIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_display_name() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userDisplayNameIndex);
    }

    @Override
    public void realmSet$user_display_name(String value) {
        // Same two-path write as realmSet$state, aimed at userDisplayNameIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userDisplayNameIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userDisplayNameIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.userDisplayNameIndex);
        } else {
            proxyState.b().a(columnInfo.userDisplayNameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_status() {
        // Same read path as state, on userStatusIndex.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userStatusIndex);
    }

    @Override
    public void realmSet$user_status(String value) {
        // Same two-path write as realmSet$state, aimed at userStatusIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userStatusIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userStatusIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.userStatusIndex);
        } else {
            proxyState.b().a(columnInfo.userStatusIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_avatar_url() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userAvatarUrlIndex);
    }

    @Override
    public void realmSet$user_avatar_url(String value) {
        // Same two-path write as realmSet$state, aimed at userAvatarUrlIndex.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userAvatarUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userAvatarUrlIndex, row.c(), value, true);
                }
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.userAvatarUrlIndex);
        } else {
            proxyState.b().a(columnInfo.userAvatarUrlIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public User realmGet$user() {
        proxyState.a().e();
        // Returns null when row.a(userIndex) holds; otherwise the value from m(userIndex) is
        // turned into a User by proxyState.a().a with false and an empty exclude list.
        if (proxyState.b().a(columnInfo.userIndex)) {
            return null;
        }
        return (User) proxyState.a().a(User.class, proxyState.b().m(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$user(User value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                // In this branch nothing is written when proxyState.d() contains "user";
                // createOrUpdateUsingJsonObject passes an exclude list holding "user" to the
                // factory whenever its JSON has that key.
                if (proxyState.d().contains("user")) {
                    return;
                }
                // An unmanaged User is passed through the Realm's a(User) first, which needs
                // proxyState.a() to be a Realm, and the returned object is the one linked; the
                // other path below rejects unmanaged values instead.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.a()).a((User) value);
                }
                final Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.userIndex);
                } else {
                    if (!RealmObject.isValid((User) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // The target's own proxy state must point at the same proxyState.a() instance,
                    // compared by reference.
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // The target's row c() is written through the table with the trailing true
                    // flag, as in the string setters.
                    row.b().b(columnInfo.userIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
            return;
        }
        proxyState.a().e();
        // Outside the f() branch, null clears the link with o(userIndex); a non-null value must
        // already be managed, be valid and share this instance, and no implicit copy is made.
        if (value == null) {
            proxyState.b().o(columnInfo.userIndex);
        } else {
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            proxyState.b().b(columnInfo.userIndex, ((RealmObjectProxy)value).c().b().c());
        }
    }

    /**
     * Builds the Mention schema with five nullable-flagged STRING fields and a User OBJECT link,
     * unless realmSchema.c("Mention") already holds, in which case the existing
     * realmSchema.a("Mention") is returned.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Mention")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Mention");
            realmObjectSchema.b("state", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("user_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("user_display_name", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("user_status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("user_avatar_url", RealmFieldType.STRING, false, false, false);
            // The User schema is created first when missing, so realmSchema.a("User") on the next
            // line has an entry to link to.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("user", RealmFieldType.OBJECT, realmSchema.a("User"));
            return realmObjectSchema;
        }
        return realmSchema.a("Mention");
    }

    /**
     * Checks an existing table against the Mention model and returns its column info; every failed
     * check throws RealmMigrationNeededException carrying sharedRealm.h().
     */
    public static MentionColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Mention' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Mention");
        final long columnCount = table.c();
        // Examples: 5 columns always throws; 7 columns logs and goes on when allowExtraColumns is
        // true, and throws otherwise; exactly 6 skips both branches.
        if (columnCount != 6) {
            if (columnCount < 6) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 6 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 6 but was " + columnCount);
            }
        }
        // Includes extra columns too, so the checks below match fields by name, whatever their
        // position.
        Map<String, RealmFieldType> columnTypes = new HashMap<>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks because the table.a(...) checks below take its
        // indices; it is also the return value once every check passes.
        final MentionColumnInfo columnInfo = new MentionColumnInfo(sharedRealm.h(), table);

        // Any table for which f() holds is rejected, and the message names the column at e().
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }

        // Each string field goes through the same three checks in order: present by name, typed
        // STRING, then table.a on its index; the first failure stops validation.
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'state' in existing Realm file.");
        }
        if (!table.a(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'state' is required. Either set @Required to field 'state' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'user_id' is required. Either set @Required to field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_display_name")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user_display_name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_display_name") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'user_display_name' in existing Realm file.");
        }
        if (!table.a(columnInfo.userDisplayNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'user_display_name' is required. Either set @Required to field 'user_display_name' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_status")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user_status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'user_status' in existing Realm file.");
        }
        if (!table.a(columnInfo.userStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'user_status' is required. Either set @Required to field 'user_status' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_avatar_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user_avatar_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_avatar_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'user_avatar_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.userAvatarUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'user_avatar_url' is required. Either set @Required to field 'user_avatar_url' or migrate using RealmObjectSchema.setNullable().");
        }

        // The link is checked differently: it must be typed OBJECT, class_User must exist, and
        // userTable must accept the user column's target table through a(...); the mismatch
        // message shows both tables' j() values.
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'user'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'user'");
        }
        Table userTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.userIndex).a(userTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'user': '" + table.e(columnInfo.userIndex).j() + "' expected - was '" + userTable.j() + "'");
        }

        return columnInfo;
    }

    /**
     * The "class_" prefix plus the model name, the same string validateTable looks up.
     */
    public static String getTableName() {
        return "class_Mention";
    }

    @SuppressWarnings("cast")
    public static Mention createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // At most "user" is ever excluded, and only when the JSON carries that key; the list goes
        // to realm.a together with true when the Mention is created.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("user")) {
            excludeFields.add("user");
        }
        Mention obj = realm.a(Mention.class, true, excludeFields);

        final MentionRealmProxyInterface objProxy = (MentionRealmProxyInterface) obj;
        // For each key, an absent key leaves the field as created, an explicit JSON null stores
        // null, and any other value is read with getString.
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                objProxy.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                objProxy.realmSet$user_id(null);
            } else {
                objProxy.realmSet$user_id((String) json.getString("user_id"));
            }
        }
        if (json.has("user_display_name")) {
            if (json.isNull("user_display_name")) {
                objProxy.realmSet$user_display_name(null);
            } else {
                objProxy.realmSet$user_display_name((String) json.getString("user_display_name"));
            }
        }
        if (json.has("user_status")) {
            if (json.isNull("user_status")) {
                objProxy.realmSet$user_status(null);
            } else {
                objProxy.realmSet$user_status((String) json.getString("user_status"));
            }
        }
        if (json.has("user_avatar_url")) {
            if (json.isNull("user_avatar_url")) {
                objProxy.realmSet$user_avatar_url(null);
            } else {
                objProxy.realmSet$user_avatar_url((String) json.getString("user_avatar_url"));
            }
        }
        // A nested user is built or updated by UserRealmProxy with the same update flag, the only
        // use of update in this method, and then linked.
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                User userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                objProxy.realmSet$user(userObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Mention copyOrUpdate(Realm realm, Mention object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy whose proxyState.a() has a c field different from realm.c is refused. One whose
        // a().f() equals realm.f() is returned unchanged, with no copy made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is read before copying, so an object reached twice in one copy maps to the
        // same managed result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Mention) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed Mention and copies every field from newObject through the proxy interface;
     * the user link is copied recursively through the shared cache.
     */
    public static Mention copy(Realm realm, Mention newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Mention) cachedRealmObject;
        } else {
            Mention realmObject = realm.a(Mention.class, false, Collections.<String>emptyList());
            // Cached before any field is copied, so a lookup of newObject in this cache during the
            // nested user copy returns this object rather than a second copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            MentionRealmProxyInterface realmObjectSource = (MentionRealmProxyInterface) newObject;
            MentionRealmProxyInterface realmObjectCopy = (MentionRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$state(realmObjectSource.realmGet$state());
            realmObjectCopy.realmSet$user_id(realmObjectSource.realmGet$user_id());
            realmObjectCopy.realmSet$user_display_name(realmObjectSource.realmGet$user_display_name());
            realmObjectCopy.realmSet$user_status(realmObjectSource.realmGet$user_status());
            realmObjectCopy.realmSet$user_avatar_url(realmObjectSource.realmGet$user_avatar_url());

            // A user already in the cache is linked directly; otherwise
            // UserRealmProxy.copyOrUpdate supplies it with the same update flag and cache. A null
            // source link is written as null.
            User userObj = realmObjectSource.realmGet$user();
            if (userObj != null) {
                User cacheuser = (User) cache.get(userObj);
                if (cacheuser != null) {
                    realmObjectCopy.realmSet$user(cacheuser);
                } else {
                    realmObjectCopy.realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
                }
            } else {
                realmObjectCopy.realmSet$user(null);
            }
            return realmObject;
        }
    }

    /**
     * Returns null past maxDepth or for a null object. Example with maxDepth 0: the Mention at
     * depth 0 gets its five strings, but the user call runs at depth 1 and returns null, so the
     * copy's user stays null.
     */
    public static Mention createDetachedCopy(Mention realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Mention unmanagedObject;
        if (cachedObject != null) {
            // Reuse the cached copy; if this object is now reached at a lower depth, refill it from here.
            if (currentDepth >= cachedObject.a) {
                return (Mention) cachedObject.b;
            } else {
                unmanagedObject = (Mention) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new Mention();
            // A new entry records the depth at which the object was first reached, which is what
            // the reuse check above compares against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        MentionRealmProxyInterface unmanagedCopy = (MentionRealmProxyInterface) unmanagedObject;
        MentionRealmProxyInterface realmSource = (MentionRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$user_id(realmSource.realmGet$user_id());
        unmanagedCopy.realmSet$user_display_name(realmSource.realmGet$user_display_name());
        unmanagedCopy.realmSet$user_status(realmSource.realmGet$user_status());
        unmanagedCopy.realmSet$user_avatar_url(realmSource.realmGet$user_avatar_url());

        // Deep copy of user
        unmanagedCopy.realmSet$user(UserRealmProxy.createDetachedCopy(realmSource.realmGet$user(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Example: state "sent", a user set and the rest null gives Mention =
        // [{state:sent},{user_id:null},{user_display_name:null},{user_status:null},{user_avatar_url:null},{user:User}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Mention = [");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(realmGet$user_id() != null ? realmGet$user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_display_name:");
        stringBuilder.append(realmGet$user_display_name() != null ? realmGet$user_display_name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_status:");
        stringBuilder.append(realmGet$user_status() != null ? realmGet$user_status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_avatar_url:");
        stringBuilder.append(realmGet$user_avatar_url() != null ? realmGet$user_avatar_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        // The user appears only as the word User, never its fields.
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Mixes three values, proxyState.a().f(), the row table's j() and the row's c(), with the
        // 17/31 scheme; a null string adds 0.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long by XORing its high and low halves; e.g. 2^32+1 gives 0x100000001 ^ 0x1 =
        // 0x100000000, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a plain Mention never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MentionRealmProxy aMention = (MentionRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aMention.proxyState.a().f();
        // The three values that hashCode mixes are compared here, the strings null-safely, so
        // equal proxies always give equal hash codes.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aMention.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aMention.proxyState.b().c()) return false;

        return true;
    }

}
