/*
 * Maps the Comment model onto a stored table with seven columns (id, text, user_id, user, media,
 * media_id, created_at), and supplies the proxy that reads and writes those columns instead of
 * plain fields. CommentColumnInfo resolves each column's index by name once, and every
 * realmGet$/realmSet$ accessor works on the row held in proxyState at those cached indices. Static
 * helpers build the schema, check an existing table against it, and move data in from JSON or from
 * another Comment (by copy or by primary-key update), or out into an unmanaged copy. User and
 * Media links are handed to UserRealmProxy and MediaRealmProxy, and a cache map shared across
 * those calls means each source object is copied only once.
 */
package io.realm;

import com.cylalia.savarin.app.models.Comment;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.User;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its own columnInfo and proxyState fields, which a() fills; the getters and setters of the
 * Comment interface are overridden to go through them rather than through Comment's fields.
 */
public class CommentRealmProxy extends Comment
        implements RealmObjectProxy, CommentRealmProxyInterface {

    /**
     * Holds the column index of each Comment field, so the accessors read a cached long instead of
     * looking a column up by name on every call.
     */
    static final class CommentColumnInfo extends ColumnInfo implements Cloneable {

        public long idIndex;
        public long textIndex;
        public long userIdIndex;
        public long userIndex;
        public long mediaIndex;
        public long mediaIdIndex;
        public long createdAtIndex;

        /**
         * Delegates to copy(), so b() and clone() both return a CommentColumnInfo, obtained from
         * super.b().
         */
        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public final void a(ColumnInfo src) {
            // The cast requires src to be a CommentColumnInfo; passing any other ColumnInfo
            // subclass throws ClassCastException before any index is copied.
            final CommentColumnInfo srcInfo = (CommentColumnInfo) src;
            idIndex = srcInfo.idIndex;
            textIndex = srcInfo.textIndex;
            userIdIndex = srcInfo.userIdIndex;
            userIndex = srcInfo.userIndex;
            mediaIndex = srcInfo.mediaIndex;
            mediaIdIndex = srcInfo.mediaIdIndex;
            createdAtIndex = srcInfo.createdAtIndex;

            // After the seven typed indices, the source's c() value is passed to this object's
            // a(...) overload as well.
            a(srcInfo.c());
        }

        public final CommentColumnInfo copy() {
            return (CommentColumnInfo) super.b();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Looks up each column by its stored name inside the "Comment" class. The stored names are
         * the snake_case ones (user_id, media_id, created_at), not the camel-case index field
         * names, and the map is keyed by those stored names.
         */
        CommentColumnInfo(String path, Table table) {
            // Initial capacity 7 matches the seven columns put into it below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.idIndex = a(path, table, "Comment", "id");
            indicesMap.put("id", this.idIndex);
            this.textIndex = a(path, table, "Comment", "text");
            indicesMap.put("text", this.textIndex);
            this.userIdIndex = a(path, table, "Comment", "user_id");
            indicesMap.put("user_id", this.userIdIndex);
            this.userIndex = a(path, table, "Comment", "user");
            indicesMap.put("user", this.userIndex);
            this.mediaIndex = a(path, table, "Comment", "media");
            indicesMap.put("media", this.mediaIndex);
            this.mediaIdIndex = a(path, table, "Comment", "media_id");
            indicesMap.put("media_id", this.mediaIdIndex);
            this.createdAtIndex = a(path, table, "Comment", "created_at");
            indicesMap.put("created_at", this.createdAtIndex);

            // The name-to-index map goes to a(...) only after all seven lookups have run.
            a(indicesMap);
        }
    }

    /**
     * Both stay null until a() runs, and every accessor dereferences them, so a proxy has to pass
     * through a() before any field is read or written.
     */
    private CommentColumnInfo columnInfo;
    private ProxyState<Comment> proxyState;
    /**
     * Names the stored columns in the same order the CommentColumnInfo constructor resolves them;
     * unmodifiableList makes add or remove throw UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("text");
        fieldNames.add("user_id");
        fieldNames.add("user");
        fieldNames.add("media");
        fieldNames.add("media_id");
        fieldNames.add("created_at");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CommentRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        // A second call returns at once, so the column info and state taken from the context on
        // the first call stay fixed.
        if (proxyState != null) {
            return;
        }
        // Reads the context that objectContext.a(...) fills in createOrUpdateUsingJsonObject and
        // copyOrUpdate just before they construct a proxy; those callers call f() on it in a
        // finally block right afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        // The context must carry a CommentColumnInfo here; a column info for another class would
        // throw ClassCastException.
        columnInfo = (CommentColumnInfo) context.c();
        proxyState = new ProxyState<Comment>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each getter calls e() on the realm from proxyState.a() before touching the row, then
        // reads the column through the index cached in columnInfo.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // With f() false this always throws; with f() true it does nothing. So the id column is
        // never written by this setter; the key enters a row only as the value given alongside
        // Comment.class when the row is requested in copy and createOrUpdateUsingJsonObject.
        if (!proxyState.f()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        // Two paths. When f() is true, the write happens only if c() is also true, through the
        // row's table b() with the row index from row.c() and a trailing true flag. Otherwise e()
        // is called first and the write goes straight to the row. On both paths a null value takes
        // its own call instead of being passed as a value.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.textIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.textIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.textIndex);
            } else {
                proxyState.b().a(columnInfo.textIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$user_id() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.userIdIndex);
    }

    @Override
    public void realmSet$user_id(String value) {
        // Same two-path pattern as realmSet$text, applied to the user_id column.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.userIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.userIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.userIdIndex);
            } else {
                proxyState.b().a(columnInfo.userIdIndex, value);
            }
        }
    }

    @Override
    public User realmGet$user() {
        proxyState.a().e();
        // When the row's a(userIndex) is true the result is null and no User is built; otherwise
        // the linked row from m(userIndex) is passed with User.class to the realm's a(...), with
        // false and an empty list.
        if (proxyState.b().a(columnInfo.userIndex)) {
            return null;
        }
        return (User) proxyState.a().a(User.class, proxyState.b().m(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$user(User value) {
        // On the f() path nothing is written unless c() is true and "user" is absent from d(); if
        // "user" is listed, the call is ignored and the stored link is left as it was.
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (!proxyState.d().contains("user")) {
                    // An unmanaged User is first passed through the Realm's a(...), so the checks
                    // below run on the returned object, not on the caller's instance.
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.a()).a(value);
                    }
                    final Row row = proxyState.b();
                    if (value == null) {
                        row.o(columnInfo.userIndex);
                    } else {
                        // Both checks run before the write: the value must pass
                        // RealmObject.isValid, and its own proxyState.a() must be the very same
                        // instance as this one's; this is a reference comparison, not equals.
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        // The link is stored as the target row's index, read from c() on the
                        // target proxy's row.
                        row.b().b(columnInfo.userIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                    }
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.userIndex);
            } else {
                // On this path an unmanaged User is rejected instead of being converted, unlike on
                // the f() path above.
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.userIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @Override
    public Media realmGet$media() {
        proxyState.a().e();
        // Same rule as realmGet$user: a true a(mediaIndex) gives null; otherwise the Media is
        // built from the row index returned by m(mediaIndex).
        if (proxyState.b().a(columnInfo.mediaIndex)) {
            return null;
        }
        return (Media) proxyState.a().a(Media.class, proxyState.b().m(columnInfo.mediaIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$media(Media value) {
        // Follows realmSet$user exactly, using the media column and the name "media" for the d()
        // check.
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (!proxyState.d().contains("media")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) proxyState.a()).a(value);
                    }
                    final Row row = proxyState.b();
                    if (value == null) {
                        row.o(columnInfo.mediaIndex);
                    } else {
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        row.b().b(columnInfo.mediaIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                    }
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.mediaIndex);
            } else {
                // An unmanaged or invalid Media throws here; nothing is converted on this path.
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.mediaIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$media_id() {
        // Plain string read like the other string getters; whatever k() returns for the column is
        // cast to String.
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.mediaIdIndex);
    }

    @Override
    public void realmSet$media_id(String value) {
        // Same two-path pattern as realmSet$text, applied to the media_id column.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.mediaIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.mediaIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.mediaIdIndex);
            } else {
                proxyState.b().a(columnInfo.mediaIdIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$created_at() {
        proxyState.a().e();
        // A true b(createdAtIndex) returns null without calling j(); otherwise the value from j()
        // is cast to Date.
        if (proxyState.b().b(columnInfo.createdAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$created_at(java.util.Date value) {
        // Same two-path pattern as the string setters, except that a non-null value is passed as a
        // Date.
        if (proxyState.f()) {
            if (proxyState.c()) {
                final Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.createdAtIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.createdAtIndex);
            } else {
                proxyState.b().a(columnInfo.createdAtIndex, (Date) value);
            }
        }
    }

    /**
     * Builds the Comment schema only once. If "Comment" already exists, that schema is fetched and
     * returned unchanged, even when its fields differ from the ones listed here.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Comment")) {
            realmObjectSchema = realmSchema.b("Comment");
            // id is the only field added with true for the two flags after the type; every other
            // scalar field passes false for all three flags.
            realmObjectSchema.b("id", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.b("text", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("user_id", RealmFieldType.STRING, false, false, false);
            // The user link takes realmSchema.a("User") as its target, so the User schema is
            // created first when it is absent; Media below follows the same rule.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("user", RealmFieldType.OBJECT, realmSchema.a("User"));
            if (!realmSchema.c("Media")) {
                MediaRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("media", RealmFieldType.OBJECT, realmSchema.a("Media"));
            realmObjectSchema.b("media_id", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
        } else {
            realmObjectSchema = realmSchema.a("Comment");
        }
        return realmObjectSchema;
    }

    /**
     * Checks, in order, the class, the column count, the primary key, and then each field's
     * presence, type and per-column flags; the first mismatch throws RealmMigrationNeededException
     * with the path from sharedRealm.h().
     */
    public static CommentColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Comment")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Comment' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Comment");
        final long columnCount = table.c();
        // Exactly seven columns are expected. With 6 it always throws; with 8 it only logs and
        // carries on when allowExtraColumns is true, and throws when it is false.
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
        // Maps every column name to its type, extra columns included, so each field check below
        // can test presence and type by name.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the primary-key checks because they compare table.e() with the resolved
        // idIndex.
        final CommentColumnInfo columnInfo = new CommentColumnInfo(sharedRealm.h(), table);

        // table.f() must hold, and table.e() must equal the id column index; if e() points at
        // another column, the message names that column through table.b(e()).
        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != (columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        // For id, text, user_id, media_id and created_at, a false table.a(index) throws. The
        // wording differs: a primary-key message for id, and a required-field message for the
        // others.
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id alone is also checked with table.j on the index that table.a("id") returns.
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        if (!table.a(columnInfo.textIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'text' is required. Either set @Required to field 'text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'user_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'user_id' is required. Either set @Required to field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A link column must have type OBJECT, class_User must exist, and the column's target
        // table e(userIndex) must match userTable through a(...); otherwise the message reports
        // both table names from j().
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'user'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'user'");
        }
        Table userTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.userIndex).a(userTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'user': '" + table.e(columnInfo.userIndex).j() + "' expected - was '" + userTable.j() + "'");
        }
        if (!columnTypes.containsKey("media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'media' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Same link checks as for user, against class_Media.
        if (columnTypes.get("media") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Media' for field 'media'");
        }
        if (!sharedRealm.a("class_Media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Media' for field 'media'");
        }
        Table mediaTable = sharedRealm.b("class_Media");
        if (!table.e(columnInfo.mediaIndex).a(mediaTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'media': '" + table.e(columnInfo.mediaIndex).j() + "' expected - was '" + mediaTable.j() + "'");
        }
        if (!columnTypes.containsKey("media_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'media_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("media_id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'media_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.mediaIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'media_id' is required. Either set @Required to field 'media_id' or migrate using RealmObjectSchema.setNullable().");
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

        // Returned only after every check has passed, so a caller never gets indices for a table
        // that failed validation.
        return columnInfo;
    }

    /**
     * The table name is the class name with a "class_" prefix, the same string validateTable looks
     * up.
     */
    public static String getTableName() {
        return "class_Comment";
    }

    /**
     * With update true, it first searches for an existing row by id and fills it. Otherwise, or
     * when nothing matches, it creates a row from the JSON id. Only keys present in the JSON are
     * written, so absent keys leave an existing row's values untouched.
     */
    public static Comment createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the two link names, "user" and "media", that can be added below.
        final List<String> excludeFields = new ArrayList<String>(2);
        CommentRealmProxy obj = null;
        if (update) {
            Table table = realm.c(Comment.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            // org.json's isNull is also true for a missing key, so JSON without "id" is searched
            // with k(pkColumnIndex) rather than with a string key.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("id"));
            }
            // -1 means no row with this primary key
            if (rowIndex != -1L) {
                // objectContext.a(...) runs right before the proxy is constructed, and f() runs in
                // finally, so it is called whether or not construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Comment.class), false, Collections.<String> emptyList());
                    obj = new CommentRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // When no row was found, a new one is requested, and "id" becomes mandatory: {"text":"hi"}
        // with update false throws IllegalArgumentException here.
        if (obj == null) {
            // The links are named in excludeFields when the JSON has them, because they are set
            // from the JSON further down.
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("media")) {
                excludeFields.add("media");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (CommentRealmProxy) realm.a(Comment.class, null, true, excludeFields);
                } else {
                    obj = (CommentRealmProxy) realm.a(Comment.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("text")) {
            // An explicit JSON null stores null; any other value is written through getString. The
            // same holds for user_id and media_id below.
            if (json.isNull("text")) {
                ((CommentRealmProxyInterface) obj).realmSet$text(null);
            } else {
                ((CommentRealmProxyInterface) obj).realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                ((CommentRealmProxyInterface) obj).realmSet$user_id(null);
            } else {
                ((CommentRealmProxyInterface) obj).realmSet$user_id((String) json.getString("user_id"));
            }
        }
        if (json.has("user")) {
            // An explicit null clears the link; a nested object is loaded through UserRealmProxy
            // with the same update flag, and the returned User is linked.
            if (json.isNull("user")) {
                ((CommentRealmProxyInterface) obj).realmSet$user(null);
            } else {
                User userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                ((CommentRealmProxyInterface) obj).realmSet$user(userObj);
            }
        }
        if (json.has("media")) {
            if (json.isNull("media")) {
                ((CommentRealmProxyInterface) obj).realmSet$media(null);
            } else {
                // Same handling as user, through MediaRealmProxy.
                Media mediaObj = MediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("media"), update);
                ((CommentRealmProxyInterface) obj).realmSet$media(mediaObj);
            }
        }
        if (json.has("media_id")) {
            if (json.isNull("media_id")) {
                ((CommentRealmProxyInterface) obj).realmSet$media_id(null);
            } else {
                ((CommentRealmProxyInterface) obj).realmSet$media_id((String) json.getString("media_id"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((CommentRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // A string timestamp is converted by JsonUtils.a; any other value is read with
                // getLong as milliseconds since the epoch, so 1000 gives a Date one second after
                // the epoch.
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((CommentRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.a((String) timestamp));
                } else {
                    ((CommentRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        return obj;
    }

    /**
     * Returns the managed Comment for object: unchanged if it already lives in this Realm, from
     * the cache if it was handled earlier, updated in place when update is true and a row with its
     * id exists, and otherwise a fresh copy.
     */
    public static Comment copyOrUpdate(Realm realm, Comment object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects a managed object whose realm's c field differs from this realm's, with an error
        // about Realm instances on other threads.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A managed object whose realm reports an equal f() string is already in this Realm and
        // comes back as is, with nothing copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache maps source objects to their managed results for one copy operation, so an
        // object reached twice, directly or through links, yields one result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Comment) cachedRealmObject;
        } else {
            Comment realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Comment.class);
                long pkColumnIndex = table.e();
                long rowIndex;
                // Searches for the primary key like the JSON path does: a null id goes through
                // k(pkColumnIndex), and any other id through a(pkColumnIndex, id).
                String primaryKeyValue = ((CommentRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Comment.class), false, Collections.<String> emptyList());
                        realmObject = new CommentRealmProxy();
                        // The found row is cached under the source before update() runs, so links
                        // that lead back to this source reuse it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No matching row: falls through to copy(), which still passes the original
                    // update flag on to linked objects.
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new managed Comment from newObject's values unless newObject is already in the
     * cache.
     */
    public static Comment copy(Realm realm, Comment newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Comment) cachedRealmObject;
        } else {
            // The id goes in together with the class when the row is requested, since realmSet$id
            // never writes it.
            Comment realmObject = realm.a(Comment.class, ((CommentRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before the links are copied, so a cycle leading back to newObject returns
            // this copy from the cache check above instead of recursing without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
                ((CommentRealmProxyInterface) realmObject).realmSet$text(((CommentRealmProxyInterface) newObject).realmGet$text());
                ((CommentRealmProxyInterface) realmObject).realmSet$user_id(((CommentRealmProxyInterface) newObject).realmGet$user_id());

                User userObj = ((CommentRealmProxyInterface) newObject).realmGet$user();
                if (userObj != null) {
                    // A User already in the cache is linked directly; otherwise it goes through
                    // UserRealmProxy.copyOrUpdate with this call's update flag.
                    User cacheuser = (User) cache.get(userObj);
                    if (cacheuser != null) {
                        ((CommentRealmProxyInterface) realmObject).realmSet$user(cacheuser);
                    } else {
                        ((CommentRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
                    }
                } else {
                    ((CommentRealmProxyInterface) realmObject).realmSet$user(null);
                }

                Media mediaObj = ((CommentRealmProxyInterface) newObject).realmGet$media();
                if (mediaObj != null) {
                    // Same as for user: a cached Media is reused, otherwise
                    // MediaRealmProxy.copyOrUpdate supplies it.
                    Media cachemedia = (Media) cache.get(mediaObj);
                    if (cachemedia != null) {
                        ((CommentRealmProxyInterface) realmObject).realmSet$media(cachemedia);
                    } else {
                        ((CommentRealmProxyInterface) realmObject).realmSet$media(MediaRealmProxy.copyOrUpdate(realm, mediaObj, update, cache));
                    }
                } else {
                    ((CommentRealmProxyInterface) realmObject).realmSet$media(null);
                }

                ((CommentRealmProxyInterface) realmObject).realmSet$media_id(((CommentRealmProxyInterface) newObject).realmGet$media_id());

                ((CommentRealmProxyInterface) realmObject).realmSet$created_at(((CommentRealmProxyInterface) newObject).realmGet$created_at());

            return realmObject;
        }
    }

    /**
     * Copies a managed Comment into a plain Comment, following links up to maxDepth levels deep.
     */
    public static Comment createDetachedCopy(Comment realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // With maxDepth 1, the comment at depth 0 and its user and media at depth 1 are copied,
        // while their links at depth 2 come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        Comment unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Comment)cachedObject.b;
            } else {
                unmanagedObject = (Comment)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // A new copy is cached before its fields are filled, so a cycle back to realmObject
            // resolves to this same object.
            unmanagedObject = new Comment();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
                ((CommentRealmProxyInterface) unmanagedObject).realmSet$id(((CommentRealmProxyInterface) realmObject).realmGet$id());
                ((CommentRealmProxyInterface) unmanagedObject).realmSet$text(((CommentRealmProxyInterface) realmObject).realmGet$text());
                ((CommentRealmProxyInterface) unmanagedObject).realmSet$user_id(((CommentRealmProxyInterface) realmObject).realmGet$user_id());

                // Deep copy of user
                ((CommentRealmProxyInterface) unmanagedObject).realmSet$user(UserRealmProxy.createDetachedCopy(((CommentRealmProxyInterface) realmObject).realmGet$user(), currentDepth + 1, maxDepth, cache));

                // Deep copy of media
                ((CommentRealmProxyInterface) unmanagedObject).realmSet$media(MediaRealmProxy.createDetachedCopy(((CommentRealmProxyInterface) realmObject).realmGet$media(), currentDepth + 1, maxDepth, cache));

                ((CommentRealmProxyInterface) unmanagedObject).realmSet$media_id(((CommentRealmProxyInterface) realmObject).realmGet$media_id());

                ((CommentRealmProxyInterface) unmanagedObject).realmSet$created_at(((CommentRealmProxyInterface) realmObject).realmGet$created_at());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject from newObject, nulls included.
     * Unlike copy(), a linked User or Media missing from the cache always goes to copyOrUpdate
     * with update true.
     */
    static Comment update(Realm realm, Comment realmObject, Comment newObject, Map<RealmModel, RealmObjectProxy> cache) {
                ((CommentRealmProxyInterface) realmObject).realmSet$text(((CommentRealmProxyInterface) newObject).realmGet$text());
                ((CommentRealmProxyInterface) realmObject).realmSet$user_id(((CommentRealmProxyInterface) newObject).realmGet$user_id());

                User userObj = ((CommentRealmProxyInterface) newObject).realmGet$user();
                if (userObj != null) {
                    User cacheuser = (User) cache.get(userObj);
                    if (cacheuser != null) {
                        ((CommentRealmProxyInterface) realmObject).realmSet$user(cacheuser);
                    } else {
                        ((CommentRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
                    }
                } else {
                    ((CommentRealmProxyInterface) realmObject).realmSet$user(null);
                }

                Media mediaObj = ((CommentRealmProxyInterface) newObject).realmGet$media();
                if (mediaObj != null) {
                    Media cachemedia = (Media) cache.get(mediaObj);
                    if (cachemedia != null) {
                        ((CommentRealmProxyInterface) realmObject).realmSet$media(cachemedia);
                    } else {
                        ((CommentRealmProxyInterface) realmObject).realmSet$media(MediaRealmProxy.copyOrUpdate(realm, mediaObj, true, cache));
                    }
                } else {
                    ((CommentRealmProxyInterface) realmObject).realmSet$media(null);
                }

                ((CommentRealmProxyInterface) realmObject).realmSet$media_id(((CommentRealmProxyInterface) newObject).realmGet$media_id());

                ((CommentRealmProxyInterface) realmObject).realmSet$created_at(((CommentRealmProxyInterface) newObject).realmGet$created_at());

        return realmObject;
    }

    @Override
    public String toString() {
        // An object failing isValid prints "Invalid object" without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Comment = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        stringBuilder.append(realmGet$user_id() != null ? realmGet$user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        // Linked objects print only as their type name or "null", so none of their own fields are
        // read here.
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media:");
        stringBuilder.append(realmGet$media() != null ? "Media" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media_id:");
        stringBuilder.append(realmGet$media_id() != null ? realmGet$media_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> c() {
        // The same ProxyState the accessors use; the link setters reach other proxies' state
        // through this method.
        return proxyState;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public int hashCode() {
        // Combines the realm path f(), the table name and the row index with the usual 17/31
        // scheme, so it depends on where the row is, not on field values.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR folds the high 32 bits of the row index into the low 32; with a null path, a null
        // table name and row 5, the result is 17*31*31 + 5 = 16342.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain, unmanaged Comment never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CommentRealmProxy aComment = (CommentRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aComment.proxyState.a().f();
        // Equal means the same realm path, the same table name and the same row index; field
        // values are never compared, so two rows holding identical data are not equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aComment.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.b().c() != aComment.proxyState.b().c()) return false;

        return true;
    }

}
