/*
 * Maps the LocationW model onto the table "class_LocationW", which has six columns: two nullable
 * doubles, two strings, a date and a link list of LocationComponent. Static methods define the
 * schema, check an existing table against it, and build managed objects from JSON or from other
 * objects, or detached copies from managed ones. Instance getters and setters read and write the
 * current row through proxyState at the positions cached in columnInfo, so a() has to fill both
 * before any accessor runs. The copy and detach methods carry an identity cache through the
 * LocationComponentRealmProxy calls so that an object reached twice is copied once.
 */
package io.realm;

import com.cylalia.savarin.app.models.LocationComponent;
import com.cylalia.savarin.app.models.LocationW;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass that reads and writes every LocationW field through the row held in proxyState.
 * Column positions come from columnInfo, which a() takes from the context held in BaseRealm.objectContext.
 */
public class LocationWRealmProxy extends LocationW
    implements LocationWRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds one column position per LocationW field, each looked up by its stored name in the
     * constructor, plus the name-to-position map handed to the inherited a(Map).
     */
    static final class LocationWColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index is filled once by the constructor's lookup and overwritten as a group only by
         * a(ColumnInfo); the accessors use them as row column positions.
         */
        public long latitudeIndex;
        public long longitudeIndex;
        public long formattedIndex;
        public long createdAtIndex;
        public long componentsIndex;
        public long flagIndex;

        /**
         * Both b() and clone() go through copy(), so the two ways of duplicating this info give
         * the same result.
         */
        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        LocationWColumnInfo(String path, Table table) {
            // The initial capacity of 6 matches the six entries put below; the stored name
            // "created_at" is used as the key for createdAtIndex.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
            this.latitudeIndex = a(path, table, "LocationW", "latitude");
            indicesMap.put("latitude", this.latitudeIndex);

            this.longitudeIndex = a(path, table, "LocationW", "longitude");
            indicesMap.put("longitude", this.longitudeIndex);

            this.formattedIndex = a(path, table, "LocationW", "formatted");
            indicesMap.put("formatted", this.formattedIndex);

            this.createdAtIndex = a(path, table, "LocationW", "created_at");
            indicesMap.put("created_at", this.createdAtIndex);

            this.componentsIndex = a(path, table, "LocationW", "components");
            indicesMap.put("components", this.componentsIndex);

            this.flagIndex = a(path, table, "LocationW", "flag");
            indicesMap.put("flag", this.flagIndex);

            // The map is handed over only after all six lookups are done, so it always holds every
            // field.
            a(indicesMap);
        }

        @Override
        public final void a(ColumnInfo src) {
            // The cast throws ClassCastException if src is any other ColumnInfo subclass, so
            // callers must pass info built for this same class.
            final LocationWColumnInfo srcInfo = (LocationWColumnInfo) src;
            this.latitudeIndex = srcInfo.latitudeIndex;
            this.longitudeIndex = srcInfo.longitudeIndex;
            this.formattedIndex = srcInfo.formattedIndex;
            this.createdAtIndex = srcInfo.createdAtIndex;
            this.componentsIndex = srcInfo.componentsIndex;
            this.flagIndex = srcInfo.flagIndex;

            // The map from srcInfo.c() is copied along with the six fields, so the positions and
            // the map keep agreeing after a copy.
            a(srcInfo.c());
        }

        public final LocationWColumnInfo copy() {
            // The cast relies on super.b() returning an instance of this same class.
            return (LocationWColumnInfo) super.b();
        }
    }
    /**
     * Stays null until a() runs; every accessor reads its positions from here.
     */
    private LocationWColumnInfo columnInfo;
    /**
     * Stays null until a() runs; a() uses null here as its sign that it has not run yet.
     */
    private ProxyState<LocationW> proxyState;
    /**
     * Built on the first realmGet$components call and returned again on every later call.
     */
    private RealmList<LocationComponent> componentsList;
    /**
     * Holds the six field names in schema order; the static block wraps it so it cannot be
     * modified.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesList = new ArrayList<String>();
        fieldNamesList.add("latitude");
        fieldNamesList.add("longitude");
        fieldNamesList.add("formatted");
        fieldNamesList.add("created_at");
        fieldNamesList.add("components");
        fieldNamesList.add("flag");
        fieldNames = Collections.unmodifiableList(fieldNamesList);
    }

    LocationWRealmProxy() {
        proxyState.g();
    }

    /**
     * Runs its body only while proxyState is null, so a second call keeps the values taken from
     * the first context. Four values are read from the current thread's BaseRealm.objectContext
     * into the new ProxyState.
     */
    @Override
    public void a() {
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
            this.columnInfo = (LocationWColumnInfo) context.c();
            this.proxyState = new ProxyState<LocationW>(this);
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }

    /**
     * Checks b(index) before reading the column: when it is true the field reads as null,
     * otherwise i(index) is returned boxed as a Double, so a null column never comes back as 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$latitude() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.latitudeIndex)) {
            return null;
        }
        return (double) proxyState.b().i(columnInfo.latitudeIndex);
    }

    /**
     * Takes one of two write paths. When proxyState.f() is true, the write goes through the row's
     * table at position row.c() with a trailing true flag, and is skipped entirely when
     * proxyState.c() is false. Otherwise it goes straight to the row, using c(index) for null.
     */
    public void realmSet$latitude(Double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.latitudeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.latitudeIndex, row.c(), (double) value, true);
            }
            return;
        }
        // As in every getter, proxyState.a().e() runs before the row is touched on the direct
        // path.
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.latitudeIndex);
        } else {
            proxyState.b().a(columnInfo.latitudeIndex, (double) value);
        }
    }

    /**
     * Reads the same way as realmGet$latitude, with the null check on the longitude column.
     */
    @SuppressWarnings("cast")
    public Double realmGet$longitude() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.longitudeIndex)) {
            return null;
        }
        return (double) proxyState.b().i(columnInfo.longitudeIndex);
    }

    /**
     * Uses the same two write paths as realmSet$latitude, on the longitude column.
     */
    public void realmSet$longitude(Double value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.longitudeIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.longitudeIndex, row.c(), (double) value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.longitudeIndex);
        } else {
            proxyState.b().a(columnInfo.longitudeIndex, (double) value);
        }
    }

    /**
     * Unlike the double and date getters there is no separate null check: the String from k() is
     * returned as it is.
     */
    @SuppressWarnings("cast")
    public String realmGet$formatted() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.formattedIndex);
    }

    /**
     * Uses the same two write paths as realmSet$latitude; null goes through the same null calls
     * used for the doubles.
     */
    public void realmSet$formatted(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.formattedIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.formattedIndex, row.c(), (String) value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.formattedIndex);
        } else {
            proxyState.b().a(columnInfo.formattedIndex, (String) value);
        }
    }

    /**
     * Checks b(index) first, as for the doubles, so a null column reads as null and j(index) is
     * read only otherwise.
     */
    @SuppressWarnings("cast")
    public Date realmGet$created_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.createdAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.createdAtIndex);
    }

    /**
     * Uses the same two write paths as the other scalar setters, on the created_at column.
     */
    public void realmSet$created_at(Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.createdAtIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.createdAtIndex, row.c(), (Date) value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.createdAtIndex);
        } else {
            proxyState.b().a(columnInfo.createdAtIndex, (Date) value);
        }
    }

    /**
     * The RealmList wraps the LinkView from n(index) and is cached in componentsList, so later
     * calls on this proxy return the same list object and do not fetch the LinkView again.
     */
    @SuppressWarnings("cast")
    public RealmList<LocationComponent> realmGet$components() {
        proxyState.a().e();
        if (componentsList != null) {
            return componentsList;
        } else {
            LinkView linkView = proxyState.b().n(columnInfo.componentsIndex);
            componentsList = new RealmList<LocationComponent>(LocationComponent.class, linkView, proxyState.a());
            return componentsList;
        }
    }

    /**
     * On the f() path, the setter returns without any change when proxyState.d() contains
     * "components". Otherwise any list for which value.a() is false is first rebuilt into a new
     * list before the links are written.
     */
    public void realmSet$components(RealmList<LocationComponent> value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (proxyState.d().contains("components")) {
                return;
            }
            // copy unmanaged elements into the Realm first
            if (value != null && !value.a()) {
                final Realm realm = (Realm) proxyState.a();
                final RealmList<LocationComponent> original = value;
                value = new RealmList<LocationComponent>();
                for (LocationComponent item : original) {
                    // Null entries and entries already managed are kept as they are; only the
                    // others are replaced by the result of realm.a(item).
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a((LocationComponent) realm.a(item));
                    }
                }
            }
        }
        proxyState.a().e();
        LinkView links = proxyState.b().n(columnInfo.componentsIndex);
        // links.a() runs before the null check, so a null value returns after that call with
        // nothing added.
        links.a();
        if (value == null) {
            return;
        }
        // Elements are checked and added one at a time in list order, so an element that fails a
        // check throws after the elements before it were already added through links.b.
        for (RealmModel linkedObject : value) {
            if (!RealmObject.isManaged(linkedObject) || !RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares the element's proxyState.a() with this proxy's by reference, not by path.
            if (((RealmObjectProxy) linkedObject).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // The link is added by the element's row position, taken from its proxy state's row.
            links.b(((RealmObjectProxy) linkedObject).c().b().c());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$flag() {
        // Like realmGet$formatted, the String from k() is returned with no separate null check.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.flagIndex);
    }

    /**
     * Uses the same two write paths as the other scalar setters, on the flag column.
     */
    public void realmSet$flag(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.flagIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.flagIndex, row.c(), (String) value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.flagIndex);
        } else {
            proxyState.b().a(columnInfo.flagIndex, (String) value);
        }
    }

    /**
     * When "LocationW" already exists the schema is returned as found and no field is added.
     * Otherwise the six fields are added in declaration order; all scalar fields use the same
     * false, false, false flags.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("LocationW")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("LocationW");
            realmObjectSchema.b("latitude", RealmFieldType.DOUBLE, false, false, false);
            realmObjectSchema.b("longitude", RealmFieldType.DOUBLE, false, false, false);
            realmObjectSchema.b("formatted", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
            // The LocationComponent schema must exist before the LIST field asks realmSchema.a for
            // it as the link target, so it is created here if absent.
            if (!realmSchema.c("LocationComponent")) {
                LocationComponentRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("components", RealmFieldType.LIST, realmSchema.a("LocationComponent"));
            realmObjectSchema.b("flag", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("LocationW");
    }

    /**
     * Checks the existing table and throws RealmMigrationNeededException, carrying
     * sharedRealm.h(), at the first mismatch. The checks run in this order: table present, column
     * count, primary key, then each field's presence, type, nullability and, for components, link
     * target. The column info is returned only when every check passes.
     */
    public static LocationWColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_LocationW")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'LocationW' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_LocationW");
        final long columnCount = table.c();
        // Fewer than 6 columns always fails. More than 6 fails unless allowExtraColumns is set;
        // with 7 columns and allowExtraColumns true, a log line is written and the named fields
        // are still checked.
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
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Records the name and type of every column, extra ones included, so the lookups below go
        // by name and not by position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The column info is built before the field checks, so its name lookups do not depend on
        // those checks passing.
        final LocationWColumnInfo columnInfo = new LocationWColumnInfo(sharedRealm.h(), table);

        // A table for which f() is true is rejected, and the message names the column at position
        // e().
        if (table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
        }

        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Double' for field 'latitude' in existing Realm file.");
        }
        // The latitude column must accept null because the getter and setter treat null as a valid
        // value; the same rule is checked for every other scalar field below.
        if (!table.a(columnInfo.latitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'latitude' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Double' for field 'longitude' in existing Realm file.");
        }
        if (!table.a(columnInfo.longitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'longitude' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'longitude' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("formatted")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'formatted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("formatted") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'formatted' in existing Realm file.");
        }
        if (!table.a(columnInfo.formattedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'formatted' is required. Either set @Required to field 'formatted' or migrate using RealmObjectSchema.setNullable().");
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

        // The components column must have type LIST, and its target table must be compared with
        // class_LocationComponent, which therefore has to exist first.
        if (!columnTypes.containsKey("components")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'components'");
        }
        if (columnTypes.get("components") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'LocationComponent' for field 'components'");
        }
        if (!sharedRealm.a("class_LocationComponent")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_LocationComponent' for field 'components'");
        }
        Table componentTable = sharedRealm.b("class_LocationComponent");
        // The table that the components column points to, from e(index), must match
        // class_LocationComponent by a(componentTable); the message shows both table names from
        // j().
        if (!table.e(columnInfo.componentsIndex).a(componentTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'components': '" + table.e(columnInfo.componentsIndex).j() + "' expected - was '" + componentTable.j() + "'");
        }

        if (!columnTypes.containsKey("flag")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'flag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("flag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'flag' in existing Realm file.");
        }
        if (!table.a(columnInfo.flagIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'flag' is required. Either set @Required to field 'flag' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_LocationW";
    }

    /**
     * Always builds a new LocationW through realm.a(LocationW.class, true, excludeFields); update
     * is passed on only to the nested LocationComponent calls. A key missing from the JSON leaves
     * that field untouched, while an explicit JSON null sets it to null.
     */
    public static LocationW createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // "components" goes into the list passed to realm.a only when the JSON has that key.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("components")) {
            excludeFields.add("components");
        }
        LocationW obj = realm.a(LocationW.class, true, excludeFields);
        if (json.has("latitude")) {
            // isNull is checked before getDouble, so a JSON null becomes a null Double and does
            // not reach getDouble.
            if (json.isNull("latitude")) {
                ((LocationWRealmProxyInterface) obj).realmSet$latitude(null);
            } else {
                ((LocationWRealmProxyInterface) obj).realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                ((LocationWRealmProxyInterface) obj).realmSet$longitude(null);
            } else {
                ((LocationWRealmProxyInterface) obj).realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("formatted")) {
            if (json.isNull("formatted")) {
                ((LocationWRealmProxyInterface) obj).realmSet$formatted(null);
            } else {
                ((LocationWRealmProxyInterface) obj).realmSet$formatted((String) json.getString("formatted"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((LocationWRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // created_at accepts either a string, passed to io.realm.internal.android.JsonUtils.stringToDate,
                // or a number, read as milliseconds since the epoch by new Date(long).
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((LocationWRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((LocationWRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        // A JSON null sets the list to null through the setter. An array first clears the current
        // list, then appends each element in array order after building it with
        // LocationComponentRealmProxy; for example, two objects give a list of size 2. An element
        // that is not a JSON object makes getJSONObject throw JSONException.
        if (json.has("components")) {
            if (json.isNull("components")) {
                ((LocationWRealmProxyInterface) obj).realmSet$components(null);
            } else {
                ((LocationWRealmProxyInterface) obj).realmGet$components().clear();
                JSONArray array = json.getJSONArray("components");
                for (int i = 0; i < array.length(); i++) {
                    LocationComponent item = LocationComponentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((LocationWRealmProxyInterface) obj).realmGet$components().a(item);
                }
            }
        }
        // Absent keeps the old flag, null clears it, and any other value is read with getString.
        if (json.has("flag")) {
            if (json.isNull("flag")) {
                ((LocationWRealmProxyInterface) obj).realmSet$flag(null);
            } else {
                ((LocationWRealmProxyInterface) obj).realmSet$flag((String) json.getString("flag"));
            }
        }
        return obj;
    }

    /**
     * Throws when the object is a proxy whose realm has a different c than this realm. It returns
     * the object itself when its realm path from f() equals this realm's path. Otherwise an
     * earlier copy from the cache is returned, or a new one is made by copy().
     */
    @SuppressWarnings("cast")
    public static LocationW copyOrUpdate(Realm realm, LocationW object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LocationW) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The new object is put in the cache before its fields are copied, so a link that leads back
     * to newObject through components resolves to this same copy and does not recurse without end.
     */
    public static LocationW copy(Realm realm, LocationW newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LocationW) cachedRealmObject;
        } else {
            // The false flag and empty exclude list differ from the JSON path's true and
            // excludeFields.
            LocationW realmObject = (LocationW) realm.a(LocationW.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((LocationWRealmProxyInterface) realmObject).realmSet$latitude(((LocationWRealmProxyInterface) newObject).realmGet$latitude());
            ((LocationWRealmProxyInterface) realmObject).realmSet$longitude(((LocationWRealmProxyInterface) newObject).realmGet$longitude());
            ((LocationWRealmProxyInterface) realmObject).realmSet$formatted(((LocationWRealmProxyInterface) newObject).realmGet$formatted());
            ((LocationWRealmProxyInterface) realmObject).realmSet$created_at(((LocationWRealmProxyInterface) newObject).realmGet$created_at());

            RealmList<LocationComponent> componentsList = ((LocationWRealmProxyInterface) newObject).realmGet$components();
            // A null list on the source skips the loop and leaves the new object's list as
            // created.
            if (componentsList != null) {
                RealmList<LocationComponent> componentsRealmList = ((LocationWRealmProxyInterface) realmObject).realmGet$components();
                for (int i = 0; i < componentsList.size(); i++) {
                    LocationComponent item = componentsList.b(i);
                    // Each component is looked up in the cache first, so a component shared by
                    // several locations becomes one managed copy; misses go to
                    // LocationComponentRealmProxy.copyOrUpdate with the same cache and update
                    // flag.
                    LocationComponent cache_components = (LocationComponent) cache.get(item);
                    if (cache_components != null) {
                        componentsRealmList.a(cache_components);
                    } else {
                        componentsRealmList.a(LocationComponentRealmProxy.copyOrUpdate(realm, componentsList.b(i), update, cache));
                    }
                }
            }

            ((LocationWRealmProxyInterface) realmObject).realmSet$flag(((LocationWRealmProxyInterface) newObject).realmGet$flag());
            return realmObject;
        }
    }

    /**
     * Returns null past maxDepth or for a null object. The cache stores the depth at which each
     * copy was made. A copy cached at the same or a shallower depth is returned unchanged, while
     * one cached deeper has its depth lowered and its fields copied again. For example, with
     * maxDepth 2, an object first met at depth 2 and again at depth 1 is refilled, and its
     * components are copied at depth 2.
     */
    public static LocationW createDetachedCopy(LocationW realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LocationW unmanagedObject;
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.a) {
                return (LocationW) cachedObject.b;
            } else {
                unmanagedObject = (LocationW) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new LocationW();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((LocationWRealmProxyInterface) unmanagedObject).realmSet$latitude(((LocationWRealmProxyInterface) realmObject).realmGet$latitude());
        ((LocationWRealmProxyInterface) unmanagedObject).realmSet$longitude(((LocationWRealmProxyInterface) realmObject).realmGet$longitude());
        ((LocationWRealmProxyInterface) unmanagedObject).realmSet$formatted(((LocationWRealmProxyInterface) realmObject).realmGet$formatted());
        ((LocationWRealmProxyInterface) unmanagedObject).realmSet$created_at(((LocationWRealmProxyInterface) realmObject).realmGet$created_at());

        // At maxDepth the list is set to null rather than to an empty list, so a caller can tell
        // "not loaded" from "no components".
        if (currentDepth == maxDepth) {
            ((LocationWRealmProxyInterface) unmanagedObject).realmSet$components(null);
        } else {
            RealmList<LocationComponent> managedcomponentsList = ((LocationWRealmProxyInterface) realmObject).realmGet$components();
            RealmList<LocationComponent> unmanagedcomponentsList = new RealmList<LocationComponent>();
            ((LocationWRealmProxyInterface) unmanagedObject).realmSet$components(unmanagedcomponentsList);
            // The loop runs only when currentDepth is below maxDepth, so nextDepth never exceeds
            // maxDepth and no child comes back as null for depth reasons.
            int nextDepth = currentDepth + 1;
            int size = managedcomponentsList.size();
            for (int i = 0; i < size; i++) {
                LocationComponent item = LocationComponentRealmProxy.createDetachedCopy(managedcomponentsList.b(i), nextDepth, maxDepth, cache);
                unmanagedcomponentsList.a(item);
            }
        }

        ((LocationWRealmProxyInterface) unmanagedObject).realmSet$flag(((LocationWRealmProxyInterface) realmObject).realmGet$flag());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // The validity check comes first because every getter below reads the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocationW = [");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{formatted:");
        stringBuilder.append(realmGet$formatted() != null ? realmGet$formatted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{components:");
        // Components are shown only by their count, for example
        // "{components:RealmList<LocationComponent>[3]}", and their contents are not printed.
        stringBuilder.append("RealmList<LocationComponent>[").append(realmGet$components().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{flag:");
        stringBuilder.append(realmGet$flag() != null ? realmGet$flag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * copyOrUpdate and realmSet$components reach other objects' state through this method after
     * casting them to RealmObjectProxy.
     */
    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and row position; field values play no part. The long
     * row position is folded to an int with rowIndex ^ (rowIndex >>> 32), so row 5 adds 5 and two
     * rows with the same path and table differ only in that last term.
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

    /**
     * Two proxies are equal when they are of the same class and have the same realm path, table
     * name and row position, the same three parts hashCode uses, so equal proxies always hash
     * alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocationWRealmProxy aLocationW = (LocationWRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aLocationW.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aLocationW.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aLocationW.proxyState.b().c()) return false;

        return true;
    }

}
