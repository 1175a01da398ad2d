/*
 * Implements the Realm proxy for the CastingCounters model, whose only field is the nullable
 * integer onboard_applications. The static methods create or check the schema entry, build objects
 * from JSON, copy plain objects into a Realm and make plain copies back out. The instance getter
 * and setter read and write that field through the row held in proxyState, using the column value
 * in columnInfo.a. An instance needs a() to fill columnInfo and proxyState before either accessor
 * is called, because both read those fields. The value in columnInfo.a is set when
 * CastingCountersColumnInfo is built from the table during validation.
 */
package io.realm;

import com.cylalia.savarin.app.models.CastingCounters;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CastingCountersRealmProxy extends CastingCounters
    implements CastingCountersRealmProxyInterface, RealmObjectProxy {

    /**
     * Column data for the one field; clone() and b() both return a(), which casts the result of
     * super.b() back to this type so callers keep the typed field.
     */
    static final class CastingCountersColumnInfo extends ColumnInfo implements Cloneable {

        /**
         * Computed in the constructor from the path, the table, the class name and the field name,
         * and passed as the column argument by every row read, row write and nullability check in
         * this proxy.
         */
        public long a;

        @Override
        public ColumnInfo b() {
            return a();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Puts the same value into a one-entry map under the field name before handing the map to
         * a(Map), so lookup by name agrees with the typed field.
         */
        CastingCountersColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<String, Long>(1);
            this.a = a(path, table, "CastingCounters", "onboard_applications");
            indicesMap.put("onboard_applications", a);

            a(indicesMap);
        }

        /**
         * Copies the typed field and then the map from other.c(); passing any other ColumnInfo
         * subclass fails at the cast with ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src) {
            final CastingCountersColumnInfo other = (CastingCountersColumnInfo) src;
            this.a = other.a;

            a(other.c());
        }

        public final CastingCountersColumnInfo a() {
            return (CastingCountersColumnInfo) super.b();
        }
    }
    private CastingCountersColumnInfo columnInfo;
    private ProxyState<CastingCounters> proxyState;
    /**
     * Lists the field names in declaration order, wrapped as unmodifiable so callers can't add or
     * remove entries.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("onboard_applications");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CastingCountersRealmProxy() {
        proxyState.g();
    }

    /**
     * The null check makes later calls return at once, so the state taken from the context on the
     * first call is kept; columnInfo is cast from context.c() and proxyState gets four values from
     * the context.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        columnInfo = (CastingCountersColumnInfo) context.c();
        proxyState = new ProxyState<CastingCounters>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public Integer realmGet$onboard_applications() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.a)) {
            return null;
        }
        return (int) proxyState.b().f(columnInfo.a);
    }

    /**
     * Has two paths: when proxyState.f() is true the write goes through the row's table using the
     * row's c() and a trailing true, and it is dropped without error when proxyState.c() is false;
     * otherwise proxyState.a().e() runs first and the row is written directly.
     */
    public void realmSet$onboard_applications(Integer value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            Row row = proxyState.b();
            // Null is given its own call because it can't be unboxed into the value overload used
            // on the other branch.
            if (value == null) {
                row.b().a(columnInfo.a, row.c(), true);
            } else {
                row.b().a(columnInfo.a, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        // On the direct path a null value clears the column through c and returns, so it never
        // reaches the value write below.
        if (value == null) {
            proxyState.b().c(columnInfo.a);
            return;
        }
        proxyState.b().a(columnInfo.a, value);
    }

    // Returns the schema entry for CastingCounters, adding it first if it does not exist yet.
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("CastingCounters")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("CastingCounters");
            // The field is registered as INTEGER, the same type that a(SharedRealm, boolean) later
            // demands of the stored column.
            realmObjectSchema.b("onboard_applications", RealmFieldType.INTEGER, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("CastingCounters");
    }

    // Checks the stored table against this model and returns its column indices.
    public static CastingCountersColumnInfo a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Checks run in a fixed order: the table exists, the column count, the primary key, the
        // field's presence, its type and whether it allows null; the first failure throws
        // RealmMigrationNeededException.
        if (!sharedRealm.a("class_CastingCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'CastingCounters' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_CastingCounters");
        final long columnCount = table.c();
        // Exactly one column is expected: fewer always throws, and more only logs when
        // allowExtraColumns is true; for example, 3 columns with allowExtraColumns false throws
        // "expected 1 but was 3".
        if (columnCount != 1) {
            if (columnCount < 1) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 1 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 1 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 1 but was " + columnCount);
            }
        }
        // Maps each column name to its type so the field checks below find the field by name,
        // whatever its column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final CastingCountersColumnInfo columnInfo = new CastingCountersColumnInfo(sharedRealm.h(), table);

        // The model has no primary key, so a table for which f() is true fails, and the message
        // names the column at e().
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }
        if (!columnTypes.containsKey("onboard_applications")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'onboard_applications' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("onboard_applications") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'onboard_applications' in existing Realm file.");
        }
        // The Integer field can hold null, so a stored column whose check here is false fails with
        // the message saying it does not support null values.
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'onboard_applications' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'onboard_applications' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * Gives the internal table name, the same class_ prefixed name looked up in a(SharedRealm,
     * boolean).
     */
    public static String b() {
        return "class_CastingCounters";
    }

    @SuppressWarnings("cast")
    public static CastingCounters createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
          throws JSONException {
        // Creates the object through realm.a, then sets the field only when the key is present:
        // JSON null sets null, any other value goes through getInt, which throws JSONException for
        // a value it can't read as an int, and a missing key leaves the field as created.
        CastingCounters obj = realm.a(CastingCounters.class, true, Collections.<String>emptyList());
        if (json.has("onboard_applications")) {
            if (json.isNull("onboard_applications")) {
                ((CastingCountersRealmProxyInterface) obj).realmSet$onboard_applications(null);
            } else {
                ((CastingCountersRealmProxyInterface) obj).realmSet$onboard_applications((int) json.getInt("onboard_applications"));
            }
        }
        return obj;
    }

    // Returns the object itself if this Realm already manages it, else a managed copy.
    @SuppressWarnings("cast")
    public static CastingCounters copyOrUpdate(Realm realm, CastingCounters object, boolean update,
                                    Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects an object whose Realm's c differs from this Realm's, with the message referring
        // to other threads.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                    + " threads cannot be copied into this Realm instance.");
        }
        // When the object's Realm gives the same f() as this one, the object is returned unchanged
        // and nothing is copied.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // An object already copied during this operation comes back from cache, so each source
        // object maps to one managed object.
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (CastingCounters) realmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    public static CastingCounters b(Realm realm, CastingCounters newObject, boolean update,
                                    Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CastingCounters) cachedRealmObject;
        }

        // Registers the new object in the cache before copying the field, so later lookups of
        // newObject in the same cache reuse it.
        CastingCounters realmObject = realm.a(CastingCounters.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CastingCountersRealmProxyInterface) realmObject).realmSet$onboard_applications(((CastingCountersRealmProxyInterface) newObject).realmGet$onboard_applications());
        return realmObject;
    }

    // Makes an unmanaged copy, reusing copies already made at the same or a lower depth.
    public static CastingCounters createDetachedCopy(CastingCounters realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        CastingCounters unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new CastingCounters();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else {
            // Example: when the cache holds a copy made at depth 1, a call at depth 2 returns it
            // untouched, while a call at depth 0 reuses the same copy, lowers its depth to 0 and
            // copies the field again.
            if (currentDepth >= cachedObject.a) {
                return (CastingCounters) cachedObject.b;
            }
            unmanagedObject = (CastingCounters) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((CastingCountersRealmProxyInterface) unmanagedObject).realmSet$onboard_applications(((CastingCountersRealmProxyInterface) realmObject).realmGet$onboard_applications());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Gives "Invalid object" when isValid is false; otherwise, for example, "CastingCounters =
        // [{onboard_applications:5}]", with null printed as null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CastingCounters = [");
        stringBuilder.append("{onboard_applications:");
        stringBuilder.append(realmGet$onboard_applications() != null ? realmGet$onboard_applications() : "null");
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
        if (o == null || getClass() != o.getClass()) return false;
        CastingCountersRealmProxy aCastingCounters = (CastingCountersRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aCastingCounters.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aCastingCounters.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aCastingCounters.proxyState.b().c()) return false;

        return true;
    }

}
