/*
 * Maps the Story model onto a stored table. StoryColumnInfo finds the position of each of the
 * eight columns by name, and StoryRealmProxy reads and writes one row through those positions for
 * every field. Static helpers build the Story schema, check an existing table against the expected
 * columns, and fill or refresh rows from JSON or from other Story objects. They can also turn
 * managed data back into unmanaged copies. Link fields recurse into MediaRealmProxy,
 * EventRealmProxy and UserRealmProxy with a shared identity cache, so each source object is
 * handled once per operation. Every accessor uses columnInfo and proxyState, which only a()
 * assigns in this class.
 */
package io.realm;

import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Story;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides each Story accessor so that values come from and go to the backing row, using the
 * column positions held in columnInfo.
 */
public class StoryRealmProxy extends Story
    implements RealmObjectProxy, StoryRealmProxyInterface {

    /**
     * Holds one long column position per Story field, filled by name lookup so no code here relies
     * on a fixed column number.
     */
    static final class StoryColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index holds what a(path, table, "Story", name) returned for the matching column,
         * and a(ColumnInfo) keeps all eight in step when copying.
         */
        public long idIndex;
        public long subjectTypeIndex;
        public long subjectIdIndex;
        public long subjectMediaIndex;
        public long subjectEventIndex;
        public long eventUserIdIndex;
        public long createdAtIndex;
        public long eventUserIndex;

        /**
         * b() and clone() both return copyColumnInfo(), so cloning goes through super.b() instead
         * of calling super.clone().
         */
        @Override
        public ColumnInfo b() {
            return copyColumnInfo();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Looks up every column under the class name "Story" and records each position twice: in
         * its typed field and in a name-keyed map sized for the eight entries. The map is passed
         * to a(indicesMap) only once all eight are in it.
         */
        StoryColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(8);
            idIndex = a(path, table, "Story", "id");

            indicesMap.put("id", idIndex);
            subjectTypeIndex = a(path, table, "Story", "subject_type");

            indicesMap.put("subject_type", subjectTypeIndex);
            subjectIdIndex = a(path, table, "Story", "subject_id");

            indicesMap.put("subject_id", subjectIdIndex);
            subjectMediaIndex = a(path, table, "Story", "subject_media");

            indicesMap.put("subject_media", subjectMediaIndex);
            subjectEventIndex = a(path, table, "Story", "subject_event");

            indicesMap.put("subject_event", subjectEventIndex);
            eventUserIdIndex = a(path, table, "Story", "event_user_id");

            indicesMap.put("event_user_id", eventUserIdIndex);
            createdAtIndex = a(path, table, "Story", "created_at");

            indicesMap.put("created_at", createdAtIndex);
            eventUserIndex = a(path, table, "Story", "event_user");

            indicesMap.put("event_user", eventUserIndex);

            a(indicesMap);
        }

        /**
         * Overwrites all eight positions from src, then passes src's c() on to a(...). src must be
         * a StoryColumnInfo, or the cast throws ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src) {
            StoryColumnInfo src1 = (StoryColumnInfo) src;
            StoryColumnInfo dst = (StoryColumnInfo) this;

            dst.idIndex = src1.idIndex;

            dst.subjectTypeIndex = src1.subjectTypeIndex;

            dst.subjectIdIndex = src1.subjectIdIndex;

            dst.subjectMediaIndex = src1.subjectMediaIndex;

            dst.subjectEventIndex = src1.subjectEventIndex;

            dst.eventUserIdIndex = src1.eventUserIdIndex;

            dst.createdAtIndex = src1.createdAtIndex;

            dst.eventUserIndex = src1.eventUserIndex;

            a(src1.c());
        }

        /**
         * The cast succeeds only if super.b() yields a StoryColumnInfo; any other ColumnInfo
         * throws ClassCastException.
         */
        public final StoryColumnInfo copyColumnInfo() {
            return (StoryColumnInfo) super.b();
        }
    }

    /**
     * Assigned only in a(), never at declaration.
     */
    private StoryColumnInfo columnInfo;
    private ProxyState<Story> proxyState;
    /**
     * Column names in the same order that createRealmObjectSchema adds the fields. The list is
     * wrapped unmodifiable, so any attempt to change it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("subject_type");
        fieldNames.add("subject_id");
        fieldNames.add("subject_media");
        fieldNames.add("subject_event");
        fieldNames.add("event_user_id");
        fieldNames.add("created_at");
        fieldNames.add("event_user");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    StoryRealmProxy() {
        proxyState.g();
    }

    /**
     * Runs its body only while proxyState is null, so a second call keeps the first binding. The
     * column info and the four values given to proxyState all come from the current
     * BaseRealm.objectContext. createOrUpdateUsingJsonObject and copyOrUpdate fill that context
     * with objectContext.a(...) just before they construct a proxy.
     */
    @Override
    public void a() {
        if (proxyState == null) {

            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            // The context must carry a StoryColumnInfo here; any other ColumnInfo makes this cast
            // throw ClassCastException.
            columnInfo = (StoryColumnInfo) context.c();
            proxyState = new ProxyState<Story>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    /**
     * Every getter calls proxyState.a().e() first and only then reads the row. Here the string is
     * read with k at idIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.idIndex);
    }

    /**
     * The id setter differs from the others. With proxyState.f() true the call does nothing and
     * the value is dropped. Otherwise it always throws after a().e(), so id never changes through
     * this setter.
     */
    @Override
    public void realmSet$id(String value) {
        if (!proxyState.f()) {
            proxyState.a().e();
            // Primary key fields are not allowed to be changed by the user.
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same read pattern as the id getter, at subjectTypeIndex.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$subject_type() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.subjectTypeIndex);
    }

    /**
     * Scalar setters share one shape. With proxyState.f() true, the write happens only if
     * proxyState.c() is also true, and it goes through the row's table b() with the row's c() and
     * a trailing true. With f() false, a().e() runs first and the row itself is written: c(index)
     * for null, a(index, value) otherwise.
     */
    @Override
    public void realmSet$subject_type(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // A null value takes the overload that has no value argument. A non-null value is
                // passed through.
                if (value == null) {
                    row.b().a(columnInfo.subjectTypeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.subjectTypeIndex, row.c(), value, true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.subjectTypeIndex);
            } else {
                proxyState.b().a(columnInfo.subjectTypeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$subject_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.subjectIdIndex);
    }

    /**
     * Same two-path shape as realmSet$subject_type, at subjectIdIndex.
     */
    @Override
    public void realmSet$subject_id(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.subjectIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.subjectIdIndex, row.c(), value, true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.subjectIdIndex);
            } else {
                proxyState.b().a(columnInfo.subjectIdIndex, value);
            }
        }
    }

    /**
     * When the row's a(index) test on the link column is true, the getter returns null. Otherwise
     * the long from m(index) is passed to the realm's a(...) with Media.class, false and no
     * excluded fields, and the Media it returns is handed back.
     */
    @Override
    public Media realmGet$subject_media() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.subjectMediaIndex)) {
            return null;
        }
        return proxyState.a().a(Media.class, proxyState.b().m(columnInfo.subjectMediaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with two paths. The f()-true path converts unmanaged values. The other path
     * requires a value that is already managed.
     */
    @Override
    public void realmSet$subject_media(Media value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                // If proxyState.d() contains this field's name, the call is a no-op on this path.
                if (proxyState.d().contains("subject_media")) {
                    return;
                }
                // An unmanaged Media is first passed to Realm.a(value), and the result is what
                // gets linked; a managed Media is used as is. The cast means proxyState.a() must
                // be a Realm here.
                Media realmModel = (value != null && !RealmObject.isManaged(value)) ? ((Realm)proxyState.a()).a(value) : value;

                Row row = proxyState.b();
                if (realmModel == null) {
                    row.o(columnInfo.subjectMediaIndex);
                } else {
                    // The target must pass RealmObject.isValid, and its proxy state's a() must be
                    // the very same instance as ours; the test uses !=, not equals.
                    if (!RealmObject.isValid((Media) realmModel)) {
                        throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)realmModel).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                    }
                    // Links by storing the target row's c() under this column, using the
                    // table-level b(...) call with the row's c() and a trailing true.
                    row.b().b(columnInfo.subjectMediaIndex, row.c(), ((RealmObjectProxy)realmModel).c().b().c(), true);
                }
            }
        } else  {
            // Unlike the branch above, an unmanaged value is not converted here. Passing a new
            // Media fails isManaged and throws IllegalArgumentException.
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.subjectMediaIndex);
            } else {
                if (!RealmObject.isManaged((Media) value) || !RealmObject.isValid((Media) value)) {
                    throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                }
                // Stores the target row's c() in this row's link column through the row's own
                // b(index, value).
                proxyState.b().b(columnInfo.subjectMediaIndex, ((RealmObjectProxy)value).c().b().c());
            }
        }
    }

    /**
     * Same null test and lookup as realmGet$subject_media, yielding an Event.
     */
    @Override
    public Event realmGet$subject_event() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.subjectEventIndex)) {
            return null;
        }
        return proxyState.a().a(Event.class, proxyState.b().m(columnInfo.subjectEventIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$subject_media. The d() check uses "subject_event", and an unmanaged
     * Event is converted only on the f()-true path.
     */
    @Override
    public void realmSet$subject_event(Event value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (proxyState.d().contains("subject_event")) {
                    return;
                }
                Event realmModel = (value != null && !RealmObject.isManaged(value)) ? ((Realm)proxyState.a()).a(value) : value;

                Row row = proxyState.b();
                if (realmModel == null) {
                    row.o(columnInfo.subjectEventIndex);
                } else {
                    if (!RealmObject.isValid((Event) realmModel)) {
                        throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)realmModel).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.subjectEventIndex, row.c(), ((RealmObjectProxy)realmModel).c().b().c(), true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.subjectEventIndex);
            } else {
                // A null value never reaches this check because it is handled above. Any non-null
                // value must be managed, valid and from this exact realm instance.
                if (!RealmObject.isManaged((Event) value) || !RealmObject.isValid((Event) value)) {
                    throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.subjectEventIndex, ((RealmObjectProxy)value).c().b().c());
            }
        }
    }

    /**
     * Unlike the link getters, the null test here is the row's b(index), not a(index). A non-null
     * result is read with f as a long and boxed into the returned Long.
     */
    @Override
    public Long realmGet$event_user_id() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.eventUserIdIndex)) {
            return null;
        }
        return (long) proxyState.b().f(columnInfo.eventUserIdIndex);
    }

    /**
     * Same two-path shape as the string setters. A null Long takes the null branch and is never
     * unboxed.
     */
    @Override
    public void realmSet$event_user_id(Long value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.eventUserIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.eventUserIdIndex, row.c(), value, true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.eventUserIdIndex);
            } else {
                proxyState.b().a(columnInfo.eventUserIdIndex, value);
            }
        }
    }

    /**
     * Uses the same b(index) null test as event_user_id, then reads the value with j and casts it
     * to Date.
     */
    @Override
    public Date realmGet$created_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.createdAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.createdAtIndex);
    }

    /**
     * Same two-path shape as the other scalar setters, at createdAtIndex.
     */
    @Override
    public void realmSet$created_at(Date value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.createdAtIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.createdAtIndex);
            } else {
                proxyState.b().a(columnInfo.createdAtIndex, value);
            }
        }
    }

    /**
     * Same null test and lookup as the other link getters, yielding a User.
     */
    @Override
    public User realmGet$event_user() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.eventUserIndex)) {
            return null;
        }
        return proxyState.a().a(User.class, proxyState.b().m(columnInfo.eventUserIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as the other link setters. The d() check uses "event_user", and the realm
     * identity must match on both paths.
     */
    @Override
    public void realmSet$event_user(User value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (proxyState.d().contains("event_user")) {
                    return;
                }
                User realmModel = (value != null && !RealmObject.isManaged(value)) ? ((Realm)proxyState.a()).a(value) : value;

                Row row = proxyState.b();
                if (realmModel == null) {
                    row.o(columnInfo.eventUserIndex);
                } else {
                    if (!RealmObject.isValid((User) realmModel)) {
                        throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy)realmModel).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.eventUserIndex, row.c(), ((RealmObjectProxy)realmModel).c().b().c(), true);
                }
            }
        } else  {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.eventUserIndex);
            } else {
                if (!RealmObject.isManaged((User) value) || !RealmObject.isValid((User) value)) {
                    throw new IllegalArgumentException("\'value\' is not a valid managed object.");
                }
                if (((RealmObjectProxy)value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("\'value\' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.eventUserIndex, ((RealmObjectProxy)value).c().b().c());
            }
        }
    }

    /**
     * Builds the Story schema only when realmSchema.c("Story") is false; otherwise it returns the
     * existing schema from realmSchema.a("Story"). Before each link field, the target schema is
     * created if realmSchema.c reports it missing, so realmSchema.a(name) can be read right after.
     * On an empty schema, the Media, Event and User schemas are all built during this call.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Story")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Story");
            // id is the only field passed true, true as its second and third flags; every other
            // scalar field gets false, false, false.
            realmObjectSchema.b("id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.b("subject_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("subject_id", RealmFieldType.STRING, false, false, false);
            if (!realmSchema.c("Media")) {
                MediaRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("subject_media", RealmFieldType.OBJECT, realmSchema.a("Media"));
            if (!realmSchema.c("Event")) {
                EventRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("subject_event", RealmFieldType.OBJECT, realmSchema.a("Event"));
            realmObjectSchema.b("event_user_id", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("event_user", RealmFieldType.OBJECT, realmSchema.a("User"));
            return realmObjectSchema;
        }
        return realmSchema.a("Story");
    }

    /**
     * Checks the stored class_Story table against the eight expected fields and returns their
     * resolved positions. Every mismatch throws RealmMigrationNeededException carrying
     * sharedRealm.h(). The checks run in a fixed order and stop at the first failure, so only one
     * problem is reported per call.
     */
    public static StoryColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Story")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Story' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Story");
        final long columnCount = table.c();
        // With 7 columns the method always throws. With 9 columns it throws unless
        // allowExtraColumns is set; in that case the count is logged and checking goes on, and the
        // extra column sits in columnTypes without ever being looked at.
        if (columnCount != 8) {
            if (columnCount < 8) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 8 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 8 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 8 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column name to its type, so the per-field checks below look fields up by name
        // regardless of column order.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Positions are resolved by name, so the checks below can use columnInfo indices even if
        // the file orders its columns differently.
        final StoryColumnInfo columnInfo = new StoryColumnInfo(sharedRealm.h(), table);

        // The primary-key checks run before the presence and type checks for id. A table with no
        // key therefore fails with the first message, even if its id column is otherwise fine.
        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        // Each scalar field is then checked in turn: it must be present, it must have the expected
        // RealmFieldType, and table.a must hold on its index. id also needs table.j to be true on
        // its column.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The enum values are compared by identity, which is exact for RealmFieldType constants.
        // An INTEGER id column stops here.
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("subject_type")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subject_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'subject_type' in existing Realm file.");
        }
        if (!table.a(columnInfo.subjectTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'subject_type' is required. Either set @Required to field 'subject_type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subject_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'subject_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.subjectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'subject_id' is required. Either set @Required to field 'subject_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("subject_media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subject_media' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Link fields skip the table.a test. Instead, the target class table must exist, and
        // table.e(index).a(target) must be true, which ties the column to that particular class.
        if (columnTypes.get("subject_media") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Media' for field 'subject_media'");
        }
        if (!sharedRealm.a("class_Media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Media' for field 'subject_media'");
        }
        Table table_1 = sharedRealm.b("class_Media");
        if (!table.e(columnInfo.subjectMediaIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'subject_media': '" + table.e(columnInfo.subjectMediaIndex).j() + "' expected - was '" + table_1.j() + "'");
        }
        if (!columnTypes.containsKey("subject_event")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'subject_event' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_event") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Event' for field 'subject_event'");
        }
        if (!sharedRealm.a("class_Event")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Event' for field 'subject_event'");
        }
        Table table_2 = sharedRealm.b("class_Event");
        if (!table.e(columnInfo.subjectEventIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'subject_event': '" + table.e(columnInfo.subjectEventIndex).j() + "' expected - was '" + table_2.j() + "'");
        }
        if (!columnTypes.containsKey("event_user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'event_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'event_user_id' in existing Realm file.");
        }
        // Same table.a test as the string fields, with its own message text for the nullable Long
        // field.
        if (!table.a(columnInfo.eventUserIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'event_user_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'event_user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("event_user")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'event_user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'event_user'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'event_user'");
        }
        Table table_3 = sharedRealm.b("class_User");
        if (!table.e(columnInfo.eventUserIndex).a(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'event_user': '" + table.e(columnInfo.eventUserIndex).j() + "' expected - was '" + table_3.j() + "'");
        }
        // Reached only when every field passed, so all eight positions in the returned info refer
        // to checked columns.
        return columnInfo;
    }

    /**
     * The same name that validateTable tests with sharedRealm.a and opens with sharedRealm.b.
     */
    public static String getTableName() {
        return "class_Story";
    }

    /**
     * Either reuses the existing row with the JSON's id (only when update is true and such a row
     * exists) or creates a new row. It then writes each field that is present in the JSON. Nested
     * JSON objects are handed to the matching proxy's own createOrUpdateUsingJsonObject, and the
     * objects they return are linked.
     */
    public static Story createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3, one slot for each link field that may be excluded.
        final List<String> excludeFields = new ArrayList<String>(3);
        Story obj = null;
        if (update) {
            Table table = realm.c(Story.class);
            long pkColumnIndex = table.e();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent. So with update set and no
            // "id" key, the lookup uses table.k for a null key; if that finds nothing, the
            // creation path below throws because "id" is missing.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The context is filled just before the proxy is constructed. objectContext.f()
                // runs in finally, so it is called even if construction throws.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Story.class), false, Collections.<String> emptyList());
                    obj = new StoryRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached when update is false or no row matched. Link fields present in the JSON are
        // collected into excludeFields before the row is created, and they are set from the JSON
        // further down.
        if (obj == null) {
            if (json.has("subject_media")) {
                excludeFields.add("subject_media");
            }
            if (json.has("subject_event")) {
                excludeFields.add("subject_event");
            }
            if (json.has("event_user")) {
                excludeFields.add("event_user");
            }
            // has("id") separates an explicit JSON null, which creates a row with a null key, from
            // a missing key, which throws IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (StoryRealmProxy) realm.a(Story.class, null, true, excludeFields);
                } else {
                    obj = (StoryRealmProxy) realm.a(Story.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Every field follows the same rule. An absent key leaves the stored value alone, so an
        // updated row keeps its old value. A JSON null stores null. Anything else is converted and
        // set.
        if (json.has("subject_type")) {
            if (json.isNull("subject_type")) {
                ((StoryRealmProxyInterface) obj).realmSet$subject_type(null);
            } else {
                ((StoryRealmProxyInterface) obj).realmSet$subject_type((String) json.getString("subject_type"));
            }
        }
        if (json.has("subject_id")) {
            if (json.isNull("subject_id")) {
                ((StoryRealmProxyInterface) obj).realmSet$subject_id(null);
            } else {
                ((StoryRealmProxyInterface) obj).realmSet$subject_id((String) json.getString("subject_id"));
            }
        }
        if (json.has("subject_media")) {
            if (json.isNull("subject_media")) {
                ((StoryRealmProxyInterface) obj).realmSet$subject_media(null);
            } else {
                // The nested Media is built first, with the same update flag, and the returned
                // object is then linked through the setter, which checks its realm.
                Media subject_mediaObj = MediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("subject_media"), update);
                ((StoryRealmProxyInterface) obj).realmSet$subject_media(subject_mediaObj);
            }
        }
        if (json.has("subject_event")) {
            if (json.isNull("subject_event")) {
                ((StoryRealmProxyInterface) obj).realmSet$subject_event(null);
            } else {
                Event subject_eventObj = EventRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("subject_event"), update);
                ((StoryRealmProxyInterface) obj).realmSet$subject_event(subject_eventObj);
            }
        }
        // getLong's result is boxed to Long for the nullable setter.
        if (json.has("event_user_id")) {
            if (json.isNull("event_user_id")) {
                ((StoryRealmProxyInterface) obj).realmSet$event_user_id(null);
            } else {
                ((StoryRealmProxyInterface) obj).realmSet$event_user_id((long) json.getLong("event_user_id"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((StoryRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // A string timestamp is parsed by JsonUtils.a. Any other value is read as a long
                // and passed to new Date(long), which counts milliseconds since the epoch, so 1000
                // is one second past it.
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((StoryRealmProxyInterface) obj).realmSet$created_at(JsonUtils.a((String) timestamp));
                } else {
                    ((StoryRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        if (json.has("event_user")) {
            if (json.isNull("event_user")) {
                ((StoryRealmProxyInterface) obj).realmSet$event_user(null);
            } else {
                User event_userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("event_user"), update);
                ((StoryRealmProxyInterface) obj).realmSet$event_user(event_userObj);
            }
        }
        return obj;
    }

    /**
     * Returns a managed Story for object inside realm. It reuses the object itself, a cached
     * result, or an existing row with the same id when update is true; otherwise it makes a fresh
     * copy. The cache is shared with the nested proxies, so every source object is handled at most
     * once per operation.
     */
    public static Story copyOrUpdate(Realm realm, Story object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Throws for a managed object whose realm's field c differs from realm.c. The message ties
        // this case to objects from other threads.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already held by a realm whose f() equals realm.f() is returned unchanged, with
        // no copy and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so a source met twice in one
        // graph ends up as one row.
        Story realmObject = (Story) cache.get(object);
        if (realmObject != null) {
            return realmObject;
        } else {
            StoryRealmProxy realmObjectCopy = null;

            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Story.class);
                long pkColumnIndex = table.e();
                long rowIndex = Table.NO_MATCH;
                // A null id is looked up with table.k; any other id is matched with table.a on the
                // primary key column.
                String value = ((StoryRealmProxyInterface) object).realmGet$id();
                if (value == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Story.class), false, Collections.<String> emptyList());

                        realmObjectCopy = new StoryRealmProxy();
                        // The proxy bound to the existing row is cached before update runs, so a
                        // link that leads back to this source during update resolves to it instead
                        // of looping.
                        cache.put(object, (RealmObjectProxy) realmObjectCopy);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No row has this key, so the code falls back to copy. copy still gets the
                    // caller's update flag, so linked objects may still be updated.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObjectCopy, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by newObject's id and copies every other field onto it. A source
     * already in the cache returns its earlier result without creating anything.
     */
    public static Story copy(Realm realm, Story newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Story) cachedRealmObject;
        } else {
            Story realmObject = realm.a(Story.class, ((StoryRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any link is followed, so a cycle that leads back to newObject reuses
            // this row instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((StoryRealmProxyInterface) realmObject).realmSet$subject_type(((StoryRealmProxyInterface) newObject).realmGet$subject_type());
            ((StoryRealmProxyInterface) realmObject).realmSet$subject_id(((StoryRealmProxyInterface) newObject).realmGet$subject_id());

            // For each link, a null value clears it, a source already in the cache reuses that
            // result, and anything else goes through the target proxy's copyOrUpdate with the same
            // update flag.
            Media subject_mediaObj = ((StoryRealmProxyInterface) newObject).realmGet$subject_media();
            if (subject_mediaObj != null) {
                Media cachesubject_media = (Media) cache.get(subject_mediaObj);
                if (cachesubject_media != null) {
                    ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(cachesubject_media);
                } else {
                    ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(MediaRealmProxy.copyOrUpdate(realm, subject_mediaObj, update, cache));
                }
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(null);
            }

            // Same three-way choice as subject_media, through EventRealmProxy.
            Event subject_eventObj = ((StoryRealmProxyInterface) newObject).realmGet$subject_event();
            if (subject_eventObj != null) {
                Event cachesubject_event = (Event) cache.get(subject_eventObj);
                if (cachesubject_event != null) {
                    ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(cachesubject_event);
                } else {
                    ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(EventRealmProxy.copyOrUpdate(realm, subject_eventObj, update, cache));
                }
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(null);
            }

            ((StoryRealmProxyInterface) realmObject).realmSet$event_user_id(((StoryRealmProxyInterface) newObject).realmGet$event_user_id());
            ((StoryRealmProxyInterface) realmObject).realmSet$created_at(((StoryRealmProxyInterface) newObject).realmGet$created_at());

            // Same three-way choice, through UserRealmProxy.
            User event_userObj = ((StoryRealmProxyInterface) newObject).realmGet$event_user();
            if (event_userObj != null) {
                User cacheevent_user = (User) cache.get(event_userObj);
                if (cacheevent_user != null) {
                    ((StoryRealmProxyInterface) realmObject).realmSet$event_user(cacheevent_user);
                } else {
                    ((StoryRealmProxyInterface) realmObject).realmSet$event_user(UserRealmProxy.copyOrUpdate(realm, event_userObj, update, cache));
                }
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$event_user(null);
            }
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Story from realmObject, following links to at most maxDepth levels. The
     * cache maps each source to its copy and the depth at which that copy was filled.
     */
    public static Story createDetachedCopy(Story realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth bounds the copy. With maxDepth 1, the Story at depth 0 and its links at depth 1
        // are copied, but their own links at depth 2 come back null. A null source also yields
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Story unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Story) cachedObject.b;
            } else {
                unmanagedObject = (Story) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new entry is cached before any field is copied, so cycles through links get back
            // this same instance.
            unmanagedObject = new Story();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$id(((StoryRealmProxyInterface) realmObject).realmGet$id());
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$subject_type(((StoryRealmProxyInterface) realmObject).realmGet$subject_type());
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$subject_id(((StoryRealmProxyInterface) realmObject).realmGet$subject_id());

        // Deep copy of subject_media
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$subject_media(MediaRealmProxy.createDetachedCopy(((StoryRealmProxyInterface) realmObject).realmGet$subject_media(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subject_event
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$subject_event(EventRealmProxy.createDetachedCopy(((StoryRealmProxyInterface) realmObject).realmGet$subject_event(), currentDepth + 1, maxDepth, cache));

        ((StoryRealmProxyInterface) unmanagedObject).realmSet$event_user_id(((StoryRealmProxyInterface) realmObject).realmGet$event_user_id());
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$created_at(((StoryRealmProxyInterface) realmObject).realmGet$created_at());

        // Deep copy of event_user
        ((StoryRealmProxyInterface) unmanagedObject).realmSet$event_user(UserRealmProxy.createDetachedCopy(((StoryRealmProxyInterface) realmObject).realmGet$event_user(), currentDepth + 1, maxDepth, cache));

        // Scalar fields are copied as read. Each link was rebuilt one level deeper through its own
        // proxy and shares this cache.
        return unmanagedObject;
    }

    /**
     * Copies every field except id from newObject onto the existing realmObject, so the key never
     * changes. Links always go through copyOrUpdate with true, whatever flag started the
     * operation, and a null link in newObject clears the stored link.
     */
    static Story update(Realm realm, Story realmObject, Story newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((StoryRealmProxyInterface) realmObject).realmSet$subject_type(((StoryRealmProxyInterface) newObject).realmGet$subject_type());
        ((StoryRealmProxyInterface) realmObject).realmSet$subject_id(((StoryRealmProxyInterface) newObject).realmGet$subject_id());

        // A linked source that is already cached reuses its result, and an uncached one is copied
        // or updated through MediaRealmProxy.
        Media subject_mediaObj = ((StoryRealmProxyInterface) newObject).realmGet$subject_media();
        if (subject_mediaObj != null) {
            Media cachesubject_media = (Media) cache.get(subject_mediaObj);
            if (cachesubject_media != null) {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(cachesubject_media);
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(MediaRealmProxy.copyOrUpdate(realm, subject_mediaObj, true, cache));
            }
        } else {
            ((StoryRealmProxyInterface) realmObject).realmSet$subject_media(null);
        }

        // Same handling as subject_media, through EventRealmProxy.
        Event subject_eventObj = ((StoryRealmProxyInterface) newObject).realmGet$subject_event();
        if (subject_eventObj != null) {
            Event cachesubject_event = (Event) cache.get(subject_eventObj);
            if (cachesubject_event != null) {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(cachesubject_event);
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(EventRealmProxy.copyOrUpdate(realm, subject_eventObj, true, cache));
            }
        } else {
            ((StoryRealmProxyInterface) realmObject).realmSet$subject_event(null);
        }

        ((StoryRealmProxyInterface) realmObject).realmSet$event_user_id(((StoryRealmProxyInterface) newObject).realmGet$event_user_id());
        ((StoryRealmProxyInterface) realmObject).realmSet$created_at(((StoryRealmProxyInterface) newObject).realmGet$created_at());

        // Same handling, through UserRealmProxy.
        User event_userObj = ((StoryRealmProxyInterface) newObject).realmGet$event_user();
        if (event_userObj != null) {
            User cacheevent_user = (User) cache.get(event_userObj);
            if (cacheevent_user != null) {
                ((StoryRealmProxyInterface) realmObject).realmSet$event_user(cacheevent_user);
            } else {
                ((StoryRealmProxyInterface) realmObject).realmSet$event_user(UserRealmProxy.copyOrUpdate(realm, event_userObj, true, cache));
            }
        } else {
            ((StoryRealmProxyInterface) realmObject).realmSet$event_user(null);
        }
        // Returns the same managed instance that was passed in, now holding newObject's values.
        return realmObject;
    }

    /**
     * Returns "Invalid object" when isValid fails, before any getter runs. Links show only their
     * type name, for example "{subject_media:Media}", so printing never walks into linked objects.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Story = [");
        stringBuilder.append("{id:");
        // Each getter is called twice, once for the null test and once for the text; null values
        // print as the word null.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_type:");
        stringBuilder.append(realmGet$subject_type() != null ? realmGet$subject_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_id:");
        stringBuilder.append(realmGet$subject_id() != null ? realmGet$subject_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_media:");
        stringBuilder.append(realmGet$subject_media() != null ? "Media" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_event:");
        stringBuilder.append(realmGet$subject_event() != null ? "Event" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_user_id:");
        stringBuilder.append(realmGet$event_user_id() != null ? realmGet$event_user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_user:");
        stringBuilder.append(realmGet$event_user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        // A full result looks like "Story = [{id:a},{subject_type:null},...,{event_user:User}]".
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState. The link setters and copyOrUpdate read other objects' state through this
     * same c().
     */
    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Built from the same three values that equals compares: the realm's f() string, the table
     * name j() and the row's c(). Equal proxies therefore hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row value is folded by xor-ing its two halves. rowIndex 5 gives 5, while 2^32
        // gives 1 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality is by stored location, not by field values. Both objects must be of the exact same
     * class and share the realm f() string, the table name and the row c(). Two distinct proxies
     * of one row are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass comparison rejects subclasses and plain Story objects, even ones with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        StoryRealmProxy aStory = (StoryRealmProxy) o;

        String path = proxyState.a().f();
        String otherPath = aStory.proxyState.a().f();
        // Null paths count as equal only to each other, and the table names follow the same rule
        // below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aStory.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aStory.proxyState.b().c()) return false;

        return true;
    }

}
