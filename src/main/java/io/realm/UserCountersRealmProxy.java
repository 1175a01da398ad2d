/*
 * Backs the UserCounters model with a table row of seven integer counter columns, each of which
 * may hold null. The nested column info resolves each column name to a column index once, and
 * every realmGet$ and realmSet$ accessor reads or writes the row through that index and the
 * ProxyState bound in a(). Static helpers build or fetch the schema entry, check an existing table
 * against the seven expected columns, fill a new object from JSON, copy an unmanaged object into a
 * realm, and make an unmanaged copy under a depth limit. equals and hashCode identify an object by
 * the path string, the table name and the row index, never by its counter values.
 */
package io.realm;

import com.cylalia.savarin.app.models.UserCounters;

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

/**
 * Instances start with columnInfo and proxyState unset; a() must run before any accessor, because
 * each realmGet$ and realmSet$ dereferences both fields without a null check.
 */
public class UserCountersRealmProxy extends UserCounters
    implements RealmObjectProxy, UserCountersRealmProxyInterface {

    /**
     * Caches one column index per counter so the accessors never look a column up by name; the
     * seven index fields are filled in the constructor and can be replaced as a group by
     * a(ColumnInfo).
     */
    static final class UserCountersColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index field is written by the constructor and by a(ColumnInfo), and read by its
         * getter and setter and by the nullability check in validateTable.
         */
        public long eventsIndex;
        public long mediasIndex;
        public long followersIndex;
        public long subscriptionsIndex;
        public long castingsIndex;
        public long inboxUnseenIndex;
        public long unseenNotificationsIndex;

        /**
         * Resolves all seven indices against the given table, in the same order as FIELD_NAMES,
         * and puts each name and index pair in a map that goes to a(indicesMap) after the last
         * put, so the map and the fields hold the same values.
         */
        UserCountersColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.eventsIndex = a(path, table, "UserCounters", "events");
            indicesMap.put("events", this.eventsIndex);
            this.mediasIndex = a(path, table, "UserCounters", "medias");
            indicesMap.put("medias", this.mediasIndex);
            this.followersIndex = a(path, table, "UserCounters", "followers");
            indicesMap.put("followers", this.followersIndex);
            this.subscriptionsIndex = a(path, table, "UserCounters", "subscriptions");
            indicesMap.put("subscriptions", this.subscriptionsIndex);
            this.castingsIndex = a(path, table, "UserCounters", "castings");
            indicesMap.put("castings", this.castingsIndex);
            // The key is the column name "inbox_unseen", not the Java field name; renaming a
            // column means changing the same string here, in FIELD_NAMES, in
            // createRealmObjectSchema, in validateTable and in createOrUpdateUsingJsonObject.
            this.inboxUnseenIndex = a(path, table, "UserCounters", "inbox_unseen");
            indicesMap.put("inbox_unseen", this.inboxUnseenIndex);
            this.unseenNotificationsIndex = a(path, table, "UserCounters", "unseen_notifications");
            indicesMap.put("unseen_notifications", this.unseenNotificationsIndex);

            // Runs only after all seven entries are in the map, so the map passed on is complete.
            a(indicesMap);
        }

        // Copies all column indices from another column info of this class
        @Override
        public final void a(ColumnInfo src) {
            // The cast assumes src is a UserCountersColumnInfo; any other ColumnInfo subclass
            // throws ClassCastException here, before any index field has been overwritten.
            final UserCountersColumnInfo srcCastedColumnInfo = (UserCountersColumnInfo) src;
            this.eventsIndex = srcCastedColumnInfo.eventsIndex;
            this.mediasIndex = srcCastedColumnInfo.mediasIndex;
            this.followersIndex = srcCastedColumnInfo.followersIndex;
            this.subscriptionsIndex = srcCastedColumnInfo.subscriptionsIndex;
            this.castingsIndex = srcCastedColumnInfo.castingsIndex;
            this.inboxUnseenIndex = srcCastedColumnInfo.inboxUnseenIndex;
            this.unseenNotificationsIndex = srcCastedColumnInfo.unseenNotificationsIndex;

            // Also takes over the source's name map, so after this call both the fields and the
            // map match the source.
            a(srcCastedColumnInfo.c());
        }

        @Override
        public ColumnInfo b() {
            // Delegates to copyTyped, so the untyped copy and the typed copy come from the same
            // code.
            return copyTyped();
        }

        public final UserCountersColumnInfo copyTyped() {
            // Relies on super.b() returning an instance of this class; otherwise the cast throws
            // ClassCastException.
            return (UserCountersColumnInfo) super.b();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Never throws CloneNotSupportedException, because copyTyped declares no checked
            // exception.
            return copyTyped();
        }
    }
    /**
     * Set together with proxyState in a(), both from the same context object, so the indices
     * always match the state's table.
     */
    private UserCountersColumnInfo columnInfo;
    private ProxyState<UserCounters> proxyState;
    /**
     * The seven column names in the order used by the column info constructor and the schema
     * builder; the list is wrapped as unmodifiable, so callers get an exception if they try to add
     * or remove a name.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("events");
        fieldNames.add("medias");
        fieldNames.add("followers");
        fieldNames.add("subscriptions");
        fieldNames.add("castings");
        fieldNames.add("inbox_unseen");
        fieldNames.add("unseen_notifications");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    UserCountersRealmProxy() {
        proxyState.g();
    }

    // Binds this proxy to the object context of the current thread
    @Override
    public void a() {
        // The early return lets a() be called more than once: a later call keeps the state that
        // the first call bound.
        if (proxyState != null) {
            return;
        }
        // The cast to UserCountersColumnInfo throws ClassCastException if the context carries
        // column info for a different class.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (UserCountersColumnInfo) context.c();
        this.proxyState = new ProxyState<UserCounters>(this);
        // The four calls copy values from the context into the new state before it is used; after
        // a() returns, every accessor reads through this state.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Calls proxyState.a().e() before it touches the row, then returns null when the row's b check
     * on the column reports true, and otherwise returns the row's f value with an (int) cast.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$events() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.eventsIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.eventsIndex);
    }

    /**
     * Takes one of two paths. When proxyState.f() is true, the value is written through the row's
     * table, using the row's c() position and a trailing true, and is dropped with no error when
     * proxyState.c() is false. Otherwise proxyState.a().e() runs first, as in the getter, and the
     * value is written straight to the row.
     */
    @Override
    public void realmSet$events(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            // A null value goes to a separate table call that takes no value, so null is never
            // passed to the call that writes a number.
            if (value == null) {
                row.b().a(columnInfo.eventsIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.eventsIndex, row.c(), value, true);
            }
            return;
        }
        // Same call that opens every getter, so reads and direct writes go through the same step
        // before the row is touched.
        proxyState.a().e();
        if (value == null) {
            // Null is written with the row's c call on the column index, not with the numeric a
            // call below.
            proxyState.b().c(columnInfo.eventsIndex);
            return;
        }
        proxyState.b().a(columnInfo.eventsIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against mediasIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$medias() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.mediasIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.mediasIndex);
    }

    /**
     * Same two write paths and null handling as realmSet$events, against mediasIndex.
     */
    @Override
    public void realmSet$medias(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.mediasIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.mediasIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.mediasIndex);
            return;
        }
        proxyState.b().a(columnInfo.mediasIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against followersIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$followers() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.followersIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.followersIndex);
    }

    /**
     * Same two write paths as realmSet$events; with proxyState.f() true and proxyState.c() false
     * the followers value is discarded.
     */
    @Override
    public void realmSet$followers(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.followersIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.followersIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.followersIndex);
            return;
        }
        proxyState.b().a(columnInfo.followersIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against subscriptionsIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$subscriptions() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.subscriptionsIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.subscriptionsIndex);
    }

    /**
     * Same two write paths and null handling as realmSet$events, against subscriptionsIndex.
     */
    @Override
    public void realmSet$subscriptions(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.subscriptionsIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.subscriptionsIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.subscriptionsIndex);
            return;
        }
        proxyState.b().a(columnInfo.subscriptionsIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against castingsIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$castings() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.castingsIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.castingsIndex);
    }

    /**
     * Same two write paths and null handling as realmSet$events, against castingsIndex.
     */
    @Override
    public void realmSet$castings(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.castingsIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.castingsIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.castingsIndex);
            return;
        }
        proxyState.b().a(columnInfo.castingsIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against inboxUnseenIndex, which was resolved from
     * the column name "inbox_unseen".
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$inbox_unseen() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.inboxUnseenIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.inboxUnseenIndex);
    }

    /**
     * Same two write paths and null handling as realmSet$events, against inboxUnseenIndex.
     */
    @Override
    public void realmSet$inbox_unseen(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.inboxUnseenIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.inboxUnseenIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.inboxUnseenIndex);
            return;
        }
        proxyState.b().a(columnInfo.inboxUnseenIndex, value);
    }

    /**
     * Same null-or-int read as realmGet$events, against unseenNotificationsIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$unseen_notifications() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.unseenNotificationsIndex)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.unseenNotificationsIndex);
    }

    /**
     * Same two write paths and null handling as realmSet$events, against unseenNotificationsIndex.
     */
    @Override
    public void realmSet$unseen_notifications(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.unseenNotificationsIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.unseenNotificationsIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.unseenNotificationsIndex);
            return;
        }
        proxyState.b().a(columnInfo.unseenNotificationsIndex, value);
    }

    /**
     * Safe to call repeatedly: when the schema already reports "UserCounters", the entry is
     * returned as found, with no fields added or checked, so only the first call defines the seven
     * fields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("UserCounters")) {
            final RealmObjectSchema realmObjectSchema = realmSchema.b("UserCounters");
            // All seven fields are INTEGER with the same three false flags; the names and types
            // here must stay in line with what validateTable checks.
            realmObjectSchema.b("events", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("medias", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("followers", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("subscriptions", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("castings", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("inbox_unseen", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("unseen_notifications", RealmFieldType.INTEGER, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("UserCounters");
    }

    /**
     * Checks an existing table against this class and returns new column info for it. Each
     * mismatch throws RealmMigrationNeededException, carrying sharedRealm.h() and a message about
     * the problem, and the checks run in a fixed order, so only the first mismatch is reported.
     */
    public static UserCountersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'UserCounters' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_UserCounters");
        final long columnCount = table.c();
        // Column count rules, worked through: 6 columns throws; 7 passes with no message; 8 logs a
        // message and continues when allowExtraColumns is true, and throws when it is false.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Maps every column name in the table, extra columns included, to its type, so each field
        // check below is a map lookup.
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, because their nullability tests read indices from it.
        final UserCountersColumnInfo columnInfo = new UserCountersColumnInfo(sharedRealm.h(), table);

        // this class defines no primary key, so an existing one is a schema mismatch
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }

        // Each of the seven fields goes through three checks in turn: the name exists, its type is
        // INTEGER, and the column passes table.a for its index, whose failure message says the
        // field does not support null values.
        if (!columnTypes.containsKey("events")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'events' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("events") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'events' in existing Realm file.");
        }
        if (!table.a(columnInfo.eventsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'events' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'events' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("medias")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'medias' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("medias") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'medias' in existing Realm file.");
        }
        if (!table.a(columnInfo.mediasIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'medias' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'medias' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("followers")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'followers' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("followers") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'followers' in existing Realm file.");
        }
        if (!table.a(columnInfo.followersIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'followers' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'followers' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subscriptions")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subscriptions' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subscriptions") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'subscriptions' in existing Realm file.");
        }
        if (!table.a(columnInfo.subscriptionsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'subscriptions' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'subscriptions' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("castings")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'castings' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("castings") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'castings' in existing Realm file.");
        }
        if (!table.a(columnInfo.castingsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'castings' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'castings' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("inbox_unseen")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'inbox_unseen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("inbox_unseen") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'inbox_unseen' in existing Realm file.");
        }
        if (!table.a(columnInfo.inboxUnseenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'inbox_unseen' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'inbox_unseen' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("unseen_notifications")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'unseen_notifications' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("unseen_notifications") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'unseen_notifications' in existing Realm file.");
        }
        if (!table.a(columnInfo.unseenNotificationsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'unseen_notifications' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'unseen_notifications' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all seven fields pass; extra columns allowed by the count check stay
        // in the table but are not in the returned info, whose map holds just the seven names.
        return columnInfo;
    }

    /**
     * Must match the name validateTable passes to sharedRealm.a and sharedRealm.b.
     */
    public static String getTableName() {
        return "class_UserCounters";
    }

    /**
     * Creates a new object through realm.a with true and an empty list, then writes each counter
     * whose key is present in json. A missing key leaves that field unwritten, and an explicit
     * JSON null writes null.
     */
    public static UserCounters createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final UserCounters obj = realm.a(UserCounters.class, true, Collections.<String>emptyList());
        // Example: {"events": 4, "medias": null} sets events to 4 and medias to null and writes
        // none of the other five. A value of 4.7 becomes 4 through getInt. A non-numeric value
        // such as "four" makes getInt throw JSONException after the earlier counters have already
        // been written.
        if (json.has("events")) {
            if (json.isNull("events")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$events(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$events((int) json.getInt("events"));
            }
        }
        if (json.has("medias")) {
            if (json.isNull("medias")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$medias(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$medias((int) json.getInt("medias"));
            }
        }
        if (json.has("followers")) {
            if (json.isNull("followers")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$followers(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$followers((int) json.getInt("followers"));
            }
        }
        if (json.has("subscriptions")) {
            if (json.isNull("subscriptions")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$subscriptions(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$subscriptions((int) json.getInt("subscriptions"));
            }
        }
        if (json.has("castings")) {
            if (json.isNull("castings")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$castings(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$castings((int) json.getInt("castings"));
            }
        }
        if (json.has("inbox_unseen")) {
            if (json.isNull("inbox_unseen")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$inbox_unseen(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$inbox_unseen((int) json.getInt("inbox_unseen"));
            }
        }
        if (json.has("unseen_notifications")) {
            if (json.isNull("unseen_notifications")) {
                ((UserCountersRealmProxyInterface) obj).realmSet$unseen_notifications(null);
            } else {
                ((UserCountersRealmProxyInterface) obj).realmSet$unseen_notifications((int) json.getInt("unseen_notifications"));
            }
        }
        // Returned even when no key matched, so an empty JSON object yields a new object with no
        // counter written.
        return obj;
    }

    /**
     * Three outcomes. A proxy whose realm has a c field different from realm.c is rejected with
     * IllegalArgumentException. A proxy whose realm f() string equals realm.f() is returned
     * unchanged. Anything else is looked up in cache and, if it is not there, copied.
     */
    @SuppressWarnings("cast")
    public static UserCounters copyOrUpdate(Realm realm, UserCounters object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        // Returning the cached proxy means a source object met twice during one copy pass maps to
        // a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserCounters) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the managed object through realm.a with false and an empty list, registers it in
     * cache under the source, then copies all seven counters through the source's getters, so a
     * null counter is copied as null.
     */
    public static UserCounters copy(Realm realm, UserCounters newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserCounters) cachedRealmObject;
        } else {
            UserCounters realmObject = realm.a(UserCounters.class, false, Collections.<String>emptyList());
            // Registering before the field copies means a second copy of the same source through
            // this cache returns this object instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((UserCountersRealmProxyInterface) realmObject).realmSet$events(((UserCountersRealmProxyInterface) newObject).realmGet$events());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$medias(((UserCountersRealmProxyInterface) newObject).realmGet$medias());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$followers(((UserCountersRealmProxyInterface) newObject).realmGet$followers());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$subscriptions(((UserCountersRealmProxyInterface) newObject).realmGet$subscriptions());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$castings(((UserCountersRealmProxyInterface) newObject).realmGet$castings());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$inbox_unseen(((UserCountersRealmProxyInterface) newObject).realmGet$inbox_unseen());
            ((UserCountersRealmProxyInterface) realmObject).realmSet$unseen_notifications(((UserCountersRealmProxyInterface) newObject).realmGet$unseen_notifications());
            return realmObject;
        }
    }

    /**
     * Makes an unmanaged UserCounters that holds the same seven counters; the depth limit and the
     * cache decide whether a new object, a reused object or null is returned.
     */
    public static UserCounters createDetachedCopy(UserCounters realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 0 with currentDepth 1 returns null; a null realmObject also returns
        // null at any depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        UserCounters unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // The cache entry holds the depth at which its copy was made. Example: an entry made
            // at depth 3 and met again at depth 4 is returned as is; met at depth 1, the same
            // object is reused, its depth is lowered to 1, and the counters are copied again
            // below.
            if (currentDepth >= cachedObject.a) {
                return (UserCounters) cachedObject.b;
            } else {
                unmanagedObject = (UserCounters) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A new entry records currentDepth with the new object, so later visits to the same
            // source compare against this depth.
            unmanagedObject = new UserCounters();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$events(((UserCountersRealmProxyInterface) realmObject).realmGet$events());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$medias(((UserCountersRealmProxyInterface) realmObject).realmGet$medias());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$followers(((UserCountersRealmProxyInterface) realmObject).realmGet$followers());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$subscriptions(((UserCountersRealmProxyInterface) realmObject).realmGet$subscriptions());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$castings(((UserCountersRealmProxyInterface) realmObject).realmGet$castings());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$inbox_unseen(((UserCountersRealmProxyInterface) realmObject).realmGet$inbox_unseen());
        ((UserCountersRealmProxyInterface) unmanagedObject).realmSet$unseen_notifications(((UserCountersRealmProxyInterface) realmObject).realmGet$unseen_notifications());
        // The returned object is a plain UserCounters, not a proxy, and holds the counter values
        // read at copy time.
        return unmanagedObject;
    }

    // Returns the proxy state backing this object
    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Combines three parts with the usual 17 seed and 31 multiplier: the string the code calls
     * realmName, the table name, and the row index folded to 32 bits. Example: with both strings
     * null and row index 5, the result goes from 17 to 527, then 16337, then 31 × 16337 + 5 =
     * 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR of the high and low halves keeps the high bits of large row indices in the int; for
        // any index below 2^32 the high half is zero and the index itself is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal only for the same class with the same path string, table name and row index, the same
     * three values that hashCode uses, so the two stay consistent; counter values are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserCountersRealmProxy aUserCounters = (UserCountersRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aUserCounters.proxyState.a().f();
        // Null-aware comparison: two null paths count as equal, while one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aUserCounters.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the same path and table, a different row index still means a different record.
        if (proxyState.b().c() != aUserCounters.proxyState.b().c()) return false;

        return true;
    }

}
