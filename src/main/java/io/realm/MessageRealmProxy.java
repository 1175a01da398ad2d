/*
 * Backs the Message model with a stored table row. MessageColumnInfo resolves each of the seven
 * field names to a column index, the realmGet$/realmSet$ pairs read and write that row through
 * proxyState, and the static helpers define the schema, check an existing table against it, import
 * from JSON or from plain objects, and export detached copies. columnInfo and proxyState are
 * assigned only in a(), which copies them from the context held in BaseRealm.g_3. For that reason
 * the factory methods load that context just before constructing a proxy, and then run f() on it
 * in a finally block.
 */
package io.realm;

import com.cylalia.savarin.app.models.Message;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Message and implements the accessors of MessageRealmProxyInterface against a row, so a
 * proxy can be handed out wherever a Message is expected.
 */
public class MessageRealmProxy extends Message
    implements RealmObjectProxy, MessageRealmProxyInterface {

    /**
     * Holds the column index of each Message field for one table. The indices are looked up once
     * by name in the constructor and then read by every accessor, so a different column order in
     * the file changes only these numbers, not the accessor code.
     */
    static final class MessageColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index field below is set in the constructor and overwritten all at once by
         * a(ColumnInfo); nothing else in the shown code changes them.
         */
        public long idIndex;
        public long senderIdIndex;
        public long senderIndex;
        public long conversationIdIndex;
        public long textIndex;
        public long createdAtIndex;
        public long selfSeenIndex;

        /**
         * Delegates to copy(), which calls super.b() rather than this.b(), so this override does
         * not recurse into itself.
         */
        @Override
        public final ColumnInfo b() {
            return copy();
        }

        @Override
        public final void a(ColumnInfo rawSrc) {
            // The cast throws ClassCastException if given column info for another class, so
            // callers must pair infos of the same model.
            MessageColumnInfo src = (MessageColumnInfo) rawSrc;
            this.idIndex = src.idIndex;
            this.senderIdIndex = src.senderIdIndex;
            this.senderIndex = src.senderIndex;
            this.conversationIdIndex = src.conversationIdIndex;
            this.textIndex = src.textIndex;
            this.createdAtIndex = src.createdAtIndex;
            this.selfSeenIndex = src.selfSeenIndex;

            this.a(src.c());
        }

        /**
         * clone(), b() and copy() all end in super.b() cast back to MessageColumnInfo, so they
         * give the same kind of result.
         */
        @Override
        public final MessageColumnInfo clone() {
            return copy();
        }

        public final MessageColumnInfo copy() {
            return (MessageColumnInfo) super.b();
        }

        /**
         * Each index is stored in its field and in the map within one expression, so the two never
         * disagree. The map is sized for exactly the seven fields and is handed to a(...) only
         * once it is complete.
         */
        MessageColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            indicesMap.put("id", this.idIndex = a(path, table, "Message", "id"));
            indicesMap.put("sender_id", this.senderIdIndex = a(path, table, "Message", "sender_id"));
            indicesMap.put("sender", this.senderIndex = a(path, table, "Message", "sender"));
            indicesMap.put("conversation_id", this.conversationIdIndex = a(path, table, "Message", "conversation_id"));
            indicesMap.put("text", this.textIndex = a(path, table, "Message", "text"));
            indicesMap.put("created_at", this.createdAtIndex = a(path, table, "Message", "created_at"));
            indicesMap.put("self_seen", this.selfSeenIndex = a(path, table, "Message", "self_seen"));

            a(indicesMap);
        }
    }

    /**
     * Both start null and are assigned only by a(); any accessor, hashCode or equals called before
     * that throws NullPointerException.
     */
    private MessageColumnInfo columnInfo;
    private ProxyState<Message> proxyState;
    /**
     * Field names in schema order, wrapped unmodifiable so that any add or remove on the list
     * throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("sender_id");
        fieldNames.add("sender");
        fieldNames.add("conversation_id");
        fieldNames.add("text");
        fieldNames.add("created_at");
        fieldNames.add("self_seen");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    MessageRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (MessageColumnInfo) context.c();
        this.proxyState = new ProxyState<Message>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @SuppressWarnings("cast")
    public long realmGet$id() {
        // Each getter calls proxyState.a().e() first and only then reads the cell at the cached
        // column index.
        proxyState.a().e();
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Rejects any change when f() is false, calling proxyState.a().e() before throwing. When f()
     * is true the argument is dropped, so the id given when the row was created stays in place.
     */
    public void realmSet$id(long value) {
        if (!proxyState.f()) {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
        // While the object is under construction the primary key value is ignored.
    }

    @SuppressWarnings("cast")
    public Long realmGet$sender_id() {
        proxyState.a().e();
        // The row's b() test on the column decides the null case; only when it fails is the value
        // read with f() and boxed, so a stored 42 comes back as Long 42.
        if (proxyState.b().b(columnInfo.senderIdIndex)) {
            return null;
        }
        return (long) proxyState.b().f(columnInfo.senderIdIndex);
    }

    public void realmSet$sender_id(Long value) {
        // There are two write paths. When f() is set, the write is skipped silently unless c() is
        // also set; otherwise it goes through the row's table with the row's c() value and a
        // trailing true. When f() is clear, proxyState.a().e() runs first and the row is written
        // directly. Null goes to c(index); any other value is unboxed.
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.senderIdIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.senderIdIndex, row.c(), (long)value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.senderIdIndex);
        } else {
            proxyState.b().a(columnInfo.senderIdIndex, (long)value);
        }
    }

    @SuppressWarnings("cast")
    public User realmGet$sender() {
        proxyState.a().e();
        // The link is tested with a(index). If the test passes, null is returned and no User proxy
        // is built. Otherwise m(index) gives the target row, and proxyState.a().a(...) produces
        // the User with an empty exclusion list.
        if (proxyState.b().a(columnInfo.senderIndex)) {
            return null;
        }
        return proxyState.a().a(User.class, proxyState.b().m(columnInfo.senderIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$sender(User value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }

            // The whole write is skipped when 'sender' is in the list from proxyState.d(), so the
            // link keeps its current target.
            if (!proxyState.d().contains("sender")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    // A User that is not managed is first passed to the Realm's a(...), and that
                    // result is linked instead of the caller's object. The cast throws
                    // ClassCastException if the base realm is not a Realm.
                    value = ((Realm) proxyState.a()).a(value);
                }

                final Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.senderIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // Realm instances are compared by reference, so a User held by any other
                    // instance is rejected.
                    if (((RealmObjectProxy)value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // Links by the target row's c() value on this row's table, with the same
                    // trailing true as the other writes on this path.
                    row.b().b(columnInfo.senderIndex, row.c(), ((RealmObjectProxy)value).c().b().c(), true);
                }
            }
            return;
        }

        // Unlike the branch above, a User that is not managed is not imported here: it fails the
        // isManaged test and raises IllegalArgumentException.
        proxyState.a().e();
        if (value == null) {
            // Null clears the link with o(index) and skips every check on the value.
            proxyState.b().o(columnInfo.senderIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.senderIndex, ((RealmObjectProxy) value).c().b().c());
    }

    @SuppressWarnings("cast")
    public Long realmGet$conversation_id() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.conversationIdIndex)) {
            return null;
        }
        return (long) proxyState.b().f(columnInfo.conversationIdIndex);
    }

    public void realmSet$conversation_id(Long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.conversationIdIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.conversationIdIndex, row.c(), (long)value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.conversationIdIndex);
        } else {
            proxyState.b().a(columnInfo.conversationIdIndex, (long)value);
        }
    }

    public String realmGet$text() {
        proxyState.a().e();
        // There is no null test here: whatever k(index) returns, null included, is passed straight
        // through.
        return proxyState.b().k(columnInfo.textIndex);
    }

    public void realmSet$text(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.textIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.textIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.textIndex);
        } else {
            proxyState.b().a(columnInfo.textIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$created_at() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.createdAtIndex);
    }

    public void realmSet$created_at(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.createdAtIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.createdAtIndex, row.c(), value, true);
            }
            return;
        }
        proxyState.a().e();
        if (value == null) {
            proxyState.b().c(columnInfo.createdAtIndex);
        } else {
            proxyState.b().a(columnInfo.createdAtIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$self_seen() {
        proxyState.a().e();
        return (boolean) proxyState.b().g(columnInfo.selfSeenIndex);
    }

    /**
     * self_seen is a primitive boolean, so there is no null branch; otherwise it uses the same two
     * write paths as the other setters.
     */
    public void realmSet$self_seen(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final Row row = proxyState.b();
            row.b().a(columnInfo.selfSeenIndex, row.c(), value, true);
            return;
        }
        proxyState.a().e();
        proxyState.b().a(columnInfo.selfSeenIndex, value);
    }

    /**
     * Builds the Message schema only if it is absent. If it already exists, the stored one is
     * returned unchanged, so edits to the field list below do not alter an existing schema.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Message")) {
            realmObjectSchema = realmSchema.b("Message");
            realmObjectSchema.b("id", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.b("sender_id", RealmFieldType.INTEGER, false, false, false);
            // The sender link needs the User schema object from realmSchema.a("User"), so User is
            // created first when it is missing. On a second call both exist and neither is
            // rebuilt.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("sender", RealmFieldType.OBJECT, realmSchema.a("User"));
            realmObjectSchema.b("conversation_id", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("text", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("self_seen", RealmFieldType.BOOLEAN, false, false, true);
        } else {
            realmObjectSchema = realmSchema.a("Message");
        }
        return realmObjectSchema;
    }

    /**
     * Checks in a fixed order that the stored Message table matches this model, and returns the
     * column indices for it. The first mismatch ends the check with an exception, so later
     * problems show up only after earlier ones are resolved.
     */
    public static MessageColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Message")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Message' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Message");
        final long columnCount = table.c();
        // Seven is the model's field count. For example, 6 columns always throws; 8 columns logs a
        // warning and carries on when allowExtraColumns is true, and throws when it is false.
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
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Names and types are gathered for every column, extra ones included, so the per-field
        // checks below look up by name and do not depend on column order.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved before any per-field check, so the primary key comparison just
        // below can use idIndex.
        final MessageColumnInfo columnInfo = new MessageColumnInfo(sharedRealm.h(), table);

        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        // The table's key column must be the one resolved for 'id'; otherwise the message names
        // the column that holds the key now.
        if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // This throws IllegalStateException, not RealmMigrationNeededException, so a handler that
        // catches only the migration exception will not catch it.
        if (table.a(columnInfo.idIndex) && table.k(columnInfo.idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("sender_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sender_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sender_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'sender_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.senderIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'sender_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'sender_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sender")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'sender' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sender") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'sender'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'sender'");
        }
        // The link is accepted only if the column's target table passes a(table_1) against
        // class_User; the message quotes both table names.
        Table table_1 = sharedRealm.b("class_User");
        if (!table.e(columnInfo.senderIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'sender': '" + table.e(columnInfo.senderIndex).j() + "' expected - was '" + table_1.j() + "'");
        }
        if (!columnTypes.containsKey("conversation_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'conversation_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("conversation_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'conversation_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.conversationIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'conversation_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'conversation_id' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("self_seen")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_seen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_seen") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'boolean' for field 'self_seen' in existing Realm file.");
        }
        // This check is inverted compared with the Long and String columns: here it fails when
        // a(index) is true, matching the primitive boolean field.
        if (table.a(columnInfo.selfSeenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_seen' does support null values in the existing Realm file. Use corresponding boxed type for field 'self_seen' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        // The literal is the same one validateTable uses in its lookups, so both must change
        // together.
        return "class_Message";
    }

    /**
     * Imports one Message from JSON. A key missing from the object leaves its field untouched,
     * while a key present with JSON null sets the field to null, except self_seen, which throws.
     * With update false, no lookup is done and creation is always attempted.
     */
    @SuppressWarnings("cast")
    public static Message createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        MessageRealmProxy obj = null;
        if (update) {
            Table table = realm.c(Message.class);
            long pkColumnIndex = table.e();
            long rowIndex = -1L;
            // org.json's isNull is true for a missing key as well as for an explicit null, so
            // either case leaves rowIndex at -1 and falls through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.b(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                // The context is loaded right before the constructor so the new proxy binds to the
                // found row; f() in finally runs even if construction throws.
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Message.class), false, Collections.<String> emptyList());
                    obj = new MessageRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        if (obj == null) {
            // When the JSON carries a sender, that name goes into the exclusion list given to the
            // creation call; the sender is then set below from the nested object.
            if (json.has("sender")) {
                excludeFields.add("sender");
            }
            // For example, {"text":"hi"} with no id key throws here, while {"id":null} reaches the
            // creation call with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (MessageRealmProxy) realm.a(Message.class, null, true, excludeFields);
                } else {
                    obj = (MessageRealmProxy) realm.a(Message.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("sender_id")) {
            if (json.isNull("sender_id")) {
                ((MessageRealmProxyInterface) obj).realmSet$sender_id(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$sender_id((long) json.getLong("sender_id"));
            }
        }
        if (json.has("sender")) {
            if (json.isNull("sender")) {
                ((MessageRealmProxyInterface) obj).realmSet$sender(null);
            } else {
                // The nested object goes through UserRealmProxy.createOrUpdateUsingJsonObject with
                // the same update flag, and the User it returns is linked.
                User senderObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sender"), update);
                ((MessageRealmProxyInterface) obj).realmSet$sender(senderObj);
            }
        }
        if (json.has("conversation_id")) {
            if (json.isNull("conversation_id")) {
                ((MessageRealmProxyInterface) obj).realmSet$conversation_id(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$conversation_id((long) json.getLong("conversation_id"));
            }
        }
        if (json.has("text")) {
            if (json.isNull("text")) {
                ((MessageRealmProxyInterface) obj).realmSet$text(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((MessageRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$created_at((String) json.getString("created_at"));
            }
        }
        // self_seen maps to a primitive boolean, so an explicit null is rejected instead of
        // stored.
        if (json.has("self_seen")) {
            if (json.isNull("self_seen")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'self_seen' to null.");
            } else {
                ((MessageRealmProxyInterface) obj).realmSet$self_seen((boolean) json.getBoolean("self_seen"));
            }
        }
        return obj;
    }

    /**
     * Stores an arbitrary Message. An object already in this Realm comes back unchanged, a source
     * already in the cache returns its earlier copy, and with update true a row holding the same
     * id is overwritten; otherwise copy() creates a new row.
     */
    public static Message copyOrUpdate(Realm realm, Message object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Compares the c field of the two realms by reference; any mismatch stops the copy with
        // IllegalArgumentException.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When the source's realm gives the same f() string as this one (compared with equals),
        // the object is returned as is, with no cache entry and no copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache maps source objects to their stored proxies, so the same Message reached twice
        // in one graph ends up as one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Message) cachedRealmObject;
        } else {
            Message realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Message.class);
                long pkColumnIndex = table.e();
                // The lookup uses the source's id, and -1 means no row matched. For example, with
                // update true and id 7 not found, canUpdate turns off and the call goes to copy().
                long rowIndex = table.b(pkColumnIndex, ((MessageRealmProxyInterface)object).realmGet$id());
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Message.class), false, Collections.<String> emptyList());
                        realmObject = new MessageRealmProxy();
                        // Caching before update() lets a cycle that leads back to this Message
                        // resolve to the same proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                // copy() gets the caller's update flag, not canUpdate, so linked Users are still
                // handled according to the original request.
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row keyed by the source's id and fills in the other fields. The source is
     * cached right after the row exists and before links are followed, so a sender graph that
     * points back here reuses this row.
     */
    public static Message copy(Realm realm, Message newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Message) cachedRealmObject;
        } else {
            Message realmObject = realm.a(Message.class, ((MessageRealmProxyInterface)newObject).realmGet$id(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((MessageRealmProxyInterface) realmObject).realmSet$sender_id(((MessageRealmProxyInterface) newObject).realmGet$sender_id());

            User senderObj = ((MessageRealmProxyInterface) newObject).realmGet$sender();
            // A sender already handled in this pass is linked directly; otherwise it goes through
            // UserRealmProxy.copyOrUpdate with the same cache and update flag.
            if (senderObj != null) {
                User cachesender = (User) cache.get(senderObj);
                if (cachesender != null) {
                    ((MessageRealmProxyInterface) realmObject).realmSet$sender(cachesender);
                } else {
                    ((MessageRealmProxyInterface) realmObject).realmSet$sender(UserRealmProxy.copyOrUpdate(realm, senderObj, update, cache));
                }
            } else {
                ((MessageRealmProxyInterface) realmObject).realmSet$sender(null);
            }
            ((MessageRealmProxyInterface) realmObject).realmSet$conversation_id(((MessageRealmProxyInterface) newObject).realmGet$conversation_id());
            ((MessageRealmProxyInterface) realmObject).realmSet$text(((MessageRealmProxyInterface) newObject).realmGet$text());
            ((MessageRealmProxyInterface) realmObject).realmSet$created_at(((MessageRealmProxyInterface) newObject).realmGet$created_at());
            ((MessageRealmProxyInterface) realmObject).realmSet$self_seen(((MessageRealmProxyInterface) newObject).realmGet$self_seen());
            return realmObject;
        }
    }

    /**
     * Overwrites every field except id on an existing proxy from newObject; id is left alone
     * because the row was found by it. Linked Users are always passed with update true.
     */
    static Message update(Realm realm, Message realmObject, Message newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((MessageRealmProxyInterface) realmObject).realmSet$sender_id(((MessageRealmProxyInterface) newObject).realmGet$sender_id());

        User senderObj = ((MessageRealmProxyInterface) newObject).realmGet$sender();
        if (senderObj != null) {
            User cachesender = (User) cache.get(senderObj);
            if (cachesender != null) {
                ((MessageRealmProxyInterface) realmObject).realmSet$sender(cachesender);
            } else {
                ((MessageRealmProxyInterface) realmObject).realmSet$sender(UserRealmProxy.copyOrUpdate(realm, senderObj, true, cache));
            }
        } else {
            ((MessageRealmProxyInterface) realmObject).realmSet$sender(null);
        }
        ((MessageRealmProxyInterface) realmObject).realmSet$conversation_id(((MessageRealmProxyInterface) newObject).realmGet$conversation_id());
        ((MessageRealmProxyInterface) realmObject).realmSet$text(((MessageRealmProxyInterface) newObject).realmGet$text());
        ((MessageRealmProxyInterface) realmObject).realmSet$created_at(((MessageRealmProxyInterface) newObject).realmGet$created_at());
        ((MessageRealmProxyInterface) realmObject).realmSet$self_seen(((MessageRealmProxyInterface) newObject).realmGet$self_seen());
        return realmObject;
    }

    /**
     * Copies a stored Message into a plain Message, following links up to maxDepth. With maxDepth
     * 1, for example, the Message at depth 0 gets its sender copied at depth 1, and that User's
     * own links, at depth 2, come back null.
     */
    public static Message createDetachedCopy(Message realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Message unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Message)cachedObject.b;
            } else {
                unmanagedObject = (Message)cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new Message();
            // The cache entry is made before the fields are filled, so a cycle back to this
            // Message returns this partial copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$id(((MessageRealmProxyInterface) realmObject).realmGet$id());
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$sender_id(((MessageRealmProxyInterface) realmObject).realmGet$sender_id());

        // Deep copy of sender
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$sender(UserRealmProxy.createDetachedCopy(((MessageRealmProxyInterface)realmObject).realmGet$sender(), currentDepth + 1, maxDepth, cache));
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$conversation_id(((MessageRealmProxyInterface) realmObject).realmGet$conversation_id());
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$text(((MessageRealmProxyInterface) realmObject).realmGet$text());
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$created_at(((MessageRealmProxyInterface) realmObject).realmGet$created_at());
        ((MessageRealmProxyInterface) unmanagedObject).realmSet$self_seen(((MessageRealmProxyInterface) realmObject).realmGet$self_seen());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that fails isValid prints a fixed marker and reads no columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Message = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sender_id:");
        stringBuilder.append(realmGet$sender_id() != null ? realmGet$sender_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sender:");
        // The sender is shown as the word User rather than its contents, so printing never walks
        // into linked objects. Example output: Message =
        // [{id:5},{sender_id:null},{sender:User},...].
        stringBuilder.append(realmGet$sender() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conversation_id:");
        stringBuilder.append(realmGet$conversation_id() != null ? realmGet$conversation_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{self_seen:");
        stringBuilder.append(realmGet$self_seen());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> c() {
        // Exposes the state that copyOrUpdate and the sender setter read from other proxies to
        // compare realms and reach their rows.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Hashes three parts in order: the realm's f() string, the table's j() string and the
        // row's c() value. equals compares the same three, so equal proxies hash alike.
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into 32 bits: for rowIndex 3 the high half is 0, so 3 is
        // added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a plain Message never equals a proxy, even one holding the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        MessageRealmProxy aMessage = (MessageRealmProxy)o;

        String path = proxyState.a().f();
        String otherPath = aMessage.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aMessage.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two separate proxy instances with matching f(), j() and c() values are equal; field
        // values are never compared.
        if (proxyState.b().c() != aMessage.proxyState.b().c()) return false;

        return true;
    }

}
