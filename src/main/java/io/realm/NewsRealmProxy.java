/*
 * Backs the News model with a row of the class_News table. Its accessors read and write that row's
 * columns using the indices kept in NewsColumnInfo. Its static helpers build the News schema,
 * check an existing table against the four expected columns, and create, copy, update or detach
 * News objects. A proxy instance takes its realm, row and column info from the object context in
 * BaseRealm.g_3; copyOrUpdate and createOrUpdateUsingJsonObject fill that context just before
 * constructing a proxy and call f() on it in a finally block. The story field links to a Story
 * row, so copying, JSON import and detaching recurse into StoryRealmProxy and share one cache map
 * with it.
 */
package io.realm;

import com.cylalia.savarin.app.models.News;
import com.cylalia.savarin.app.models.Story;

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

/**
 * Extends the plain News model and overrides its realmGet$/realmSet$ accessors, so that code typed
 * against News reads and writes the backing row instead of plain fields.
 */
public class NewsRealmProxy extends News
        implements RealmObjectProxy, NewsRealmProxyInterface {

    /**
     * Holds the column index of each of the four News fields, looked up by column name for one
     * table. It also builds a name-to-index map, which is handed to the inherited a(Map).
     */
    static final class NewsColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * The accessors pass these indices straight to the row, so they must come from the same
         * table the proxy's row belongs to.
         */
        public long idIndex;
        public long createdAtIndex;
        public long storyIdIndex;
        public long storyIndex;

        NewsColumnInfo(String path, Table table) {
            // Sized for the four fields. Keys are the column names as stored, such as created_at
            // and story_id, not Java-style names.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(4);
            this.idIndex = a(path, table, "News", "id");
            indicesMap.put("id", this.idIndex);
            this.createdAtIndex = a(path, table, "News", "created_at");
            indicesMap.put("created_at", this.createdAtIndex);
            this.storyIdIndex = a(path, table, "News", "story_id");
            indicesMap.put("story_id", this.storyIdIndex);
            this.storyIndex = a(path, table, "News", "story");
            indicesMap.put("story", this.storyIndex);
            a(indicesMap);
        }

        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public final void a(ColumnInfo src) {
            NewsColumnInfo srcInfo = (NewsColumnInfo) src;
            idIndex = srcInfo.idIndex;
            createdAtIndex = srcInfo.createdAtIndex;
            storyIdIndex = srcInfo.storyIdIndex;
            storyIndex = srcInfo.storyIndex;
            a(srcInfo.c());
        }

        public final NewsColumnInfo copy() {
            // Calls the superclass b() and not this class's override. That override itself calls
            // copy(), so an unqualified b() here would recurse without end.
            return (NewsColumnInfo) super.b();
        }
    }

    // Takes the realm, row and column info prepared for this thread into the proxy.
    @Override
    public void a() {
        // Only the first call does any work. Once proxyState is set, later calls leave the realm,
        // row and column info from that first call in place.
        if (this.proxyState == null) {
            final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
            this.columnInfo = (NewsColumnInfo) objectContext.c();
            this.proxyState = new ProxyState<News>(this);
            // The four context values are copied in the order a, b, d, e; the column info was
            // already taken from c() above.
            proxyState.a(objectContext.a());
            proxyState.a(objectContext.b());
            proxyState.a(objectContext.d());
            proxyState.a(objectContext.e());
        }
    }

    private NewsColumnInfo columnInfo;
    private ProxyState<News> proxyState;

    NewsRealmProxy() {
        // Marks the proxy as fully constructed.
        proxyState.g();
    }

    @Override
    public String realmGet$id() {
        // Each getter calls e() on the owning realm and then reads the string at its column index.
        // columnInfo must therefore be set before any getter runs.
        proxyState.a().e();
        return proxyState.b().k(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key cannot be changed once the object exists; during construction nothing is written.
        if (!proxyState.f()) {
            // e() runs before the exception, the same call every getter makes before touching the
            // row.
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$created_at() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$created_at(String value) {
        // The branch depends on proxyState.f(). When it is true, the write goes through the row's
        // table, using the row index from row.c() and a trailing true, and it is skipped entirely
        // when c() is false. When it is false, e() runs and the write goes directly to the row.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // A null value uses the table overload without a value argument instead of passing
            // null as the string.
            if (value == null) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.createdAtIndex, row.c(), true);
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
            return;
        } else {
            proxyState.a().e();
            if (value == null) {
                // On this path null is written with c(index) on the row, not through a(index,
                // value).
                proxyState.b().c(columnInfo.createdAtIndex);
                return;
            }
            proxyState.b().a(columnInfo.createdAtIndex, value);
        }
    }

    @Override
    public String realmGet$story_id() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.storyIdIndex);
    }

    @Override
    public void realmSet$story_id(String value) {
        // Same two-path layout and null handling as realmSet$created_at, applied to the story_id
        // column.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                final Row row = proxyState.b();
                row.b().a(columnInfo.storyIdIndex, row.c(), true);
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.storyIdIndex, row.c(), value, true);
            return;
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.storyIdIndex);
                return;
            }
            proxyState.b().a(columnInfo.storyIdIndex, value);
        }
    }

    @Override
    public Story realmGet$story() {
        proxyState.a().e();
        // The row's a(index) check handles the no-link case, so an empty story link returns null
        // instead of a Story proxy.
        if (proxyState.b().a(columnInfo.storyIndex)) {
            return null;
        }
        // Otherwise the linked row index from m() is wrapped as a Story through the realm, with
        // false and an empty exclusion list.
        return proxyState.a().a(Story.class, proxyState.b().m(columnInfo.storyIndex), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$story(Story value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // The write is skipped when the list from d() contains the name "story".
            if (proxyState.d().contains("story")) {
                return;
            }
            // A Story that is not managed is first passed through a(value) on the realm, cast to
            // Realm, and the returned object is linked in place of the caller's instance.
            if (value != null && !RealmObject.isManaged(value))
                value = ((Realm) proxyState.a()).a(value);

            final Row row = proxyState.b();
            if (value == null) {
                row.o(columnInfo.storyIndex);
                return;
            }
            // After any conversion the value must be valid and must belong to this very realm
            // instance, compared by reference; otherwise IllegalArgumentException is thrown.
            if (!RealmObject.isValid(value))
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            if (((RealmObjectProxy) value).c().a() != proxyState.a())
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            // The link is stored as the Story's row index, read from c() on the row in its proxy
            // state.
            row.b().b(columnInfo.storyIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.storyIndex);
                return;
            }
            // Unlike the branch above, this path does not convert an unmanaged Story; it rejects
            // it.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value))
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            if (((RealmObjectProxy) value).c().a() != proxyState.a())
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            proxyState.b().b(columnInfo.storyIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Adds the News schema only when it is absent, and otherwise returns the existing one
     * unchanged, so repeated calls never add fields twice.
     */
    public static RealmObjectSchema initTable(RealmSchema schema) {
        RealmObjectSchema realmObjectSchema;
        if (!schema.c("News")) {
            realmObjectSchema = schema.b("News");
            realmObjectSchema.b("id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.b("created_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("story_id", RealmFieldType.STRING, false, false, false);
            // Story's schema is created first when missing, because the story field is built from
            // schema.a("Story").
            if (!schema.c("Story"))
                StoryRealmProxy.createRealmObjectSchema(schema);
            realmObjectSchema.b("story", RealmFieldType.OBJECT, schema.a("Story"));
        } else {
            realmObjectSchema = schema.a("News");
        }
        return realmObjectSchema;
    }

    /**
     * Checks an existing class_News table and returns its column indices. Any mismatch throws
     * RealmMigrationNeededException, carrying the value of sharedRealm.h().
     */
    public static NewsColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_News")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'News' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_News");
        final long expectedColumnCount = 4;
        long foundColumnCount = table.c();

        // A table with fewer than four columns always fails. Extra columns pass only with
        // allowExtraColumns, and then a log line is written. Example: five columns with the flag
        // set logs and continues; three columns throw whatever the flag.
        if (foundColumnCount != expectedColumnCount) {
            if (foundColumnCount < expectedColumnCount) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected " + expectedColumnCount + " but was " + foundColumnCount);
            } else if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 4 but was %1$d", foundColumnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected " + expectedColumnCount + " but was " + foundColumnCount);
            }
        }

        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column, extra ones included, from name to type, so the checks below find
        // fields by name rather than by position.
        for (long i = 0; i < foundColumnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved by column name here. The primary-key check below compares the
        // table's key column with the idIndex found this way.
        final NewsColumnInfo columnInfo = new NewsColumnInfo(sharedRealm.h(), table);

        // Primary Key
        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        } else if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }

        // Each field is checked in the same order: present, expected type, then the table's
        // a(index) check. For id, j() on its column must also hold.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'id' in existing Realm file.");
        } else if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        } else if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("created_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'created_at' in existing Realm file.");
        } else if (!table.a(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("story_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'story_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("story_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'story_id' in existing Realm file.");
        } else if (!table.a(columnInfo.storyIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'story_id' is required. Either set @Required to field 'story_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("story")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'story' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("story") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Story' for field 'story'");
        } else if (!sharedRealm.a("class_Story")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Story' for field 'story'");
        }
        // The story column must point at class_Story. This is tested with a(storyTable) on the
        // table returned by e(storyIndex).
        Table storyTable = sharedRealm.b("class_Story");
        if (!table.e(columnInfo.storyIndex).a(storyTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'story': '" + table.e(columnInfo.storyIndex).j() + "' expected - was '" + storyTable.j() + "'");
        }

        return columnInfo;
    }

    /**
     * This is the same table name that validateTable opens through sharedRealm.
     */
    public static String getTableName() {
        return "class_News";
    }

    /**
     * The four field names in declaration order, wrapped as unmodifiable so that any add or remove
     * throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("created_at");
        fieldNames.add("story_id");
        fieldNames.add("story");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static News createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Holds at most the single name "story", passed to realm.a when a new row is created.
        final List<String> excludeFields = new ArrayList<String>(1);
        News obj = null;
        // With update set, an existing row is looked up by the JSON id: a null id uses
        // k(pkColumn), and a string id uses a(pkColumn, id).
        if (update) {
            Table table = realm.c(News.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // -1 means that no row has this primary key
            if (rowIndex != -1L) {
                // The context is filled right before new NewsRealmProxy(), and f() runs in the
                // finally block whether or not construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(News.class), false, Collections.<String> emptyList());
                    obj = new NewsRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached without update, or when no row matched. A JSON object with no id key throws, but
        // an explicit JSON null id is passed on as a null key.
        if (obj == null) {
            // "story" is excluded only when the JSON carries that key; the link is then set by its
            // own call further down.
            if (json.has("story")) {
                excludeFields.add("story");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (NewsRealmProxy) realm.a(News.class, null, true, excludeFields);
                } else {
                    obj = (NewsRealmProxy) realm.a(News.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Keys absent from the JSON leave the field untouched, while a JSON null writes null.
        // Example: {"id":"n1","story_id":null} with update and a match changes only story_id.
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((NewsRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                ((NewsRealmProxyInterface) obj).realmSet$created_at((String) json.getString("created_at"));
            }
        }
        if (json.has("story_id")) {
            if (json.isNull("story_id")) {
                ((NewsRealmProxyInterface) obj).realmSet$story_id(null);
            } else {
                ((NewsRealmProxyInterface) obj).realmSet$story_id((String) json.getString("story_id"));
            }
        }
        if (json.has("story")) {
            if (json.isNull("story")) {
                ((NewsRealmProxyInterface) obj).realmSet$story(null);
            } else {
                // The nested object goes through StoryRealmProxy with the same update flag, so it
                // too can match and update an existing Story.
                Story storyObj = StoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("story"), update);
                ((NewsRealmProxyInterface) obj).realmSet$story(storyObj);
            }
        }
        return obj;
    }
    
    public static News copyOrUpdate(Realm realm, News object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed source whose realm has a different c field throws. If the realms' f() values
        // are equal, the source is returned as it is and nothing is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).c().a();
            if (otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.f().equals(realm.f())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache maps each source object to its managed counterpart, so an object reached twice
        // in one copy yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (News) cachedRealmObject;
        } else {
            News realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(News.class);
                long pkColumnIndex = table.e();
                String value = ((NewsRealmProxyInterface) object).realmGet$id();
                long rowIndex;
                if (value == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                // A matched row is cached before updateEmbeddedObject runs, so any later lookup of
                // this source object in the same cache returns that proxy.
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(News.class), false, Collections.<String> emptyList());
                        realmObject = new NewsRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // When nothing matches, this falls back to copy, which creates a new row. The
                    // update flag still reaches copy, so the linked Story can update an existing
                    // one.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return updateEmbeddedObject(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    public static News copy(Realm realm, News newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (News) cachedRealmObject;
        } else {
            // Creates the row with the source's id as primary key, false, and no excluded fields.
            // The new object is cached before its fields and link are written.
            News realmObject = realm.a(News.class, ((NewsRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);

            ((NewsRealmProxyInterface) realmObject).realmSet$created_at(((NewsRealmProxyInterface) newObject).realmGet$created_at());
            ((NewsRealmProxyInterface) realmObject).realmSet$story_id(((NewsRealmProxyInterface) newObject).realmGet$story_id());

            // A Story already in the cache is reused. Otherwise it goes through
            // StoryRealmProxy.copyOrUpdate with the caller's update flag, and a null story writes
            // a null link.
            Story storyObj = ((NewsRealmProxyInterface) newObject).realmGet$story();
            if (storyObj != null) {
                Story cachestory = (Story) cache.get(storyObj);
                if (cachestory != null) {
                    ((NewsRealmProxyInterface) realmObject).realmSet$story(cachestory);
                } else {
                    ((NewsRealmProxyInterface) realmObject).realmSet$story(StoryRealmProxy.copyOrUpdate(realm, storyObj, update, cache));
                }
            } else {
                ((NewsRealmProxyInterface) realmObject).realmSet$story(null);
            }
            return realmObject;
        }
    }

    public static News createDetachedCopy(News realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for a null object. Example: a call at depth 3 with
        // maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        News standaloneObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (News) cachedObject.b;
            }
            // Example: an object cached at depth 2 and reached again at depth 1 is refilled, and
            // its depth is lowered to 1, so its story is now requested at depth 2 instead of 3.
            standaloneObject = (News) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // The fresh object is cached with its depth before its fields are filled.
            standaloneObject = new News();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((NewsRealmProxyInterface) standaloneObject).realmSet$id(((NewsRealmProxyInterface) realmObject).realmGet$id());
        ((NewsRealmProxyInterface) standaloneObject).realmSet$created_at(((NewsRealmProxyInterface) realmObject).realmGet$created_at());
        ((NewsRealmProxyInterface) standaloneObject).realmSet$story_id(((NewsRealmProxyInterface) realmObject).realmGet$story_id());

        // Deep copy of story
        ((NewsRealmProxyInterface) standaloneObject).realmSet$story(StoryRealmProxy.createDetachedCopy(((NewsRealmProxyInterface) realmObject).realmGet$story(), currentDepth + 1, maxDepth, cache));

        return standaloneObject;
    }

    static News updateEmbeddedObject(Realm realm, News realmObject, News newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((NewsRealmProxyInterface) realmObject).realmSet$created_at(((NewsRealmProxyInterface) newObject).realmGet$created_at());
        ((NewsRealmProxyInterface) realmObject).realmSet$story_id(((NewsRealmProxyInterface) newObject).realmGet$story_id());

        // Overwrites every field except the key from newObject, nulls included. The Story goes to
        // copyOrUpdate with update fixed to true, whereas copy passes the caller's flag.
        Story storyObj = ((NewsRealmProxyInterface) newObject).realmGet$story();
        if (storyObj != null) {
            Story cachestory = (Story) cache.get(storyObj);
            if (cachestory != null) {
                ((NewsRealmProxyInterface) realmObject).realmSet$story(cachestory);
            } else {
                ((NewsRealmProxyInterface) realmObject).realmSet$story(StoryRealmProxy.copyOrUpdate(realm, storyObj, true, cache));
            }
        } else {
            ((NewsRealmProxyInterface) realmObject).realmSet$story(null);
        }
        // Returns the same managed object it was given, now holding newObject's values.
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy prints fixed text and does not read any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("News = [");
        stringBuilder.append("{id:");
        // A getter whose value is not null is called twice, once for the test and once for the
        // append.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{story_id:");
        stringBuilder.append(realmGet$story_id() != null ? realmGet$story_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{story:");
        // A linked Story appears only as the word Story, not as its fields.
        stringBuilder.append(realmGet$story() != null ? "Story" : "null");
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
        // Built from the realm's f(), the table name and the row index, the same three values
        // equals compares, so equal proxies hash alike. Example: row index 2^32+5 XORs its high
        // half 1 into its low half 5, which gives 4 before mixing.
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
        // Only an object of exactly this class can be equal, so a plain unmanaged News never is.
        if (o == null || getClass() != o.getClass()) return false;

        NewsRealmProxy aNews = (NewsRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aNews.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aNews.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Proxies on the same realm path and table are equal exactly when their row indices from
        // c() match, whatever their field values.
        if (proxyState.b().c() != aNews.proxyState.b().c()) return false;

        return true;
    }

}
