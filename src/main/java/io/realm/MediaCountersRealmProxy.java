/*
 * Maps a table of five nullable integer counters onto the MediaCounters model class. validateTable
 * checks a stored table against the expected layout and returns a MediaCountersColumnInfo holding
 * one index per field. The instance accessors then read and write their column through proxyState,
 * using the matching index from columnInfo, so a() must have run before any accessor or the first
 * proxyState call throws NullPointerException. The static helpers build the schema, fill an object
 * from JSON, copy objects into a Realm through an identity cache, and make detached copies bounded
 * by a depth limit.
 */
package io.realm;

import com.cylalia.savarin.app.models.MediaCounters;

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

public class MediaCountersRealmProxy extends MediaCounters
    implements RealmObjectProxy, MediaCountersRealmProxyInterface {

  /**
   * Keeps one index value per field, under the same five column names used by FIELD_NAMES,
   * createRealmObjectSchema and validateTable.
   */
  static final class MediaCountersColumnInfo extends ColumnInfo
      implements Cloneable {

    /**
     * Each index is set by the constructor or copied by a(ColumnInfo), and every accessor passes
     * its index as the column argument of its row calls.
     */
    public long feelingsIndex;
    public long commentsIndex;
    public long viewsIndex;
    public long panelFeelingsIndex;
    public long goodFeelingsIndex;

    /**
     * Each index comes from a base-class a(path, table, "MediaCounters", column) call and is
     * stored twice, in its own field and in indicesMap under the column name; the map is sized for
     * exactly these five entries.
     */
    MediaCountersColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
      this.feelingsIndex = a(path, table, "MediaCounters", "feelings");
      indicesMap.put("feelings", feelingsIndex);
      this.commentsIndex = a(path, table, "MediaCounters", "comments");
      indicesMap.put("comments", commentsIndex);
      this.viewsIndex = a(path, table, "MediaCounters", "views");
      indicesMap.put("views", viewsIndex);
      this.panelFeelingsIndex = a(path, table, "MediaCounters", "panel_feelings");
      indicesMap.put("panel_feelings", panelFeelingsIndex);
      this.goodFeelingsIndex = a(path, table, "MediaCounters", "good_feelings");
      indicesMap.put("good_feelings", goodFeelingsIndex);

      // The map goes to the base a(Map) only after all five entries are in.
      a(indicesMap);
    }

    /**
     * Overwrites all five indices from another instance, then hands otherInfo.c() to the base
     * a(...); the cast throws ClassCastException if other is a different ColumnInfo subclass.
     */
    @Override
    public final void a(ColumnInfo other) {
      final MediaCountersColumnInfo otherInfo = (MediaCountersColumnInfo) other;
      this.feelingsIndex = otherInfo.feelingsIndex;
      this.commentsIndex = otherInfo.commentsIndex;
      this.viewsIndex = otherInfo.viewsIndex;
      this.panelFeelingsIndex = otherInfo.panelFeelingsIndex;
      this.goodFeelingsIndex = otherInfo.goodFeelingsIndex;

      a(otherInfo.c());
    }

    /**
     * b() and clone() both end in copyInfo(), so either path yields this subclass rather than a
     * plain ColumnInfo.
     */
    @Override
    public ColumnInfo b() {
      return copyInfo();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      return copyInfo();
    }

    /**
     * Casts the base b() result back to this subclass so callers get the typed index fields.
     */
    public final MediaCountersColumnInfo copyInfo() {
      return (MediaCountersColumnInfo) super.b();
    }

  }
  /**
   * Null until a() runs; a() then takes it from the context's c() and casts it to this class's
   * ColumnInfo subtype.
   */
  private MediaCountersColumnInfo columnInfo;
  /**
   * Also null until a() runs, and c() returns it as is, so callers of c() can see null before that
   * point.
   */
  private ProxyState<MediaCounters> proxyState;
  /**
   * Built once in the static block and wrapped unmodifiable, listing the five column names in the
   * same order as createRealmObjectSchema declares them.
   */
  private static final List<String> FIELD_NAMES;
  static {
    List<String> fieldNames = new ArrayList<String>();
    fieldNames.add("feelings");
    fieldNames.add("comments");
    fieldNames.add("views");
    fieldNames.add("panel_feelings");
    fieldNames.add("good_feelings");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  MediaCountersRealmProxy() {
    proxyState.g();
  }

  /**
   * The null check makes this run at most once per instance: later calls leave columnInfo and
   * proxyState unchanged. It reads BaseRealm.objectContext, takes columnInfo from the context's
   * c(), and passes the context's a(), b(), d() and e() to the new ProxyState in that order.
   */
  @Override
  @SuppressWarnings("cast")
  public void a() {
    if (proxyState == null) {
      BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
      this.columnInfo = (MediaCountersColumnInfo) context.c();
      this.proxyState = new ProxyState<MediaCounters>(this);
      proxyState.a(context.a());
      proxyState.a(context.b());
      proxyState.a(context.d());
      proxyState.a(context.e());
    }
  }

  /**
   * Calls proxyState.a().e() first, then returns null when the row's b(index) is true; otherwise
   * the row's f(index) result is cast to int and boxed.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$feelings() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.feelingsIndex)) {
      return null;
    }
    return (int) proxyState.b().f(columnInfo.feelingsIndex);
  }

  /**
   * Two paths: when proxyState.f() is true, the write goes through the row's b() table with
   * row.c() and a trailing true, and is skipped entirely if proxyState.c() is false, returning
   * either way. Otherwise, after proxyState.a().e(), null goes to the row's c(index) and any other
   * value to a(index, value).
   */
  @Override
  public void realmSet$feelings(Integer value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.feelingsIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.feelingsIndex, row.c(), value, true);
        }
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.feelingsIndex);
    } else {
      proxyState.b().a(columnInfo.feelingsIndex, value);
    }
  }

  /**
   * Same read pattern as realmGet$feelings, bound to commentsIndex.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$comments() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.commentsIndex)) {
      return null;
    }
    return (int) proxyState.b().f(columnInfo.commentsIndex);
  }

  /**
   * Same two write paths as realmSet$feelings, applied to commentsIndex.
   */
  @Override
  public void realmSet$comments(Integer value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.commentsIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.commentsIndex, row.c(), value, true);
        }
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.commentsIndex);
    } else {
      proxyState.b().a(columnInfo.commentsIndex, value);
    }
  }

  /**
   * Same read pattern, bound to viewsIndex; a null result means the row's b(index) check was true.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$views() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.viewsIndex)) {
      return null;
    }
    return (int) proxyState.b().f(columnInfo.viewsIndex);
  }

  /**
   * Same write paths, applied to viewsIndex; null is passed on rather than rejected, matching the
   * nullable column that validateTable requires.
   */
  @Override
  public void realmSet$views(Integer value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.viewsIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.viewsIndex, row.c(), value, true);
        }
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.viewsIndex);
    } else {
      proxyState.b().a(columnInfo.viewsIndex, value);
    }
  }

  /**
   * Reads the panel_feelings column through panelFeelingsIndex, using the same null check and int
   * cast as the other getters.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$panel_feelings() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.panelFeelingsIndex)) {
      return null;
    }
    return (int) proxyState.b().f(columnInfo.panelFeelingsIndex);
  }

  /**
   * Writes the panel_feelings column through panelFeelingsIndex, using the same split on
   * proxyState.f() as the other setters.
   */
  @Override
  public void realmSet$panel_feelings(Integer value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.panelFeelingsIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.panelFeelingsIndex, row.c(), value, true);
        }
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.panelFeelingsIndex);
    } else {
      proxyState.b().a(columnInfo.panelFeelingsIndex, value);
    }
  }

  /**
   * Reads good_feelings through goodFeelingsIndex; like every getter, it can return null even
   * though the stored type is INTEGER.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$good_feelings() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.goodFeelingsIndex)) {
      return null;
    }
    return (int) proxyState.b().f(columnInfo.goodFeelingsIndex);
  }

  /**
   * Writes good_feelings through goodFeelingsIndex; on the proxyState.f() path nothing is written
   * unless proxyState.c() is also true.
   */
  @Override
  public void realmSet$good_feelings(Integer value) {
    if (proxyState.f()) {
      if (proxyState.c()) {
        final Row row = proxyState.b();
        if (value == null) {
          row.b().a(columnInfo.goodFeelingsIndex, row.c(), true);
        } else {
          row.b().a(columnInfo.goodFeelingsIndex, row.c(), value, true);
        }
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.goodFeelingsIndex);
    } else {
      proxyState.b().a(columnInfo.goodFeelingsIndex, value);
    }
  }

  /**
   * When realmSchema.c("MediaCounters") is false, creates the schema through b(...) and declares
   * the five INTEGER fields, each with three false flags; otherwise it returns
   * realmSchema.a("MediaCounters") without adding fields.
   */
  public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
    if (!realmSchema.c("MediaCounters")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("MediaCounters");
      realmObjectSchema.b("feelings", RealmFieldType.INTEGER, false, false, false);
      realmObjectSchema.b("comments", RealmFieldType.INTEGER, false, false, false);
      realmObjectSchema.b("views", RealmFieldType.INTEGER, false, false, false);
      realmObjectSchema.b("panel_feelings", RealmFieldType.INTEGER, false, false, false);
      realmObjectSchema.b("good_feelings", RealmFieldType.INTEGER, false, false, false);
      return realmObjectSchema;
    }
    return realmSchema.a("MediaCounters");
  }

  /**
   * Checks run in a fixed order and the first failure throws RealmMigrationNeededException: table
   * present, column count, primary-key check, then presence, INTEGER type and nullability for each
   * field in turn. Example: a stored table with 6 columns only logs when allowExtraColumns is true
   * and throws when it is false, while 4 columns throws either way.
   */
  public static MediaCountersColumnInfo validateTable(SharedRealm sharedRealm,
      boolean allowExtraColumns) {
    if (!sharedRealm.a("class_MediaCounters")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "The 'MediaCounters' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_MediaCounters");
    final long columnCount = table.c();
    if (columnCount != 5) {
      if (columnCount < 5) {
        throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 5 but was " + columnCount);
      }
      if (allowExtraColumns) {
        RealmLog.a("Field count is more than expected - expected 5 but was %1$d", columnCount);
      } else {
        throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 5 but was " + columnCount);
      }
    }
    // Maps every stored column name to its type so each field check below is a lookup; with extra
    // columns allowed, the unknown names are gathered here too but none of them is checked.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    // Built before the per-field checks because the nullability tests below pass its indices to
    // table.a(...).
    final MediaCountersColumnInfo columnInfo = new MediaCountersColumnInfo(sharedRealm.h(), table);

    // A true table.f() rejects the table, with the message naming the column found at table.e().
    if (table.f()) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key defined for field " + table.b(table.e()) + " was removed.");
    }
    // Each field needs three checks in turn: the name present in columnTypes, the type INTEGER,
    // and table.a(index) true; the four blocks after this one repeat the pattern.
    if (!columnTypes.containsKey("feelings")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'feelings' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("feelings") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'feelings' in existing Realm file.");
    }
    if (!table.a(columnInfo.feelingsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'feelings' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'feelings' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("comments")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'comments' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("comments") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'comments' in existing Realm file.");
    }
    if (!table.a(columnInfo.commentsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'comments' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'comments' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("views")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'views' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("views") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'views' in existing Realm file.");
    }
    if (!table.a(columnInfo.viewsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'views' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'views' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("panel_feelings")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'panel_feelings' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("panel_feelings") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'panel_feelings' in existing Realm file.");
    }
    if (!table.a(columnInfo.panelFeelingsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'panel_feelings' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'panel_feelings' or migrate using RealmObjectSchema.setNullable().");
    }
    if (!columnTypes.containsKey("good_feelings")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'good_feelings' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("good_feelings") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'good_feelings' in existing Realm file.");
    }
    if (!table.a(columnInfo.goodFeelingsIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'good_feelings' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'good_feelings' or migrate using RealmObjectSchema.setNullable().");
    }
    // Reached only when all five fields passed, so every index in the returned object refers to a
    // checked column.
    return columnInfo;
  }

  /**
   * The same table name that validateTable looks up: the model name with a class_ prefix.
   */
  public static String getTableName() {
    return "class_MediaCounters";
  }

  /**
   * Gets the target from realm.a(MediaCounters.class, true, empty list), then writes only keys
   * present in json: an explicit JSON null sets the column to null, and any other value goes
   * through getInt, which throws JSONException when the value can't be read as an int. Example:
   * {"views": 3, "comments": null} sets views to 3, sets comments to null and leaves the other
   * three untouched.
   */
  public static MediaCounters createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    MediaCounters obj = realm.a(MediaCounters.class, true, Collections.<String> emptyList());

    if (json.has("feelings")) {
      if (json.isNull("feelings")) {
        ((MediaCountersRealmProxyInterface) obj).realmSet$feelings(null);
      } else {
        ((MediaCountersRealmProxyInterface) obj).realmSet$feelings((int) json.getInt("feelings"));
      }
    }
    if (json.has("comments")) {
      if (json.isNull("comments")) {
        ((MediaCountersRealmProxyInterface) obj).realmSet$comments(null);
      } else {
        ((MediaCountersRealmProxyInterface) obj).realmSet$comments((int) json.getInt("comments"));
      }
    }
    if (json.has("views")) {
      if (json.isNull("views")) {
        ((MediaCountersRealmProxyInterface) obj).realmSet$views(null);
      } else {
        ((MediaCountersRealmProxyInterface) obj).realmSet$views((int) json.getInt("views"));
      }
    }
    if (json.has("panel_feelings")) {
      if (json.isNull("panel_feelings")) {
        ((MediaCountersRealmProxyInterface) obj).realmSet$panel_feelings(null);
      } else {
        ((MediaCountersRealmProxyInterface) obj).realmSet$panel_feelings((int) json.getInt("panel_feelings"));
      }
    }
    if (json.has("good_feelings")) {
      if (json.isNull("good_feelings")) {
        ((MediaCountersRealmProxyInterface) obj).realmSet$good_feelings(null);
      } else {
        ((MediaCountersRealmProxyInterface) obj).realmSet$good_feelings((int) json.getInt("good_feelings"));
      }
    }
    return obj;
  }

  /**
   * Throws when the object's proxy belongs to a Realm whose c differs from this realm's c. It
   * returns the object itself when that Realm's f() equals realm.f(). Otherwise it returns the
   * copy already held in cache for this source, or makes one with copy().
   */
  public static MediaCounters copyOrUpdate(Realm realm, MediaCounters object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().c != realm.c) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (MediaCounters) cachedRealmObject;
    } else {
      return copy(realm, object, update, cache);
    }
  }

  /**
   * Puts the new target in cache before copying any field, so a later lookup of the same source in
   * this cache returns this target instead of creating another. Each of the five values is copied
   * through the getter and setter, nulls included.
   */
  public static MediaCounters copy(Realm realm, MediaCounters newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy realmObjectProxy = cache.get(newObject);
    if (realmObjectProxy != null) {
      return (MediaCounters) realmObjectProxy;
    } else {
      MediaCounters realmObject = realm.a(MediaCounters.class, false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      MediaCountersRealmProxyInterface realmObjectSource = (MediaCountersRealmProxyInterface) newObject;
      MediaCountersRealmProxyInterface realmObjectCopy = (MediaCountersRealmProxyInterface) realmObject;

      realmObjectCopy.realmSet$feelings(realmObjectSource.realmGet$feelings());
      realmObjectCopy.realmSet$comments(realmObjectSource.realmGet$comments());
      realmObjectCopy.realmSet$views(realmObjectSource.realmGet$views());
      realmObjectCopy.realmSet$panel_feelings(realmObjectSource.realmGet$panel_feelings());
      realmObjectCopy.realmSet$good_feelings(realmObjectSource.realmGet$good_feelings());
      return realmObject;
    }
  }

  /**
   * Returns null past maxDepth or for a null source. Example: an entry made at depth 3 and met
   * again at depth 1 fails 1 >= 3, so the same unmanaged object is refilled and its a becomes 1;
   * met again at depth 2, it passes 2 >= 1 and is returned without copying. With only integer
   * fields, nothing here recurses.
   */
  public static MediaCounters createDetachedCopy(MediaCounters realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    MediaCounters unmanagedObject;
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (MediaCounters) cachedObject.b;
      }
      unmanagedObject = (MediaCounters) cachedObject.b;
      cachedObject.a = currentDepth;
    } else {
      unmanagedObject = new MediaCounters();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    MediaCountersRealmProxyInterface unmanagedCopy = (MediaCountersRealmProxyInterface) unmanagedObject;
    MediaCountersRealmProxyInterface realmSource = (MediaCountersRealmProxyInterface) realmObject;

    unmanagedCopy.realmSet$feelings(realmSource.realmGet$feelings());
    unmanagedCopy.realmSet$comments(realmSource.realmGet$comments());
    unmanagedCopy.realmSet$views(realmSource.realmGet$views());
    unmanagedCopy.realmSet$panel_feelings(realmSource.realmGet$panel_feelings());
    unmanagedCopy.realmSet$good_feelings(realmSource.realmGet$good_feelings());

    return unmanagedObject;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid is false; otherwise each getter runs twice,
   * once for the null test and once for the append. Example output: MediaCounters =
   * [{feelings:2},{comments:null},{views:7},{panel_feelings:0},{good_feelings:1}].
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("MediaCounters = [");

    stringBuilder.append("{feelings:");
    stringBuilder.append(realmGet$feelings() != null ? realmGet$feelings() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{comments:");
    stringBuilder.append(realmGet$comments() != null ? realmGet$comments() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{views:");
    stringBuilder.append(realmGet$views() != null ? realmGet$views() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{panel_feelings:");
    stringBuilder.append(realmGet$panel_feelings() != null ? realmGet$panel_feelings() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{good_feelings:");
    stringBuilder.append(realmGet$good_feelings() != null ? realmGet$good_feelings() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Returns proxyState as stored, which is null until a() has run.
   */
  @Override
  public ProxyState<?> c() {
    return proxyState;
  }

  /**
   * Combines realmName, tableName and rowIndex with the 17 and 31 scheme, matching the three
   * values equals compares, so equal proxies hash alike. The long is folded by XOR of its two
   * halves: rowIndex 4294967297, which is 2^32+1, folds to 1 ^ 1 = 0.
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
   * Requires the exact same runtime class, then the same path, table name and row index; two null
   * paths or two null table names count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MediaCountersRealmProxy aMediaCounters = (MediaCountersRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aMediaCounters.proxyState.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().j();
    String otherTableName = aMediaCounters.proxyState.b().b().j();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.b().c() != aMediaCounters.proxyState.b().c()) return false;

    return true;
  }
}
