/*
 * Backs the LocationComponent model with a stored table of four String fields: type, code, value
 * and flag. The nested a_2 holds one long per field, looked up by field name from the table. Each
 * instance keeps an a_2 in field a and a ProxyState in field b, and a() fills both from the object
 * context read from BaseRealm.g_3. Every realmGet$ and realmSet$ accessor then goes through b,
 * using the matching long from a. Static helpers create or check the schema, build objects from
 * JSON, copy objects into a Realm and make detached copies, using caches keyed by the source
 * object; equals and hashCode compare path, table name and row index.
 */
package io.realm;

import com.cylalia.savarin.app.models.LocationComponent;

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
 * Subclasses the model so a proxy can stand wherever a LocationComponent is expected. Its
 * accessors read and write the row reached through b rather than the inherited fields.
 */
public class LocationComponentRealmProxy extends LocationComponent
    implements RealmObjectProxy, LocationComponentRealmProxyInterface {

    /** Column indices of the LocationComponent table. */
    static final class a_2 extends ColumnInfo
        implements Cloneable {

        /**
         * Each of a to d holds the long looked up for one column, in the order type, code, value,
         * flag; the accessors and the static validation each pick the one for their own field.
         */
        public long a;
        public long b;
        public long c;
        public long d;

        /**
         * Looks up each column by name under "LocationComponent" through the inherited a(path,
         * table, class, column), then stores the result both in its field and in a name-to-long
         * map sized for four entries. Finally it passes that map to the inherited a(Map).
         */
        a_2(String path, Table table) {
            Map<String, Long> columnNames = new HashMap<String, Long>(4);
            this.a = a(path, table, "LocationComponent",
                    "type");
            columnNames.put("type", this.a);
            this.b = a(path, table, "LocationComponent",
                    "code");
            columnNames.put("code", this.b);
            this.c = a(path, table,
                    "LocationComponent", "value");
            columnNames.put("value", this.c);
            this.d = a(path, table, "LocationComponent",
                    "flag");
            columnNames.put("flag", this.d);
            a(columnNames);
        }

        /**
         * Copies all four longs, and the map returned by c(), from another instance; the cast
         * throws ClassCastException if other is any other ColumnInfo subclass.
         */
        @Override
        public final void a(ColumnInfo other) {
            final a_2 otherInfo = (a_2) other;
            this.a = otherInfo.a;
            this.b = otherInfo.b;
            this.c = otherInfo.c;
            this.d = otherInfo.d;
            a(otherInfo.c());
        }

        /**
         * Returns the same result as a(), typed as the base class.
         */
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Calls super.b() directly, not this.b(), because the override of b() delegates back here,
         * so calling the override would recurse without end.
         */
        public final a_2 a() {
            return (a_2) super.b();
        }

        /**
         * Goes through a() instead of Object.clone, so clone and b() yield the same kind of copy;
         * nothing here throws CloneNotSupportedException.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();

        }

    }
    /**
     * Column longs for this instance; set once in a() from the object context.
     */
    private a_2 a;
    /**
     * State through which every accessor reaches its row; null until a() assigns it.
     */
    private ProxyState<LocationComponent> b;
    /**
     * Field names in the order type, code, value, flag, built once in the static block and wrapped
     * unmodifiable so callers cannot change the shared list.
     */
    private static final List<String> c;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("code");
        fieldNames.add("value");
        fieldNames.add("flag");
        c = Collections.unmodifiableList(fieldNames);
    }

    LocationComponentRealmProxy() {
        this.b.g();
    }

    // Takes the column info, row and Realm prepared for this instance.
    @Override
    @SuppressWarnings("cast")
    public void a() {
        // Only the first call sets up state; later calls leave a and b as they are.
        if (this.b == null) {
            // The context's c() supplies the column longs, and its a(), b(), d() and e() results
            // are handed to the new ProxyState in that order.
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3
                    .get();
            this.a = (a_2) objectContext.c();
            this.b = new ProxyState<LocationComponent>(this);
            b.a(objectContext.a());
            b.a(objectContext.b());
            b.a(objectContext.d());
            b.a(objectContext.e());
        }
    }
    /**
     * Calls e() on b.a() before reading, then takes the value at column a.a from the row through
     * k() and casts it to String; the cast throws ClassCastException if k returns another type.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(
                this.a.a);
    }

    /**
     * Two paths, chosen by b.f(). When it is true, the write happens only if b.c() is also true,
     * and goes through the row's b() with the row index row.c() and a trailing true. Otherwise e()
     * is called on b.a() first and the write goes straight to the row. In both paths null and
     * non-null values use different calls, so null never reaches the value overload.
     */
    @Override
    public void realmSet$type(String value) {
        if (this.b.f()) {
            // When f() is true but c() is false, the value is dropped without any error.
            if (this.b.c()) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.a, row.c(), true);
                } else {
                    row.b().a(this.a.a, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.a);
            } else {
                this.b.b().a(this.a.a, value);
            }
        }
    }
    /**
     * Same read as realmGet$type, on column a.b.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$code() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(
                this.a.b);
    }

    /**
     * Same two-path write as realmSet$type, on column a.b.
     */
    @Override
    public void realmSet$code(String value) {
        if (this.b.f()) {
            if (this.b.c()) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.b, row.c(), true);
                } else {
                    row.b().a(this.a.b, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.b);
            } else {
                this.b.b().a(this.a.b, value);
            }
        }
    }
    /**
     * Same read as realmGet$type, on column a.c.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(
                this.a.c);
    }

    /**
     * Same two-path write as realmSet$type, on column a.c.
     */
    @Override
    public void realmSet$value(String value) {
        if (this.b.f()) {
            if (this.b.c()) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.c, row.c(), true);
                } else {
                    row.b().a(this.a.c, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.c);
            } else {
                this.b.b().a(this.a.c, value);
            }
        }
    }
    /**
     * Same read as realmGet$type, on column a.d.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$flag() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(
                this.a.d);
    }

    /**
     * Same two-path write as realmSet$type, on column a.d.
     */
    @Override
    public void realmSet$flag(String value) {
        if (this.b.f()) {
            if (this.b.c()) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.d, row.c(), true);
                } else {
                    row.b()
                            .a(this.a.d, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.d);
            } else {
                this.b.b().a(this.a.d, value);
            }
        }
    }

    /** Creates the LocationComponent schema, or returns it if it already exists. */
    public static RealmObjectSchema createRealmObjectSchema(
            RealmSchema realmSchema) {
        // realmSchema.c("LocationComponent") decides the branch. When it is false, the class is
        // added with b(name) together with its four fields. When it is true, the existing schema
        // is fetched with a(name) and no fields are added, so a repeat call adds nothing.
        RealmObjectSchema realmObjectSchema = null;
        if (!realmSchema.c("LocationComponent")) {
            realmObjectSchema = realmSchema.b("LocationComponent");
            // All four fields are STRING with the same three false flags. The validation below
            // expects exactly four columns and a_2 reads exactly these names, so adding a field
            // here must be matched there.
            realmObjectSchema.b("type", RealmFieldType.STRING,
                    false,
                    false,
                    false);
            realmObjectSchema.b("code", RealmFieldType.STRING,
                    false,
                    false,
                    false);
            realmObjectSchema.b("value", RealmFieldType.STRING,
                    false,
                    false,
                    false);
            realmObjectSchema.b("flag", RealmFieldType.STRING,
                    false,
                    false,
                    false);
        } else {
            realmObjectSchema = realmSchema.a("LocationComponent");
        }
        return realmObjectSchema;
    }

    /** Checks the stored table against this model and returns its column indices. */
    public static a_2 a(
            SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Fails before any column is read if no table named class_LocationComponent exists.
        if (!sharedRealm.a("class_LocationComponent")) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "The 'LocationComponent' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_LocationComponent");
        final long columnCount = table.c();
        // Fewer than 4 columns always throws. More than 4 throws unless allowExtraColumns is set,
        // in which case it is only logged. For example, 5 columns with allowExtraColumns true logs
        // "expected 4 but was 5" and continues; with false, it throws that message.
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(
                        sharedRealm.h(),
                        "Field count is less than expected - expected 4 but was "
                                + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a(
                        "Field count is more than expected - expected 4 but was %1$d",
                        columnCount);
            } else {
                throw new RealmMigrationNeededException(
                        sharedRealm.h(),
                        "Field count is more than expected - expected 4 but was "
                                + columnCount);
            }
        }
        // Maps each column name to its type for positions 0 to columnCount-1, so the checks below
        // find fields by name wherever they sit; allowed extra columns are entered here too but
        // never checked.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, so the a_2 name lookups run before the containsKey
        // tests below, and the table.a calls can use its longs.
        final a_2 columnInfo = new a_2(
                sharedRealm.h(), table);

        // A table whose f() is true is rejected; the column named in the message comes from
        // table.b(table.e()).
        if (table.f()) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Primary Key defined for field "
                            + table.b(table.e())
                            + " was removed.");
        }
        // Each field gets three checks in order: present, of type STRING, then table.a on its
        // column long. The first failure throws, so later fields go unchecked.
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // get() cannot return null here because a missing key was rejected just above; != on enum
        // constants compares identity, which is how Java enum values compare.
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Field 'type' is required. Either set @Required to field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("code")) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Missing field 'code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("code") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Invalid type 'String' for field 'code' in existing Realm file.");
        }
        if (!table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Field 'code' is required. Either set @Required to field 'code' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("value")) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Missing field 'value' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("value") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Invalid type 'String' for field 'value' in existing Realm file.");
        }
        if (!table.a(columnInfo.c)) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Field 'value' is required. Either set @Required to field 'value' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("flag")) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Missing field 'flag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("flag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Invalid type 'String' for field 'flag' in existing Realm file.");
        }
        if (!table.a(columnInfo.d)) {
            throw new RealmMigrationNeededException(
                    sharedRealm.h(),
                    "Field 'flag' is required. Either set @Required to field 'flag' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when all four fields passed all three checks.
        return columnInfo;
    }

    /** Returns the name of the backing table. */
    public static String b() {
        // Same name that the validation checks for and opens.
        return "class_LocationComponent";
    }

    /** Creates a managed LocationComponent filled from the given JSON object. */
    public static LocationComponent createOrUpdateUsingJsonObject(Realm realm,
            JSONObject json, boolean update) throws JSONException {
        // Creates the managed object first through realm.a with true and an empty list, then sets
        // only the keys present in json. A JSON null sets the field to null, and an absent key
        // leaves the field as created.
        final LocationComponent obj = realm
                .a(LocationComponent.class, true,
                        Collections.<String> emptyList());
        // For {"type":null,"code":"FR"}, type becomes null, code becomes "FR", and value and flag
        // are not touched.
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((LocationComponentRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((LocationComponentRealmProxyInterface) obj)
                        .realmSet$type((java.lang.String) json
                                .getString("type"));
            }
        }
        if (json.has("code")) {
            if (json.isNull("code")) {
                ((LocationComponentRealmProxyInterface) obj).realmSet$code(null);
            } else {
                ((LocationComponentRealmProxyInterface) obj)
                        .realmSet$code((java.lang.String) json
                                .getString("code"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                ((LocationComponentRealmProxyInterface) obj).realmSet$value(null);
            } else {
                ((LocationComponentRealmProxyInterface) obj)
                        .realmSet$value((java.lang.String) json
                                .getString("value"));
            }
        }
        if (json.has("flag")) {
            if (json.isNull("flag")) {
                ((LocationComponentRealmProxyInterface) obj).realmSet$flag(null);
            } else {
                ((LocationComponentRealmProxyInterface) obj)
                        .realmSet$flag((java.lang.String) json
                                .getString("flag"));
            }
        }
        return obj;
    }

    /** Returns the object itself if this Realm already manages it, otherwise a managed copy. */
    @SuppressWarnings("cast")
    public static LocationComponent copyOrUpdate(Realm realm,
            LocationComponent object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects a proxy whose state's a() is non-null and has a c different from realm.c; a
        // plain LocationComponent, or a proxy whose a() is null, skips both tests.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().c != realm.c) {
            throw new IllegalArgumentException(
                    "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose a().f() equals realm.f() is returned as it is, with no copy; an object
        // from a Realm with a different f() goes on to the copy below.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).c().a() != null
                && ((RealmObjectProxy) object).c().a().f()
                        .equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3
                .get();
        // The cache maps source objects to copies already made in the same operation, so an object
        // reached twice yields one managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocationComponent) cachedRealmObject;
        } else {
            return b(realm, object, update, cache);
        }
    }

    /** Copies the fields of an unmanaged object into a new managed object. */
    public static LocationComponent b(Realm realm, LocationComponent newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache) {
        // Checks the cache again, so callers that go straight to b() also reuse earlier copies.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationComponent) cachedRealmObject;
        } else {
            // realm.a with false and an empty list makes the managed object, and it is registered
            // in the cache before its fields are set. The casts of newObject below throw
            // ClassCastException unless LocationComponent implements
            // LocationComponentRealmProxyInterface.
            LocationComponent realmObject = realm.a(LocationComponent.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((LocationComponentRealmProxyInterface) realmObject).realmSet$type(((LocationComponentRealmProxyInterface) newObject).realmGet$type());
            ((LocationComponentRealmProxyInterface) realmObject).realmSet$code(((LocationComponentRealmProxyInterface) newObject).realmGet$code());
            ((LocationComponentRealmProxyInterface) realmObject).realmSet$value(((LocationComponentRealmProxyInterface) newObject).realmGet$value());
            ((LocationComponentRealmProxyInterface) realmObject).realmSet$flag(((LocationComponentRealmProxyInterface) newObject).realmGet$flag());
            return realmObject;
        }
    }

    /** Creates an unmanaged copy, or returns null beyond the maximum depth. */
    public static LocationComponent createDetachedCopy(LocationComponent realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 2, a call at depth 3 returns null, and so does a null realmObject at any
        // depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LocationComponent unmanagedObject;
        // For a copy cached at depth 2: reached again at depth 2 or 3, it is returned unchanged;
        // reached at depth 1, its recorded depth drops to 1 and its fields are set again below.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (LocationComponent) cachedObject.b;
            } else {
                unmanagedObject = (LocationComponent) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new unmanaged object is cached with its depth before its fields are filled.
            unmanagedObject = new LocationComponent();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((LocationComponentRealmProxyInterface) unmanagedObject).realmSet$type(((LocationComponentRealmProxyInterface) realmObject).realmGet$type());
        ((LocationComponentRealmProxyInterface) unmanagedObject).realmSet$code(((LocationComponentRealmProxyInterface) realmObject).realmGet$code());
        ((LocationComponentRealmProxyInterface) unmanagedObject).realmSet$value(((LocationComponentRealmProxyInterface) realmObject).realmGet$value());
        ((LocationComponentRealmProxyInterface) unmanagedObject).realmSet$flag(((LocationComponentRealmProxyInterface) realmObject).realmGet$flag());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // Invalid objects return early, before any getter goes through b.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // A row with type "city" and the other fields null prints LocationComponent =
        // [{type:city},{code:null},{value:null},{flag:null}]; a stored string "null" prints the
        // same as a null field.
        StringBuilder stringBuilder = new StringBuilder("LocationComponent = [");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flag:");
        stringBuilder.append(realmGet$flag() != null ? realmGet$flag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * copyOrUpdate reads this through RealmObjectProxy.c() to compare the object's a() with the
     * target realm.
     */
    @Override
    public ProxyState<?> c() {
        return b;
    }

    @Override
    public int hashCode() {
        // Hashes where the row lives, not the field values: b.a().f(), the table name from j(),
        // and the row index. Two proxies for the same row therefore hash alike even after their
        // fields change, which keeps this consistent with equals.
        String realmName = b.a().f();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XOR with its upper half; row 5 contributes 5,
        // and row 2^32 contributes 1. A null name or table name contributes 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() rather than instanceof means a plain LocationComponent, or any subclass of
        // this proxy, never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        LocationComponentRealmProxy aLocationComponent = (LocationComponentRealmProxy)o;

        String path = b.a().f();
        String otherPath = aLocationComponent.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aLocationComponent.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal only when path, table name and row index all match, the same three parts hashCode
        // uses.
        if (b.b().c() != aLocationComponent.b.b().c()) return false;

        return true;
    }
}
