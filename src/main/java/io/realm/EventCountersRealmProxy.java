/*
 * Maps the EventCounters model's single nullable integer field, attendees, onto a stored table
 * row. validateTable checks the table and returns an EventCountersColumnInfo holding the column
 * index. Each proxy then binds that column info and a ProxyState in a(), and the getter and setter
 * go through both. Static helpers copy a plain object in, fill a new one from JSON, or build a
 * detached copy; the copy helpers use caches keyed by the source object. equals and hashCode
 * identify a proxy by realm name, table name and row index.
 */
package io.realm;

import com.cylalia.savarin.app.models.EventCounters;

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
 * RealmProxy class for {@link com.cylalia.savarin.app.models.EventCounters}.
 */
public class EventCountersRealmProxy extends EventCounters
    implements RealmObjectProxy, EventCountersRealmProxyInterface {

  /**
   * Holds the attendees column index, found by name once in the constructor and then used by the
   * getter and setter on every read and write.
   */
  static final class EventCountersColumnInfo extends ColumnInfo implements Cloneable {

    public long attendeesIndex;

    // Returns a copy of this column info.
    @Override
    public ColumnInfo b() {
      return copyColumnInfo();
    }

    /**
     * Delegates to copyColumnInfo instead of Object.clone, so no CloneNotSupportedException is
     * raised here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
      return copyColumnInfo();
    }

    /**
     * Resolves the attendees column of EventCounters for the given path and registers it in a
     * one-entry name-to-index map, sized 1 because the model has one field.
     */
    EventCountersColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(1);
      this.attendeesIndex = a(path, table, "EventCounters", "attendees");
      indicesMap.put("attendees", this.attendeesIndex);

      a(indicesMap);
    }

    // Copies the column indices from another column info of the same class.
    @Override
    public final void a(ColumnInfo src) {
      // The cast throws ClassCastException if src is column info for another model, so only this
      // class's column info can be copied in.
      final EventCountersColumnInfo src1 = (EventCountersColumnInfo) src;
      this.attendeesIndex = src1.attendeesIndex;

      a(src1.c());
    }

    public final EventCountersColumnInfo copyColumnInfo() {
      return (EventCountersColumnInfo) super.b();
    }
  }

  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("attendees");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * Set only in a(); the accessors dereference it, so a() must run before any read or write.
   */
  private EventCountersColumnInfo columnInfo;
  /**
   * Also created in a(); once it is non-null, later calls to a() change nothing.
   */
  private ProxyState<EventCounters> proxyState;

  EventCountersRealmProxy() {
    proxyState.g();
  }

  // Binds this proxy to the realm, row and column info of the current object context.
  @Override
  public void a() {
    // The null check keeps the first binding; repeated calls do not rebind to a newer object
    // context.
    if(this.proxyState == null) {
      final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
      // The context's c() value must be column info for this class, or the cast fails.
      this.columnInfo = (EventCountersColumnInfo) context.c();
      this.proxyState = new ProxyState<EventCounters>(this);
      proxyState.a(context.a());
      proxyState.a(context.b());
      proxyState.a(context.d());
      proxyState.a(context.e());
    }
  }

  @Override
  public Integer realmGet$attendees() {
    proxyState.a().e();
    // When the row's b() reports true for the column, null is returned; otherwise f()'s value is
    // cast to int and boxed. This is why validateTable insists the column accept nulls.
    return (proxyState.b().b(columnInfo.attendeesIndex))
      ? null : (int) proxyState.b().f(columnInfo.attendeesIndex);
  }

  @Override
  public void realmSet$attendees(Integer value) {
    // When f() is true, the write goes through the row's b() table using the value hashCode calls
    // rowIndex. It is dropped unless c() is also true, and the method returns without the e() call
    // made on the other path.
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.attendeesIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.attendeesIndex, row.c(), value, true);
        }
      }
      return;
    }
    proxyState.a().e();
    // A null argument clears the field rather than failing, which matches the nullable column
    // validateTable requires.
    if (value == null) {
      proxyState.b().c(columnInfo.attendeesIndex);
    } else {
      proxyState.b().a(columnInfo.attendeesIndex, value);
    }
  }

  /**
   * Builds the schema with one INTEGER field, attendees, when c() is false for the class name;
   * otherwise it returns what a() gives for that name.
   */
  public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
    if (!realmSchema.c("EventCounters")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("EventCounters");
      realmObjectSchema.b("attendees", RealmFieldType.INTEGER, false, false, false);
      return realmObjectSchema;
    }
    return realmSchema.a("EventCounters");
  }

  /**
   * Throws RealmMigrationNeededException on the first failed check. The checks run in this order:
   * the class_EventCounters table is present, the column count fits, no primary key is set, and
   * attendees is a nullable INTEGER.
   */
  public static EventCountersColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_EventCounters")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "The 'EventCounters' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_EventCounters");
    final long columnCount = table.c();
    // Example: 1 column passes. 0 columns throws. 3 columns is logged and accepted when
    // allowExtraColumns is true, and throws otherwise.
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
    // Every column, extras included, is recorded by name with its type, so the attendees checks
    // below find it at any position.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    // Built before the key and type checks; if any of those throws, this instance is discarded.
    final EventCountersColumnInfo columnInfo = new EventCountersColumnInfo(sharedRealm.h(), table);

    // The model declares no primary key, so any key on the table fails; the message names the
    // keyed column via b(e()).
    if (table.f()) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
    }
    if (!columnTypes.containsKey("attendees")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'attendees' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("attendees") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'attendees' in existing Realm file.");
    }
    if (!table.a(columnInfo.attendeesIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'attendees' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'attendees' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * The class name with a class_ prefix, the same string validateTable looks up.
   */
  public static String getTableName() {
    return "class_EventCounters";
  }

  /**
   * Sets attendees only when the key is present. {"attendees":5} stores 5, {"attendees":null}
   * stores null, and {} leaves the new object's default. A value getInt cannot convert throws
   * JSONException.
   */
  public static EventCounters createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    final EventCounters obj = realm.a(EventCounters.class, true, Collections.<String> emptyList());
    if (json.has("attendees")) {
      if (json.isNull("attendees")) {
        ((EventCountersRealmProxyInterface) obj).realmSet$attendees(null);
      } else {
        ((EventCountersRealmProxyInterface) obj).realmSet$attendees((int) json.getInt("attendees"));
      }
    }
    return obj;
  }

  /**
   * Rejects a proxy whose realm's c field differs from this realm's, and returns a proxy unchanged
   * when its realm's f() equals realm.f(). Anything else is served from the cache or copied. A
   * plain object is not a RealmObjectProxy, so it skips both checks.
   */
  public static EventCounters copyOrUpdate(Realm realm, EventCounters object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    EventCounters realmObject = null;
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      realmObject = (EventCounters) cachedRealmObject;
    } else {
      realmObject = copy(realm, object, update, cache);
    }
    return realmObject;
  }

  /**
   * The new object is cached before its field is set, so a source met again maps to the same
   * managed object. attendees, null included, is the only value carried over.
   */
  public static EventCounters copy(Realm realm, EventCounters newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (EventCounters) cachedRealmObject;
    } else {
      EventCounters realmObject = realm.a(EventCounters.class, false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      ((EventCountersRealmProxyInterface) realmObject).realmSet$attendees(((EventCountersRealmProxyInterface) newObject).realmGet$attendees());
      return realmObject;
    }
  }

  /**
   * With maxDepth 1, depths 0 and 1 are copied and depth 2 returns null, as does a null object. A
   * cached entry with minDepth 2 met again at depth 3 is returned untouched. Met at depth 1, the
   * same instance is refilled and its minDepth lowered to 1.
   */
  public static EventCounters createDetachedCopy(EventCounters realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    EventCounters standaloneObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (EventCounters)cachedObject.object;
      } else {
        standaloneObject = (EventCounters)cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    } else {
      standaloneObject = new EventCounters();
      // The cache entry records the depth at which this copy was first made.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
    }
    ((EventCountersRealmProxyInterface) standaloneObject).realmSet$attendees(((EventCountersRealmProxyInterface) realmObject).realmGet$attendees());
    return standaloneObject;
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Yields e.g. EventCounters = [{attendees:5}] or EventCounters = [{attendees:null}].
    StringBuilder stringBuilder = new StringBuilder("EventCounters = [");
    stringBuilder.append("{attendees:");
    stringBuilder.append(realmGet$attendees() != null ? realmGet$attendees() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  // Returns the proxy state backing this object.
  @Override
  public ProxyState<?> c() {
    return proxyState;
  }

  /**
   * Combines the same three values equals compares, so equal proxies share a hash; a null name
   * adds 0.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.a().f();
    String tableName = proxyState.b().b().j();
    long rowIndex = proxyState.b().c();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the long row index to int by XOR of its halves; index 5 gives 5, index 4294967296
    // gives 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Exact class match, so a plain EventCounters never equals a proxy, even with the same count.
    if (o == null || getClass() != o.getClass()) return false;

    EventCountersRealmProxy aEventCounters = (EventCountersRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aEventCounters.proxyState.a().f();
    // Null-safe: two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().j();
    String otherTableName = aEventCounters.proxyState.b().b().j();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Separate proxy instances over the same row are equal; the attendees value itself is never
    // compared.
    if (proxyState.b().c() != aEventCounters.proxyState.b().c()) return false;

    return true;
  }

}
