/*
 * Maps Tip objects onto rows of the class_Tip table. The nested a_2 holds the six column indices,
 * and a() binds them with a ProxyState from the current object context; every accessor then reads
 * or writes the bound row through those indices. createRealmObjectSchema declares the table,
 * a(SharedRealm, boolean) checks an existing table and builds the column info, and
 * createOrUpdateUsingJsonObject fills an object from JSON. copyOrUpdate and b copy a Tip into a
 * Realm, and createDetachedCopy copies one back out. Identity in equals and hashCode comes from
 * realm path, table name and row index, not field values.
 */
package io.realm;

import com.cylalia.savarin.app.models.Tip;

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

public class TipRealmProxy extends Tip
    implements RealmObjectProxy, TipRealmProxyInterface {

    /**
     * Column indices for the six Tip columns, resolved against one table; the base ColumnInfo also
     * keeps the name-to-index map passed in by the constructor.
     */
    static final class a_2 extends ColumnInfo implements Cloneable {

        /**
         * Index fields in field order: a is id, b userId, c paymentMethodNonce, d message, e
         * amount, f anonymous; each accessor of the proxy passes exactly one of them to the row.
         */
        public long a;
        public long b;
        public long c;
        public long d;
        public long e;
        public long f;

        // Base copy method, answered with the typed copy
        @Override
        public ColumnInfo b() {
            return a();
        }

        /**
         * Cloning goes through a(), so it yields the same typed copy as b() rather than a
         * field-by-field Object.clone.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return a();
        }

        /**
         * Resolves each index by looking up the named column of the Tip table, storing it both in
         * its field and in a six-entry map keyed by the exact schema field name; a(indicesMap) at
         * the end hands that map to the base class.
         */
        a_2(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.a = a(path, table, "Tip", "id");
            indicesMap.put("id", this.a);
            this.b = a(path, table, "Tip", "userId");
            indicesMap.put("userId", this.b);
            this.c = a(path, table, "Tip", "paymentMethodNonce");
            indicesMap.put("paymentMethodNonce", this.c);
            this.d = a(path, table, "Tip", "message");
            indicesMap.put("message", this.d);
            this.e = a(path, table, "Tip", "amount");
            indicesMap.put("amount", this.e);
            this.f = a(path, table, "Tip", "anonymous");
            indicesMap.put("anonymous", this.f);

            a(indicesMap);
        }

        /**
         * Overwrites all six indices from another a_2, then passes other.c() to a(), the same call
         * the constructor makes with its map; any other ColumnInfo subclass fails the cast with
         * ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src) {
            final a_2 other = (a_2) src;
            this.a = other.a;
            this.b = other.b;
            this.c = other.c;
            this.d = other.d;
            this.e = other.e;
            this.f = other.f;

            a(other.c());
        }

        /**
         * The cast assumes super.b() returns an a_2; both b() and clone() route through here.
         */
        public final a_2 a() {
            return (a_2) super.b();
        }
    }
    /**
     * Column indices used by every getter and setter; stays null until a() has run.
     */
    private a_2 a;
    /**
     * Per-proxy state that every accessor goes through; a() treats null here as not yet bound.
     */
    private ProxyState<Tip> b;

    /**
     * The six persisted field names, in the same order as the a_2 indices and the schema columns;
     * wrapped unmodifiable so the shared static list cannot be changed.
     */
    private static final List<String> c;

    static {
        List<String> fieldNameList = new ArrayList<String>();
        fieldNameList.add("id");
        fieldNameList.add("userId");
        fieldNameList.add("paymentMethodNonce");
        fieldNameList.add("message");
        fieldNameList.add("amount");
        fieldNameList.add("anonymous");
        c = Collections.unmodifiableList(fieldNameList);
    }

    TipRealmProxy() {
        b.g();
    }

    // Binds column info and proxy state from the current object context
    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (this.b == null) {
            final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
            this.a = (a_2) context.c();
            this.b = (ProxyState<Tip>) new ProxyState(this);
            this.b.a(context.a());
            this.b.a(context.b());
            this.b.a(context.d());
            this.b.a(context.e());
        }
    }

    /**
     * Calls e() on the proxy's realm before touching the row, then returns null if the row's b()
     * check on column a is true; only otherwise is f() read and cast to Long.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        this.b.a().e();
        if ((this.b.b().b(this.a.a))) {
            return null;
        }
        return (java.lang.Long) this.b.b().f(this.a.a);
    }

    /**
     * Takes one of two write paths. When the state's f() is true, the value goes through the row's
     * table at the row's index c(), with null written by the three-argument form and a trailing
     * true passed in both; if c() on the state is false on that path, nothing is written.
     * Otherwise e() is called on the realm first and the row is changed directly, c() for null and
     * a() for a value.
     */
    @Override
    public void realmSet$id(Long value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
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
     * Same pattern as the id getter, on column b.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$userId() {
        this.b.a().e();
        if ((this.b.b().b(this.a.b))) {
            return null;
        }
        return (java.lang.Long) this.b.b().f(this.a.b);
    }

    /**
     * Same two write paths as realmSet$id, applied to column b.
     */
    @Override
    public void realmSet$userId(Long value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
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
     * Unlike the Long, Float and Boolean getters there is no separate b() check; whatever k()
     * returns for column c is cast to String and returned.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$paymentMethodNonce() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(this.a.c);
    }

    /**
     * Same two write paths as realmSet$id, on column c; a null value takes the null branch of each
     * path rather than being written as a value.
     */
    @Override
    public void realmSet$paymentMethodNonce(String value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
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
     * Reads column d the same way as the paymentMethodNonce getter, with no separate b() check.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$message() {
        this.b.a().e();
        return (java.lang.String) this.b.b().k(this.a.d);
    }

    /**
     * Same two write paths as realmSet$id, on column d.
     */
    @Override
    public void realmSet$message(String value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.d, row.c(), true);
                } else {
                    row.b().a(this.a.d, row.c(), value, true);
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

    /**
     * Checks column e with b() first and returns null when it is true; otherwise reads with h()
     * and casts to Float.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$amount() {
        this.b.a().e();
        if ((this.b.b().b(this.a.e))) {
            return null;
        }
        return (java.lang.Float) this.b.b().h(this.a.e);
    }

    /**
     * Same two write paths as realmSet$id, on column e; the boxed Float is passed as is to the row
     * or table.
     */
    @Override
    public void realmSet$amount(Float value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.e, row.c(), true);
                } else {
                    row.b().a(this.a.e, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.e);
            } else {
                this.b.b().a(this.a.e, value);
            }
        }
    }

    /**
     * Checks column f with b() and returns null when it is true; otherwise reads with g() and
     * casts to Boolean.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$anonymous() {
        this.b.a().e();
        if ((this.b.b().b(this.a.f))) {
            return null;
        }
        return (java.lang.Boolean) this.b.b().g(this.a.f);
    }

    /**
     * Same two write paths as realmSet$id, on column f.
     */
    @Override
    public void realmSet$anonymous(Boolean value) {
        if ((this.b.f())) {
            if ((this.b.c())) {
                final Row row = this.b.b();
                if (value == null) {
                    row.b().a(this.a.f, row.c(), true);
                } else {
                    row.b().a(this.a.f, row.c(), value, true);
                }
            }
        } else {
            this.b.a().e();
            if (value == null) {
                this.b.b().c(this.a.f);
            } else {
                this.b.b().a(this.a.f, value);
            }
        }
    }

    /**
     * Declares the Tip class with six columns, two INTEGER, two STRING, one FLOAT and one BOOLEAN,
     * each added with three false flags; the order matches the list in c and the indices in a_2.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        // When Tip already exists the entry is returned as found; its columns are not compared
        // with the six below, which is left to a(SharedRealm, boolean).
        if (!realmSchema.c("Tip")) {
            realmObjectSchema = realmSchema.b("Tip");
            realmObjectSchema.b("id", RealmFieldType.INTEGER , false, false, false);
            realmObjectSchema.b("userId", RealmFieldType.INTEGER , false, false, false);
            realmObjectSchema.b("paymentMethodNonce", RealmFieldType.STRING , false, false, false);
            realmObjectSchema.b("message", RealmFieldType.STRING , false, false, false);
            realmObjectSchema.b("amount", RealmFieldType.FLOAT , false, false, false);
            realmObjectSchema.b("anonymous", RealmFieldType.BOOLEAN , false, false, false);
        } else {
            realmObjectSchema = realmSchema.a("Tip");
        }
        return realmObjectSchema;
    }

    /**
     * Checks the class_Tip table of an open file against the model and returns its column info.
     * Each problem throws RealmMigrationNeededException with the path from h(); checks run table
     * presence, column count, primary key, then per field presence, type and nullability in field
     * order, so the first mismatch found is the one reported.
     */
    public static a_2 a(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Tip")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Tip' class is missing from the schema for this Realm.");
        }
        final Table table = sharedRealm.b("class_Tip");
        final long columnCount = table.c();
        // Worked cases: 6 columns pass; 5 always throw; 7 only log when allowExtraColumns is true
        // and throw when it is false.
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
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Indexes every column by name, extras included, so later lookups find the six fields
        // wherever they sit in the table.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final a_2 columnInfo = new a_2(sharedRealm.h(), table);

        // This model expects no primary key, so a table reporting one through f() fails, naming
        // the column at index e().
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // As the messages show, table.a tests whether a column allows null; all six fields must
        // allow it, matching the boxed Long, Float and Boolean accessors and the two Strings.
        if (!table.a(columnInfo.a)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userId")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'userId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'userId' in existing Realm file.");
        }
        if (!table.a(columnInfo.b)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'userId' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'userId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("paymentMethodNonce")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'paymentMethodNonce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("paymentMethodNonce") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'paymentMethodNonce' in existing Realm file.");
        }
        if (!table.a(columnInfo.c)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'paymentMethodNonce' is required. Either set @Required to field 'paymentMethodNonce' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("message")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'message' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("message") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'message' in existing Realm file.");
        }
        if (!table.a(columnInfo.d)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'message' is required. Either set @Required to field 'message' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("amount")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'amount' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("amount") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Float' for field 'amount' in existing Realm file.");
        }
        if (!table.a(columnInfo.e)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'amount' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'amount' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("anonymous")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'anonymous' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("anonymous") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'anonymous' in existing Realm file.");
        }
        if (!table.a(columnInfo.f)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'anonymous' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'anonymous' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Table name for Tip; the same literal is checked and opened in a(SharedRealm, boolean).
     */
    public static String b() {
        return "class_Tip";
    }

    /**
     * Creates a new Tip with realm.a and copies in each JSON key that is present. A missing key
     * leaves the field untouched and JSON null stores null; so {"id": 7} sets only id and leaves
     * the other five as the new object has them.
     */
    public static Tip createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final Tip obj = realm.a(Tip.class, true, Collections.<String>emptyList());
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((TipRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$id((long) json.getLong("id"));
            }
        }
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                ((TipRealmProxyInterface) obj).realmSet$userId(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$userId((long) json.getLong("userId"));
            }
        }
        if (json.has("paymentMethodNonce")) {
            if (json.isNull("paymentMethodNonce")) {
                ((TipRealmProxyInterface) obj).realmSet$paymentMethodNonce(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$paymentMethodNonce((String) json.getString("paymentMethodNonce"));
            }
        }
        if (json.has("message")) {
            if (json.isNull("message")) {
                ((TipRealmProxyInterface) obj).realmSet$message(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$message((String) json.getString("message"));
            }
        }
        // The number is read as a double and narrowed to float, so 2.5 stays exact while 0.1
        // becomes the nearest float value.
        if (json.has("amount")) {
            if (json.isNull("amount")) {
                ((TipRealmProxyInterface) obj).realmSet$amount(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$amount((float) json.getDouble("amount"));
            }
        }
        if (json.has("anonymous")) {
            if (json.isNull("anonymous")) {
                ((TipRealmProxyInterface) obj).realmSet$anonymous(null);
            } else {
                ((TipRealmProxyInterface) obj).realmSet$anonymous((boolean) json.getBoolean("anonymous"));
            }
        }
        return obj;
    }

    /**
     * Returns a managed Tip for object in this Realm. The thread check runs first, so a proxy from
     * a Realm with a different c throws even if the paths match; a proxy already in a Realm with
     * the same path f() comes back unchanged; anything else is taken from the cache or copied by
     * b.
     */
    public static Tip copyOrUpdate(Realm realm, Tip object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        // A hit means this object was already copied earlier in the same pass, and that copy is
        // reused instead of making a second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Tip) cachedRealmObject;
        } else {
            Tip realmObject = b(realm, object, update, cache);
            return realmObject;
        }
    }

    /**
     * Makes a new row-backed Tip and copies all six fields through the interface getters and
     * setters, after one more cache check.
     */
    public static Tip b(Realm realm, Tip newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Tip) cachedRealmObject;
        } else {
            Tip realmObject = realm.a(Tip.class, false, Collections.<String>emptyList());
            // The new object enters the cache before its fields are set, so a lookup of newObject
            // during the copy finds this instance instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((TipRealmProxyInterface) realmObject).realmSet$id(((TipRealmProxyInterface) newObject).realmGet$id());
            ((TipRealmProxyInterface) realmObject).realmSet$userId(((TipRealmProxyInterface) newObject).realmGet$userId());
            ((TipRealmProxyInterface) realmObject).realmSet$paymentMethodNonce(((TipRealmProxyInterface) newObject).realmGet$paymentMethodNonce());
            ((TipRealmProxyInterface) realmObject).realmSet$message(((TipRealmProxyInterface) newObject).realmGet$message());
            ((TipRealmProxyInterface) realmObject).realmSet$amount(((TipRealmProxyInterface) newObject).realmGet$amount());
            ((TipRealmProxyInterface) realmObject).realmSet$anonymous(((TipRealmProxyInterface) newObject).realmGet$anonymous());
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Tip holding the six field values. Depth limits work with the cache;
     * beyond maxDepth, or for null input, it returns null.
     */
    public static Tip createDetachedCopy(Tip realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        Tip standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        } else {
            CacheData<RealmModel> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Worked case with maxDepth 3: first reached at depth 2, the copy is cached with
                // 2; reached again at 2 or 3 it is returned as is; reached at 1 the same instance
                // is refilled and its stored depth drops to 1.
                if (currentDepth >= cachedObject.a) {
                    return (Tip) cachedObject.b;
                } else {
                    standaloneObject = (Tip) cachedObject.b;
                    cachedObject.a = currentDepth;
                }
            } else {
                standaloneObject = new Tip();
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, standaloneObject));
            }
            ((TipRealmProxyInterface) standaloneObject).realmSet$id(((TipRealmProxyInterface) realmObject).realmGet$id());
            ((TipRealmProxyInterface) standaloneObject).realmSet$userId(((TipRealmProxyInterface) realmObject).realmGet$userId());
            ((TipRealmProxyInterface) standaloneObject).realmSet$paymentMethodNonce(((TipRealmProxyInterface) realmObject).realmGet$paymentMethodNonce());
            ((TipRealmProxyInterface) standaloneObject).realmSet$message(((TipRealmProxyInterface) realmObject).realmGet$message());
            ((TipRealmProxyInterface) standaloneObject).realmSet$amount(((TipRealmProxyInterface) realmObject).realmGet$amount());
            ((TipRealmProxyInterface) standaloneObject).realmSet$anonymous(((TipRealmProxyInterface) realmObject).realmGet$anonymous());
            return standaloneObject;
        }
    }

    /**
     * Lists all six fields in order, writing null for any empty one, as in Tip =
     * [{id:5},{userId:null},{paymentMethodNonce:null},{message:hi},{amount:2.5},{anonymous:false}].
     * An object that fails RealmObject.isValid prints Invalid object and its fields are not read.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Tip = [");
        stringBuilder.append("{id:");
        // Each getter runs twice, once for the null test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentMethodNonce:");
        stringBuilder.append(realmGet$paymentMethodNonce() != null ? realmGet$paymentMethodNonce() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(realmGet$message() != null ? realmGet$message() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount() != null ? realmGet$amount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{anonymous:");
        stringBuilder.append(realmGet$anonymous() != null ? realmGet$anonymous() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> c() {
        return b;
    }

    /**
     * Built from the realm path, table name and row index, the same three values equals compares,
     * so equal proxies hash alike; a null path or name adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = b.a().f();
        String tableName = b.b().b().j();
        long rowIndex = b.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int: 4294967297 xor 1 is 4294967296, whose low 32 bits
        // are 0, so that row contributes the same as row 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name,
     * same row index. Separate proxy instances for one row therefore compare equal, while proxies
     * with identical field values in different rows do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another TipRealmProxy can be equal. A plain Tip instance with the same field values is not.
        if (o == null || getClass() != o.getClass()) return false;
        TipRealmProxy aTip = (TipRealmProxy)o;

        String path = b.a().f();
        String otherPath = aTip.b.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = b.b().b().j();
        String otherTableName = aTip.b.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last check, the row index; reached only after path and table name have matched.
        if (b.b().c() != aTip.b.b().c()) return false;

        return true;
    }

}
