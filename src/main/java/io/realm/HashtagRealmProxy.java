/*
 * Maps the Hashtag model onto a table with a string primary key column "value" and a link column
 * "counters" to a HashtagCounters row. validateTable checks an existing table against that layout
 * and returns the column-index holder. An instance reads that holder and its proxy state from the
 * thread-local BaseRealm.objectContext in a(), before any getter or setter runs.
 * createOrUpdateFromJson, copyOrUpdate, copy and updateCounters find or create rows by primary key
 * and then write the counters link, sharing a cache map so each source object maps to one managed
 * object. createDetachedCopy goes the other way, into plain Hashtag objects down to a depth limit.
 */
package io.realm;

import com.cylalia.savarin.app.models.Hashtag;
import com.cylalia.savarin.app.models.HashtagCounters;

import io.realm.exceptions.RealmException;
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

public class HashtagRealmProxy extends Hashtag implements RealmObjectProxy, HashtagRealmProxyInterface {

    /**
     * Holds the column positions of the two fields, looked up by name in the given table, and also
     * registers them in a name-to-index map handed to the base class.
     */
    static final class HashtagColumnInfo extends ColumnInfo implements Cloneable {

        public long valueIndex;
        public long countersIndex;

        @Override
        public ColumnInfo b() {
            return copyColumnInfo();
        }

        /**
         * clone returns the same copy as b(), so both give back a HashtagColumnInfo rather than a
         * bare ColumnInfo.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        HashtagColumnInfo(String path, Table table) {

            // Sized for exactly the two persisted fields.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(2);
            this.valueIndex = a(path, table, "Hashtag", "value");
            indicesMap.put("value", this.valueIndex);

            this.countersIndex = a(path, table, "Hashtag", "counters");
            indicesMap.put("counters", this.countersIndex);

            a(indicesMap);
        }

        /**
         * Copies both indices and the base map from another holder; passing any ColumnInfo that is
         * not a HashtagColumnInfo fails the cast with ClassCastException.
         */
        @Override
        public final void a(ColumnInfo other) {

            final HashtagColumnInfo otherInfo = (HashtagColumnInfo) other;
            this.valueIndex = otherInfo.valueIndex;
            this.countersIndex = otherInfo.countersIndex;

            a(otherInfo.c());
        }

        public final HashtagColumnInfo copyColumnInfo() {
            return (HashtagColumnInfo) super.b();
        }

    }

    /**
     * Both stay null until a() fills them, and every accessor dereferences both.
     */
    private HashtagColumnInfo columnInfo;
    private ProxyState<Hashtag> proxyState;

    /**
     * Field names in declaration order, wrapped so callers cannot modify the list.
     */
    private static final List<String> FIELD_NAMES;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("value");
        fieldNames.add("counters");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    HashtagRealmProxy() {
        proxyState.g();
    }

    /**
     * Returns at once when state already exists, so a second call keeps the first state. Otherwise
     * it takes column info and four values from the thread-local context, which
     * createOrUpdateFromJson and copyOrUpdate set just before constructing a proxy and clear in a
     * finally block.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (HashtagColumnInfo) context.c();
        proxyState = new ProxyState<Hashtag>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        // Each getter calls proxyState.a().e() before it touches the row.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.valueIndex);
    }

    /**
     * Nothing is ever written here: while proxyState.f() is true the call returns silently, and
     * the key reaches the row only through the realm.a(Hashtag.class, key, ...) calls in copy and
     * createOrUpdateFromJson.
     */
    @Override
    public void realmSet$value(String value) {
        // The primary key may only be set while the object is being created.
        if (!proxyState.f()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'value' cannot be changed after object was created.");
        }
    }

    @Override
    public HashtagCounters realmGet$counters() {
        proxyState.a().e();
        // An unset link yields null instead of an object built from a missing row.
        if (proxyState.b().a(columnInfo.countersIndex)) {
            return null;
        }
        // Wraps the linked row as a HashtagCounters object with an empty exclusion list.
        return proxyState.a().a(HashtagCounters.class, proxyState.b().m(columnInfo.countersIndex), false, Collections.<String>emptyList());


    }

    /**
     * Two paths are chosen by proxyState.f(). In the first, the link is written only when
     * proxyState.c() is true and "counters" is not listed in proxyState.d(); an unmanaged value is
     * first copied in through the Realm. In the second, an unmanaged value is rejected instead of
     * copied. Both paths require the target to be valid and to belong to this same Realm instance,
     * checked by reference.
     */
    @Override
    public void realmSet$counters(HashtagCounters value) {
        if (proxyState.f()) {
            if (proxyState.c() && !proxyState.d().contains("counters")) {
                HashtagCounters realmModelValue = value;
                if (value != null && !RealmObject.isManaged(value)) {
                    realmModelValue = ((Realm) proxyState.a()).a(value);
                }

                final Row row = proxyState.b();
                if (realmModelValue == null) {
                    row.o(columnInfo.countersIndex);
                } else {
                    if (!RealmObject.isValid(realmModelValue)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }

                    // Compared by reference, so a managed object from another Realm instance is
                    // refused even if it has the same file.
                    if (((RealmObjectProxy) realmModelValue).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.countersIndex, row.c(), ((RealmObjectProxy) realmModelValue).c().b().c(), true);
                }
            }
            return;
        }

        proxyState.a().e();
        if (value == null) {
            proxyState.b().o(columnInfo.countersIndex);
            return;
        }
        // Unlike the first branch, this path never copies a plain object in, so callers must pass
        // a managed one or null.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.countersIndex, ((RealmObjectProxy) value).c().b().c());
    }

    /**
     * Adds the Hashtag class only when it is absent. The HashtagCounters schema is created first
     * if missing, because the counters field is declared with that schema object.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Hashtag")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Hashtag");
            realmObjectSchema.b("value", RealmFieldType.STRING, true, true, false);
            if (!realmSchema.c("HashtagCounters")) {
                HashtagCountersRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("counters", RealmFieldType.OBJECT, realmSchema.a("HashtagCounters"));
            return realmObjectSchema;
        }
        return realmSchema.a("Hashtag");
    }

    /**
     * Checks run in a fixed order and the first failure throws RealmMigrationNeededException. The
     * order is: class present, column count, primary key on "value", "value" typed STRING,
     * nullable and indexed, then "counters" typed OBJECT and linking to the HashtagCounters table.
     * Fewer than two columns always fails. More columns fail unless allowExtraColumns is set; for
     * example, 3 columns with the flag set are only logged, and validation continues.
     */
    public static HashtagColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Hashtag")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Hashtag' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Hashtag");
        final long columnCount = table.c();
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects every column, extra ones included, so the later lookups by name still work when
        // extra columns were allowed.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved here because the primary key check that follows compares against
        // valueIndex.
        final HashtagColumnInfo columnInfo = new HashtagColumnInfo(sharedRealm.h(), table);

        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'value' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.valueIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field value");
        }

        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'value' in existing Realm file.");
        }
        // The key column must allow nulls, matching the null-key lookups in createOrUpdateFromJson
        // and copyOrUpdate.
        if (!table.a(columnInfo.valueIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'value' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (!table.j(table.a("value"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'value' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("counters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'counters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("counters") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'HashtagCounters' for field 'counters'");
        }
        if (!sharedRealm.a("class_HashtagCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_HashtagCounters' for field 'counters'");
        }
        Table table_2 = sharedRealm.b("class_HashtagCounters");
        // The link must point at the HashtagCounters table itself, not merely at some object
        // table.
        if (!table.e(columnInfo.countersIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'counters': '" + table.e(columnInfo.countersIndex).j() + "' expected - was '" + table_2.j() + "'");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_Hashtag";
    }

    /**
     * With update set, the row is looked up by the JSON "value". A missing or null "value"
     * searches for the null key, and a found row is wrapped through the object context. With no
     * match, or without update, a new row is created with that key, and a JSON object lacking
     * "value" then throws IllegalArgumentException. "counters" is applied last in either case.
     */
    public static Hashtag createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        Hashtag obj = null;
        if (update) {
            Table table = realm.c(Hashtag.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            if (json.isNull("value")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("value"));
            }
            // -1 means no row has this primary key
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Hashtag.class), false, Collections.<String>emptyList());
                    obj = new HashtagRealmProxy();
                } finally {
                    // Clearing the context in finally keeps a failed construction from leaving
                    // stale state for the next proxy built on this thread.
                    objectContext.f();
                }
            }
        }
        if (obj == null) {
            // The field name is listed in excludeFields for the create call only when the JSON
            // carries it, because the block below sets it explicitly.
            if (json.has("counters")) {
                excludeFields.add("counters");
            }
            if (json.has("value")) {
                if (json.isNull("value")) {
                    obj = (HashtagRealmProxy) realm.a(Hashtag.class, null, true, excludeFields);
                } else {
                    obj = (HashtagRealmProxy) realm.a(Hashtag.class, json.getString("value"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'value'.");
            }
        }
        // A JSON null clears the link; a nested object is created or updated recursively with the
        // same update flag.
        if (json.has("counters")) {
            if (json.isNull("counters")) {
                ((HashtagRealmProxyInterface) obj).realmSet$counters(null);
            } else {
                HashtagCounters counterObj = HashtagCountersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("counters"), update);
                ((HashtagRealmProxyInterface) obj).realmSet$counters(counterObj);
            }
        }
        return obj;
    }

    /**
     * A proxy from another thread's Realm throws. One already managed by a Realm whose f() equals
     * this Realm's f() is returned unchanged. A source already in the cache returns its earlier
     * copy. With update, an existing row with the same key is refreshed by updateCounters;
     * otherwise, or when no row matches, copy creates a new one.
     */
    @SuppressWarnings("cast")
    public static Hashtag copyOrUpdate(Realm realm, Hashtag object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        Object com_cylalia_savarin_app_models_Hashtag_ = (RealmObjectProxy) cache.get(object);
        if (com_cylalia_savarin_app_models_Hashtag_ != null) {
            return (Hashtag) com_cylalia_savarin_app_models_Hashtag_;
        } else {
            HashtagRealmProxy realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Hashtag.class);
                long pkColumnIndex = table.e();
                String value = ((HashtagRealmProxyInterface) object).realmGet$value();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                // -1 means no row has this primary key
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Hashtag.class), false, Collections.<String>emptyList());
                        realmObject = new HashtagRealmProxy();
                        // Cached before updateCounters runs, so a counters graph that leads back
                        // to this object reuses this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                }
            }
            if (canUpdate) {
                return updateCounters(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the source's key, then sets counters from the cache or through
     * HashtagCountersRealmProxy.copyOrUpdate. A null counters clears the link.
     */
    public static Hashtag copy(Realm realm, Hashtag newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Hashtag) cachedRealmObject;
        } else {
            Hashtag realmObject = realm.a(Hashtag.class, ((HashtagRealmProxyInterface) newObject).realmGet$value(), false, Collections.<String>emptyList());
            // The cache entry goes in before the nested copy, so a path from counters back to this
            // Hashtag finds this row instead of creating a second one.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            HashtagCounters countersObj = ((HashtagRealmProxyInterface) newObject).realmGet$counters();
            if (countersObj != null) {
                HashtagCounters countersRealm = (HashtagCounters) cache.get(countersObj);
                if (countersRealm != null) {
                    ((HashtagRealmProxyInterface) realmObject).realmSet$counters(countersRealm);
                } else {
                    ((HashtagRealmProxyInterface) realmObject).realmSet$counters(HashtagCountersRealmProxy.copyOrUpdate(realm, countersObj, update, cache));
                }
            } else {
                ((HashtagRealmProxyInterface) realmObject).realmSet$counters(null);
            }
            return realmObject;
        }
    }

    /**
     * Returns null past maxDepth. For example, with maxDepth 0 the Hashtag keeps its value, but
     * counters become null, since the nested call runs at depth 1.
     */
    public static Hashtag createDetachedCopy(Hashtag realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Hashtag standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Hashtag) cachedObject.b;
            } else {
                standaloneObject = (Hashtag) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            standaloneObject = new Hashtag();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((HashtagRealmProxyInterface) standaloneObject).realmSet$value(((HashtagRealmProxyInterface) realmObject).realmGet$value());

        // Deep copy of counters
        ((HashtagRealmProxyInterface) standaloneObject).realmSet$counters(HashtagCountersRealmProxy.createDetachedCopy(((HashtagRealmProxyInterface) realmObject).realmGet$counters(), currentDepth + 1, maxDepth, cache));

        return standaloneObject;
    }

    /**
     * Only the link is rewritten, because the matched row already holds the same primary key.
     * Nested objects are always copied with update set to true.
     */
    static Hashtag updateCounters(Realm realm, Hashtag realmObject, Hashtag newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Update the counters
        HashtagCounters countersObj = ((HashtagRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null) {
            HashtagCounters countersRealm = (HashtagCounters) cache.get(countersObj);
            if (countersRealm != null) {
                ((HashtagRealmProxyInterface) realmObject).realmSet$counters(countersRealm);
            } else {
                ((HashtagRealmProxyInterface) realmObject).realmSet$counters(HashtagCountersRealmProxy.copyOrUpdate(realm, countersObj, true, cache));
            }
        } else {
            ((HashtagRealmProxyInterface) realmObject).realmSet$counters(null);
        }
        return realmObject;
    }

    /**
     * Shows counters only as its type name or "null", never its contents.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Hashtag = [");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{counters:");
        stringBuilder.append(realmGet$counters() != null ? "HashtagCounters" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Combines the string from proxyState.a().f(), the table name and the row index, the same
     * three values equals compares. The 64-bit row index is folded by xoring its halves; for
     * example, row 5 contributes 5.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class test means a plain Hashtag never equals a proxy, even for the same data.
        if (o == null || getClass() != o.getClass()) return false;

        HashtagRealmProxy aHashtag = (HashtagRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aHashtag.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aHashtag.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aHashtag.proxyState.b().c()) return false;

        return true;
    }
}
