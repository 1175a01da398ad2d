/*
 * Maps the MediaTranscode model onto the "class_MediaTranscode" table of a Realm; the model has
 * six Date fields and one String field. MediaTranscodeColumnInfo looks up each field's column
 * index by column name once. Later, a() binds a proxy to that column info and to a ProxyState
 * taken from the thread-local BaseRealm.objectContext, so every accessor depends on a() having run
 * first. The instance getters and setters read and write the bound row by those indices. Static
 * helpers build the schema, check an existing table against it, fill objects from JSON, copy
 * objects into a Realm and make detached copies, all through MediaTranscodeRealmProxyInterface.
 */
package io.realm;

import com.cylalia.savarin.app.models.MediaTranscode;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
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
 * Subclasses MediaTranscode so a proxy can stand wherever the model is expected. The interface
 * gives the static helpers one way to reach fields on both proxies and plain MediaTranscode
 * objects.
 */
@SuppressWarnings("all")
public class MediaTranscodeRealmProxy extends MediaTranscode implements RealmObjectProxy, MediaTranscodeRealmProxyInterface {

    /**
     * Caches one column index per field for one table. Every index is looked up by column name in
     * the constructor, so accessors can address columns by number afterwards.
     */
    static final class MediaTranscodeColumnInfo extends ColumnInfo implements Cloneable {

        /**
         * Column positions in the table, one per field. They are set by the constructor or copied
         * over by a(ColumnInfo).
         */
        public long queuedAtIndex;
        public long startedAtIndex;
        public long loadedAtIndex;
        public long encodedAtIndex;
        public long savedAtIndex;
        public long errorAtIndex;
        public long errorIndex;

        @Override
        public final void a(ColumnInfo src) {
            // The cast requires src to be a MediaTranscodeColumnInfo. Any other ColumnInfo
            // subclass throws ClassCastException before any index is copied.
            final MediaTranscodeColumnInfo src1 = (MediaTranscodeColumnInfo) src;
            this.queuedAtIndex = src1.queuedAtIndex;
            this.startedAtIndex = src1.startedAtIndex;
            this.loadedAtIndex = src1.loadedAtIndex;
            this.encodedAtIndex = src1.encodedAtIndex;
            this.savedAtIndex = src1.savedAtIndex;
            this.errorAtIndex = src1.errorAtIndex;
            this.errorIndex = src1.errorIndex;

            a(src1.c());
        }

        @Override
        public final ColumnInfo b() {
            return copyColumnInfo();
        }

        /**
         * Each of the seven lookups passes the Realm path, the table, the class name and the
         * stored snake-case column name (the same strings as FIELD_NAMES and validateTable) to the
         * inherited a. Each result is kept both in a field and in a name-to-index map, and the map
         * goes to a once all seven entries are in.
         */
        MediaTranscodeColumnInfo(final String realmPath, final Table table) {
            // Initial capacity 7 matches the seven columns put below.
            final Map<String, Long> indicesMap = new HashMap<>(7);
            this.queuedAtIndex = a(realmPath, table, "MediaTranscode", "queued_at");
            indicesMap.put("queued_at", this.queuedAtIndex);
            this.startedAtIndex = a(realmPath, table, "MediaTranscode", "started_at");
            indicesMap.put("started_at", this.startedAtIndex);
            this.loadedAtIndex = a(realmPath, table, "MediaTranscode", "loaded_at");
            indicesMap.put("loaded_at", this.loadedAtIndex);
            this.encodedAtIndex = a(realmPath, table, "MediaTranscode", "encoded_at");
            indicesMap.put("encoded_at", this.encodedAtIndex);
            this.savedAtIndex = a(realmPath, table, "MediaTranscode", "saved_at");
            indicesMap.put("saved_at", this.savedAtIndex);
            this.errorAtIndex = a(realmPath, table, "MediaTranscode", "error_at");
            indicesMap.put("error_at", this.errorAtIndex);
            this.errorIndex = a(realmPath, table, "MediaTranscode", "error");
            indicesMap.put("error", this.errorIndex);

            a(indicesMap);
        }

        /**
         * The cast holds only while the base b() yields an instance of this class; otherwise it
         * throws ClassCastException.
         */
        public final MediaTranscodeColumnInfo copyColumnInfo() {
            return (MediaTranscodeColumnInfo) super.b();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }
    }
    /**
     * Null until a() runs; every accessor reads its column index from here.
     */
    private MediaTranscodeColumnInfo columnInfo;
    /**
     * Null until a() runs. Since a() leaves a state that is already set untouched, each proxy is
     * bound once.
     */
    private ProxyState<MediaTranscode> proxyState;
    /**
     * Column names in the same order in which createRealmObjectSchema adds the fields. The list is
     * wrapped as unmodifiable, so add or remove on it throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<>();
        field_names.add("queued_at");
        field_names.add("started_at");
        field_names.add("loaded_at");
        field_names.add("encoded_at");
        field_names.add("saved_at");
        field_names.add("error_at");
        field_names.add("error");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }

    MediaTranscodeRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        // A second call returns here and keeps the first binding, even if objectContext has
        // changed since.
        if (proxyState != null) {
            return;
        }
        // Bind this proxy to the realm, row and column info of the current object context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was prepared for this class; a column info of another class
        // throws ClassCastException.
        columnInfo = (MediaTranscodeColumnInfo) context.c();
        proxyState = new ProxyState<>(this);
        // Four values from the same context are handed to the new state in this order through
        // overloads of a.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$queued_at() {
        // Every read first calls proxyState.a().e(). If the row's b reports true for the column,
        // null is returned without calling j; otherwise j's value is cast to Date. The other Date
        // getters below follow the same steps with their own index.
        proxyState.a().e();
        return proxyState.b().b(columnInfo.queuedAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.queuedAtIndex);
    }

    @Override
    public void realmSet$queued_at(java.util.Date value) {
        // There are two write paths. When proxyState.f() is true and proxyState.c() is false, the
        // value is dropped. When f() is true and c() is true, the write goes through the row's
        // table b(), with the row index from c() and a trailing true. Otherwise proxyState.a().e()
        // runs first and the row is written directly: c(index) for null, a(index, value) for a
        // Date. The other setters repeat this shape.
        if (proxyState.f()) {
            // Returning here drops the value silently; no exception tells the caller that nothing
            // was stored.
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.queuedAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.queuedAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.queuedAtIndex);
            } else {
                proxyState.b().a(columnInfo.queuedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$started_at() {
        // started_at is read with the same steps, by startedAtIndex.
        proxyState.a().e();
        return proxyState.b().b(columnInfo.startedAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.startedAtIndex);
    }

    @Override
    public void realmSet$started_at(java.util.Date value) {
        // As in realmSet$queued_at, the f() path writes nothing for started_at when c() is false.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.startedAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.startedAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.startedAtIndex);
            } else {
                proxyState.b().a(columnInfo.startedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$loaded_at() {
        // loaded_at follows the queued_at read steps, so a true from b on loadedAtIndex gives
        // null.
        proxyState.a().e();
        return proxyState.b().b(columnInfo.loadedAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.loadedAtIndex);
    }

    @Override
    public void realmSet$loaded_at(java.util.Date value) {
        // As for the other dates, null goes to c(loadedAtIndex) on the direct path instead of the
        // Date overload.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.loadedAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.loadedAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.loadedAtIndex);
            } else {
                proxyState.b().a(columnInfo.loadedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$encoded_at() {
        proxyState.a().e();
        return proxyState.b().b(columnInfo.encodedAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.encodedAtIndex);
    }

    @Override
    public void realmSet$encoded_at(java.util.Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.encodedAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.encodedAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.encodedAtIndex);
            } else {
                proxyState.b().a(columnInfo.encodedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$saved_at() {
        // saved_at is read like the other dates, with the a().e() call always made before the row
        // is touched.
        proxyState.a().e();
        return proxyState.b().b(columnInfo.savedAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.savedAtIndex);
    }

    @Override
    public void realmSet$saved_at(java.util.Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.savedAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.savedAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.savedAtIndex);
            } else {
                proxyState.b().a(columnInfo.savedAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$error_at() {
        proxyState.a().e();
        return proxyState.b().b(columnInfo.errorAtIndex)
                ? null : (java.util.Date) proxyState.b().j(columnInfo.errorAtIndex);
    }

    @Override
    public void realmSet$error_at(java.util.Date value) {
        // error_at uses the same split between the f() path and the direct path, keyed by
        // errorAtIndex.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.errorAtIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.errorAtIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.errorAtIndex);
            } else {
                proxyState.b().a(columnInfo.errorAtIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.lang.String realmGet$error() {
        proxyState.a().e();
        // Unlike the Date getters, no b check is made before reading. k's value for errorIndex is
        // cast to String and returned as is, so a null passes straight through.
        return (java.lang.String) proxyState.b().k(columnInfo.errorIndex);
    }

    @Override
    public void realmSet$error(java.lang.String value) {
        // Same two paths as the Date setters; a non-null String goes to the a overloads that take
        // the String value.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row _row = proxyState.b();
            if (value == null) {
                _row.b().a(columnInfo.errorIndex, _row.c(), true);
            } else {
                _row.b().a(columnInfo.errorIndex, _row.c(), value, true);
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.errorIndex);
            } else {
                proxyState.b().a(columnInfo.errorIndex, value);
            }
        }
    }

    /**
     * Adds the seven fields only when realmSchema.c reports no "MediaTranscode" entry. Otherwise
     * the entry from realmSchema.a is returned with no fields added.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("MediaTranscode")) {
            realmObjectSchema = realmSchema.b("MediaTranscode");
            // Every field gets the same three false flags; only the type differs, DATE for the six
            // timestamps and STRING for error.
            realmObjectSchema.b("queued_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("started_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("loaded_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("encoded_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("saved_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("error_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("error", RealmFieldType.STRING, false, false, false);
        } else {
            realmObjectSchema = realmSchema.a("MediaTranscode");
        }
        return realmObjectSchema;
    }

    /**
     * Checks an existing table against this class and returns its resolved column info. Any
     * mismatch throws RealmMigrationNeededException carrying the path from sharedRealm.h(). The
     * checks run in a fixed order: table present, column count, no primary key, then for each
     * field its presence, its type and the table.a flag. The first failing check decides the
     * message.
     */
    public static MediaTranscodeColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_MediaTranscode")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'MediaTranscode' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_MediaTranscode");
        final long columnCount = table.c();
        // Fewer than seven columns always fails. More than seven only fails when allowExtraColumns
        // is false. With 9 columns and the flag set, "expected 7 but was 9" is logged and checking
        // goes on.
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
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column name to its type, extra columns included, so the lookups below find
        // fields wherever they sit in the table.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Column indices are resolved here, before the per-field checks below, which use them for
        // the table.a tests.
        final MediaTranscodeColumnInfo columnInfo = new MediaTranscodeColumnInfo(sharedRealm.h(), table);

        // A table for which f() is true fails here; the message names the column at index e().
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }

        // For each field, a missing name throws first, then a type other than DATE, then a false
        // table.a for the field's index. The same three checks repeat for every field.
        if (!columnTypes.containsKey("queued_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'queued_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The != test would also fail on a null from get, but containsKey just above has already
        // ruled that out.
        if (columnTypes.get("queued_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'queued_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.queuedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'queued_at' is required. Either set @Required to field 'queued_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("started_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'started_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("started_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'started_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.startedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'started_at' is required. Either set @Required to field 'started_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loaded_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'loaded_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loaded_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'loaded_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.loadedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'loaded_at' is required. Either set @Required to field 'loaded_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("encoded_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'encoded_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("encoded_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'encoded_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.encodedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'encoded_at' is required. Either set @Required to field 'encoded_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("saved_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'saved_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("saved_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'saved_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.savedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'saved_at' is required. Either set @Required to field 'saved_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("error_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'error_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("error_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'error_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.errorAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'error_at' is required. Either set @Required to field 'error_at' or migrate using RealmObjectSchema.setNullable().");
        }
        // error goes through the same three checks, with STRING as the required type.
        if (!columnTypes.containsKey("error")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'error' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("error") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'error' in existing Realm file.");
        }
        if (!table.a(columnInfo.errorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'error' is required. Either set @Required to field 'error' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check passed, so the caller gets indices that match this table's
        // layout.
        return columnInfo;
    }

    /**
     * The same "class_MediaTranscode" name that validateTable looks up in the SharedRealm.
     */
    public static String getTableName() {
        return "class_MediaTranscode";
    }

    /**
     * Fills a new object from json key by key. A missing key leaves that field as obj had it, and
     * a JSON null sets the field to null. Any other value goes through the field's setter.
     */
    public static MediaTranscode createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The empty list passed to realm.a along with true excludes no field.
        final List<String> excludeFields = Collections.emptyList();
        MediaTranscode obj = realm.a(MediaTranscode.class, true, excludeFields);
        if (json.has("queued_at")) {
            if (json.isNull("queued_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$queued_at(null);
            } else {
                Object timestamp = json.get("queued_at");
                // Date fields accept two encodings. A String goes through JsonUtils.stringToDate;
                // anything else is read with getLong and becomes new Date(long), counted in
                // milliseconds, so 1500 gives a Date 1.5 seconds after the epoch. A non-numeric
                // value such as true makes getLong throw JSONException.
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$queued_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$queued_at(new Date(json.getLong("queued_at")));
                }
            }
        }
        if (json.has("started_at")) {
            if (json.isNull("started_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$started_at(null);
            } else {
                // started_at accepts the same String or numeric forms as queued_at.
                Object timestamp = json.get("started_at");
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$started_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$started_at(new Date(json.getLong("started_at")));
                }
            }
        }
        if (json.has("loaded_at")) {
            if (json.isNull("loaded_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$loaded_at(null);
            } else {
                Object timestamp = json.get("loaded_at");
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$loaded_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$loaded_at(new Date(json.getLong("loaded_at")));
                }
            }
        }
        if (json.has("encoded_at")) {
            if (json.isNull("encoded_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$encoded_at(null);
            } else {
                Object timestamp = json.get("encoded_at");
                // encoded_at uses the same String or milliseconds rule.
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$encoded_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$encoded_at(new Date(json.getLong("encoded_at")));
                }
            }
        }
        if (json.has("saved_at")) {
            if (json.isNull("saved_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$saved_at(null);
            } else {
                Object timestamp = json.get("saved_at");
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$saved_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$saved_at(new Date(json.getLong("saved_at")));
                }
            }
        }
        if (json.has("error_at")) {
            if (json.isNull("error_at")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$error_at(null);
            } else {
                Object timestamp = json.get("error_at");
                if (timestamp instanceof String) {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$error_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaTranscodeRealmProxyInterface) obj).realmSet$error_at(new Date(json.getLong("error_at")));
                }
            }
        }
        // error is a plain string: a JSON null clears it, otherwise getString supplies the value.
        if (json.has("error")) {
            if (json.isNull("error")) {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$error(null);
            } else {
                ((MediaTranscodeRealmProxyInterface) obj).realmSet$error((String) json.getString("error"));
            }
        }
        // Only the keys present in json have been applied to obj.
        return obj;
    }

    /**
     * Returns object unchanged when it already belongs to this Realm. If cache already holds a
     * copy of object, that copy is returned; otherwise a fresh copy is made. An object whose
     * proxy's Realm has a c different from realm's fails with IllegalArgumentException.
     */
    public static MediaTranscode copyOrUpdate(Realm realm, MediaTranscode object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only proxies whose state has a non-null a() are checked; plain MediaTranscode
            // instances skip this test.
            if (proxy.c().a() != null && proxy.c().a().c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // A proxy whose Realm has the same f() as realm is returned as it is, with no new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // A hit means this source was already copied with the same cache, so the earlier result is
        // reused instead of adding another object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MediaTranscode) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Copies all seven fields from newObject, one by one through the interface, into a new object
     * obtained from realm.a. The cache lookup here gives direct callers the same reuse that
     * copyOrUpdate gives.
     */
    public static MediaTranscode copy(Realm realm, MediaTranscode newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MediaTranscode) cachedRealmObject;
        } else {
            MediaTranscode realmObject = realm.a(MediaTranscode.class, false, Collections.emptyList());
            // Recorded before any field is copied, so any lookup of newObject in cache from here
            // on returns this object.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$queued_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$queued_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$started_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$started_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$loaded_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$loaded_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$encoded_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$encoded_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$saved_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$saved_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$error_at(((MediaTranscodeRealmProxyInterface) newObject).realmGet$error_at());
            ((MediaTranscodeRealmProxyInterface) realmObject).realmSet$error(((MediaTranscodeRealmProxyInterface) newObject).realmGet$error());
            // Each source not already in the cache yields a new object from realm.a.
            return realmObject;
        }
    }

    /**
     * Makes a plain MediaTranscode holding the field values of realmObject. currentDepth counts
     * steps from the root copy and maxDepth caps it. cache maps each source to its copy and the
     * depth it was copied at, so a source reached twice yields one copy.
     */
    public static MediaTranscode createDetachedCopy(MediaTranscode realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 0, the root at depth 0 is copied and anything at depth 1 gets null; a null
        // realmObject also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        MediaTranscode unmanagedObject;
        if (cachedObject != null) {
            // Reached again at the same or a greater depth, the earlier copy is returned as is.
            // Reached at a smaller depth, say 1 after an earlier 2, the copy is reused, its stored
            // depth lowered to 1, and its fields copied again below.
            if (currentDepth >= ((CacheData) cachedObject).a) {
                return (MediaTranscode) ((CacheData) cachedObject).b;
            } else {
                unmanagedObject = (MediaTranscode) ((CacheData) cachedObject).b;
                cachedObject.a = currentDepth;
            }
        } else {
            // Cached before the fields are filled, so a lookup of the same source later in this
            // call finds this copy.
            unmanagedObject = new MediaTranscode();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        }
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$queued_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$queued_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$started_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$started_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$loaded_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$loaded_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$encoded_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$encoded_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$saved_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$saved_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$error_at(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$error_at());
        ((MediaTranscodeRealmProxyInterface) unmanagedObject).realmSet$error(((MediaTranscodeRealmProxyInterface) realmObject).realmGet$error());
        return unmanagedObject;
    }


    /**
     * Lists each field as {name:value} in schema order between "MediaTranscode = [" and "]",
     * writing "null" for fields with no value. An invalid object gives "Invalid object" with no
     * field read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MediaTranscode = [");
        stringBuilder.append("{").append("queued_at").append(":");
        // Each getter here is called twice, once for the null test and once for the value that is
        // appended.
        stringBuilder.append(realmGet$queued_at() != null ? realmGet$queued_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("started_at").append(":");
        stringBuilder.append(realmGet$started_at() != null ? realmGet$started_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("loaded_at").append(":");
        stringBuilder.append(realmGet$loaded_at() != null ? realmGet$loaded_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("encoded_at").append(":");
        stringBuilder.append(realmGet$encoded_at() != null ? realmGet$encoded_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("saved_at").append(":");
        stringBuilder.append(realmGet$saved_at() != null ? realmGet$saved_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("error_at").append(":");
        stringBuilder.append(realmGet$error_at() != null ? realmGet$error_at() : "null").append("}").append(",");
        stringBuilder.append("{").append("error").append(":");
        stringBuilder.append(realmGet$error() != null ? realmGet$error() : "null").append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state bound by a(); it is null until a() has run.
     */
    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row index with the 17 and 31 scheme,
     * matching what equals compares. The long index is folded by XOR of its halves. Index 5 gives
     * 5. Index 4294967297 (2^32+1) XORs to 2^32, and the int cast keeps only its low 32 bits, so
     * it adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        // A null path or table name adds 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass must match, a plain MediaTranscode never equals a proxy, even if both
        // hold the same values.
        if (o == null || getClass() != o.getClass()) return false;

        MediaTranscodeRealmProxy aMediaTranscode = (MediaTranscodeRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aMediaTranscode.proxyState.a().f();
        // Null-aware compare: two null paths count as equal, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aMediaTranscode.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same path and table but a different row index means a different row, so the proxies are
        // not equal.
        if (proxyState.b().c() != aMediaTranscode.proxyState.b().c()) return false;

        return true;
    }

}
