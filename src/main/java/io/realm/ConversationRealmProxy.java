/*
 * Maps a Conversation model onto a database table row with six columns. The instance accessors
 * read and write each column through positions held in ConversationColumnInfo and through
 * proxyState, both filled lazily by a(). The static methods build the schema entry, check that an
 * existing table matches the expected columns, and create Conversation objects from JSON, from
 * other Conversation objects, or as detached unmanaged copies. The copy and update paths share one
 * cache map, so each source object is turned into a managed object once and cycles end at the
 * cached result.
 */
package io.realm;

import com.cylalia.savarin.app.models.Conversation;
import com.cylalia.savarin.app.models.Message;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmException;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationRealmProxy extends Conversation
    implements RealmObjectProxy, ConversationRealmProxyInterface {

  /**
   * Holds the column position of each of the six Conversation fields. A full instance is produced
   * by validateTable, and a() assigns an instance to each proxy.
   */
  static final class ConversationColumnInfo extends ColumnInfo
      implements Cloneable {

    public long idIndex;
    public long ownerIdIndex;
    public long ownerIndex;
    public long participantsIndex;
    public long lastMessageIndex;
    public long selfSeenIndex;

    /**
     * Looks up each position by column name through the inherited a(path, table, class, name). The
     * Java field names are camelCase while the column names are snake_case, so ownerIdIndex holds
     * "owner_id" and selfSeenIndex holds "self_seen". The same six name-to-position pairs go into
     * indicesMap, which is sized for exactly six entries and handed to a(indicesMap) at the end.
     */
    ConversationColumnInfo(String path, Table table) {
      final Map<String, Long> indicesMap = new HashMap<String, Long>(6);
      this.idIndex = a(path, table, "Conversation", "id");
      indicesMap.put("id", this.idIndex);

      this.ownerIdIndex = a(path, table, "Conversation", "owner_id");
      indicesMap.put("owner_id", this.ownerIdIndex);

      this.ownerIndex = a(path, table, "Conversation", "owner");
      indicesMap.put("owner", this.ownerIndex);

      this.participantsIndex = a(path, table, "Conversation", "participants");
      indicesMap.put("participants", this.participantsIndex);

      this.lastMessageIndex = a(path, table, "Conversation", "last_message");
      indicesMap.put("last_message", this.lastMessageIndex);

      this.selfSeenIndex = a(path, table, "Conversation", "self_seen");
      indicesMap.put("self_seen", this.selfSeenIndex);

      a(indicesMap);
    }

    /**
     * Overwrites all six positions with those of another instance, then passes that instance's c()
     * to a(...). The cast means any ColumnInfo that is not a ConversationColumnInfo fails with
     * ClassCastException before anything is copied.
     */
    @Override
    public final void a(ColumnInfo other) {
      final ConversationColumnInfo otherInfo = (ConversationColumnInfo) other;
      this.idIndex = otherInfo.idIndex;
      this.ownerIdIndex = otherInfo.ownerIdIndex;
      this.ownerIndex = otherInfo.ownerIndex;
      this.participantsIndex = otherInfo.participantsIndex;
      this.lastMessageIndex = otherInfo.lastMessageIndex;
      this.selfSeenIndex = otherInfo.selfSeenIndex;

      a(otherInfo.c());
    }

    /**
     * Both b() and clone() route through copy(), so every duplicate comes from super.b() and is
     * cast back to this type.
     */
    @Override
    public ColumnInfo b() {
      return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
      return copy();
    }

    public final ConversationColumnInfo copy() {
      return (ConversationColumnInfo) super.b();
    }

  }
  /**
   * Cast from the object context in a(). Every accessor takes its column positions from here, so
   * it must be set before any getter or setter runs.
   */
  private ConversationColumnInfo columnInfo;
  /**
   * Created only in a(), and only while still null. All field access and the identity used by
   * equals and hashCode go through it.
   */
  private ProxyState<Conversation> proxyState;
  /**
   * Built on the first call to realmGet$participants and returned unchanged on every later call.
   * The link view behind it is therefore fetched only once per proxy.
   */
  private RealmList<User> participantsCache;
  /**
   * Lists the six column names in declaration order. The static block wraps the list as
   * unmodifiable, so callers cannot change it.
   */
  private static final List<String> fieldNames;
  static {
    List<String> fieldNamesList = new ArrayList<String>();
    fieldNamesList.add("id");
    fieldNamesList.add("owner_id");
    fieldNamesList.add("owner");
    fieldNamesList.add("participants");
    fieldNamesList.add("last_message");
    fieldNamesList.add("self_seen");
    fieldNames = Collections.unmodifiableList(fieldNamesList);
  }

  ConversationRealmProxy() {
    proxyState.g();
  }

  // Binds this proxy to the object context prepared for the current thread.
  @Override
  @SuppressWarnings("cast")
  public void a() {
    // The guard makes repeated calls do nothing. Once bound, a proxy keeps its columnInfo and
    // proxyState for good.
    if (this.proxyState == null) {
      final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
      this.columnInfo = (ConversationColumnInfo) objectContext.c();
      // The four objectContext values are handed to proxyState in a fixed order: a(), b(), d(),
      // e(). Each one goes through an overload of proxyState.a.
      this.proxyState = new ProxyState<Conversation>(this);
      proxyState.a(objectContext.a());
      proxyState.a(objectContext.b());
      proxyState.a(objectContext.d());
      proxyState.a(objectContext.e());
    }
  }

  /**
   * Every getter, and every setter outside the proxyState.f() branch, calls proxyState.a().e()
   * before it touches the row. Here the id column is read with f(idIndex) and returned as a
   * primitive, so no null case exists for id.
   */
  @Override
  @SuppressWarnings("cast")
  public long realmGet$id() {
    proxyState.a().e();
    return (long) proxyState.b().f(columnInfo.idIndex);
  }

  /**
   * When proxyState.f() is true the call returns and id is left as it was. Otherwise the
   * RealmException is always thrown, so no value, not even the current one, can be written to id.
   */
  @Override
  public void realmSet$id(long value) {
    if (proxyState.f()) {
      return;
    }

    proxyState.a().e();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * The row's b(index) test comes before the read. When that test is true the boxed result is
   * null; otherwise the stored number is boxed into a Long.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$owner_id() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.ownerIdIndex)) {
      return null;
    }
    return (long) proxyState.b().f(columnInfo.ownerIdIndex);
  }

  /**
   * Two write paths exist. In the proxyState.f() branch, nothing is written unless proxyState.c()
   * is true, and the write goes through the row's table using the row's c() value, with true as
   * the last argument. In the other branch the value is written straight on the row. In both
   * branches null picks a different call than a number.
   */
  @Override
  public void realmSet$owner_id(Long value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.ownerIdIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.ownerIdIndex, row.c(), value, true);
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.ownerIdIndex);
    } else {
      proxyState.b().a(columnInfo.ownerIdIndex, value);
    }
  }

  /**
   * Link columns are tested with the row's a(index), not the b(index) used for owner_id and
   * self_seen. For a non-null link, the User is built by proxyState.a().a(...) from the row's
   * m(ownerIndex), with false and an empty name list.
   */
  @Override
  @SuppressWarnings("cast")
  public User realmGet$owner() {
    proxyState.a().e();
    if (proxyState.b().a(columnInfo.ownerIndex)) {
      return null;
    }
    return proxyState.a().a(User.class, proxyState.b().m(columnInfo.ownerIndex), false, Collections.<String>emptyList());
  }

  /**
   * In the proxyState.f() branch, the write is skipped when proxyState.c() is false or when
   * proxyState.d() contains "owner". An unmanaged User is first replaced by the result of
   * Realm.a(value) on this proxy's Realm. The result must then be valid and must belong to the
   * same Realm instance.
   */
  @Override
  public void realmSet$owner(User value) {
    if (proxyState.f()) {
      if (!proxyState.c() || proxyState.d().contains("owner")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.a()).a(value);
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.o(columnInfo.ownerIndex);
      } else {
        if (!RealmObject.isValid(value)) {
          throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The Realm check compares instances by reference, so a User from a different Realm
        // instance is rejected with IllegalArgumentException.
        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
          throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.b().b(columnInfo.ownerIndex, row.c(),
            ((RealmObjectProxy) value).c().b().c(), true);
      }
      return;
    }

    // Outside the proxyState.f() branch there is no conversion step. An unmanaged or invalid User
    // is rejected. A null value is passed to the row's o(ownerIndex) and nothing else happens.
    proxyState.a().e();
    if (value == null) {
      proxyState.b().o(columnInfo.ownerIndex);
      return;
    }
    if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
      throw new IllegalArgumentException("'value' is not a valid managed object.");
    }
    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
      throw new IllegalArgumentException("'value' belongs to a different Realm.");
    }
    proxyState.b().b(columnInfo.ownerIndex, ((RealmObjectProxy) value).c().b().c());
  }

  /**
   * Repeated calls return the same RealmList instance, which is backed by the link view from the
   * row's n(participantsIndex).
   */
  @Override
  @SuppressWarnings("cast")
  public RealmList<User> realmGet$participants() {
    proxyState.a().e();
    // use the cached value if available
    if (participantsCache != null) {
      return participantsCache;
    } else {
      LinkView linkView = proxyState.b().n(columnInfo.participantsIndex);
      participantsCache = new RealmList<User>(User.class, linkView, proxyState.a());
      return participantsCache;
    }
  }

  /**
   * In the proxyState.f() branch, an early return applies as in realmSet$owner. A list whose a()
   * is false is rebuilt: null items and managed items are kept as they are, and unmanaged items
   * are replaced by realm.a(item). For example, [managed u1, unmanaged u2] becomes [u1,
   * realm.a(u2)]. Unlike the owner setter, this branch does not return and falls through to the
   * common path.
   */
  @Override
  public void realmSet$participants(RealmList<User> value) {
    if (proxyState.f()) {
      if (!proxyState.c() || proxyState.d().contains("participants")) {
        return;
      }
      if (value != null && !value.a()) {
        Realm realm = (Realm) proxyState.a();
        RealmList<User> original = value;
        value = new RealmList<User>();
        for (User item: original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.a(item);
          } else {
            value.a(realm.a(item));
          }
        }
      }
    }

    proxyState.a().e();
    LinkView links = proxyState.b().n(columnInfo.participantsIndex);
    // links.a() runs before the null check, so a null value still goes through it and then returns
    // with nothing added.
    links.a();
    if (value == null) {
      return;
    }
    // Elements are checked one at a time as they are added. An element that fails the managed,
    // valid or same-Realm check throws only after the earlier elements have already been passed to
    // links.b(...).
    for (RealmModel linkedObject : value) {
      if (!RealmObject.isManaged(linkedObject) || !RealmObject.isValid(linkedObject)) {
        throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
      }
      if (((RealmObjectProxy) linkedObject).c().a() != proxyState.a()) {
        throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
      }
      links.b(((RealmObjectProxy) linkedObject).c().b().c());
    }
  }

  /**
   * Works like realmGet$owner, but for the last_message column, and builds a Message.
   */
  @Override
  @SuppressWarnings("cast")
  public Message realmGet$last_message() {
    proxyState.a().e();
    if (proxyState.b().a(columnInfo.lastMessageIndex)) {
      return null;
    }
    return proxyState.a().a(Message.class, proxyState.b().m(columnInfo.lastMessageIndex), false, Collections.<String>emptyList());
  }

  /**
   * Follows the same two branches and checks as realmSet$owner. The skip in the proxyState.f()
   * branch tests the "last_message" name, and conversion, validity and same-Realm checks apply to
   * a Message.
   */
  @Override
  public void realmSet$last_message(Message value) {
    if (proxyState.f()) {
      if (!proxyState.c() || proxyState.d().contains("last_message")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.a()).a(value);
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.o(columnInfo.lastMessageIndex);
      } else {
        if (!RealmObject.isValid(value)) {
          throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
          throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        row.b().b(columnInfo.lastMessageIndex, row.c(),
            ((RealmObjectProxy) value).c().b().c(), true);
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().o(columnInfo.lastMessageIndex);
      return;
    }
    if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
      throw new IllegalArgumentException("'value' is not a valid managed object.");
    }
    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
      throw new IllegalArgumentException("'value' belongs to a different Realm.");
    }
    proxyState.b().b(columnInfo.lastMessageIndex, ((RealmObjectProxy) value).c().b().c());
  }

  /**
   * The null test uses the row's b(index), as for owner_id. A stored value is read with g(index)
   * and cast to Boolean.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$self_seen() {
    proxyState.a().e();
    if (proxyState.b().b(columnInfo.selfSeenIndex)) {
      return null;
    }
    return (Boolean) proxyState.b().g(columnInfo.selfSeenIndex);
  }

  /**
   * Same structure as realmSet$owner_id: the proxyState.f() branch writes through the row's table
   * with true as the last argument, and the other branch writes straight on the row.
   */
  @Override
  public void realmSet$self_seen(Boolean value) {
    if (proxyState.f()) {
      if (!proxyState.c()) {
        return;
      }
      final Row row = proxyState.b();
      if (value == null) {
        row.b().a(columnInfo.selfSeenIndex, row.c(), true);
      } else {
        row.b().a(columnInfo.selfSeenIndex, row.c(), value, true);
      }
      return;
    }

    proxyState.a().e();
    if (value == null) {
      proxyState.b().c(columnInfo.selfSeenIndex);
    } else {
      proxyState.b().a(columnInfo.selfSeenIndex, value);
    }
  }

  /**
   * Builds the "Conversation" entry only when realmSchema.c("Conversation") is false; otherwise it
   * returns the existing entry. Before each link field is added, the target class is created
   * through its proxy's createRealmObjectSchema if it is absent, because each link field is added
   * with a lookup of its target class. The User check is made again before participants.
   */
  public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
    if (!realmSchema.c("Conversation")) {
      RealmObjectSchema realmObjectSchema = realmSchema.b("Conversation");
      realmObjectSchema.b("id", RealmFieldType.INTEGER, true, true, true);
      realmObjectSchema.b("owner_id", RealmFieldType.INTEGER, false, false, false);
      if (!realmSchema.c("User")) {
        UserRealmProxy.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.b("owner", RealmFieldType.OBJECT,
          realmSchema.a("User"));
      if (!realmSchema.c("User")) {
        UserRealmProxy.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.b("participants", RealmFieldType.LIST,
          realmSchema.a("User"));
      if (!realmSchema.c("Message")) {
        MessageRealmProxy.createRealmObjectSchema(realmSchema);
      }
      realmObjectSchema.b("last_message", RealmFieldType.OBJECT,
          realmSchema.a("Message"));
      realmObjectSchema.b("self_seen", RealmFieldType.BOOLEAN, false, false, false);
      return realmObjectSchema;
    }
    return realmSchema.a("Conversation");
  }

  /**
   * Every schema mismatch throws RealmMigrationNeededException carrying sharedRealm.h(). The one
   * exception is a null in the primary key, which throws IllegalStateException. Fewer than 6
   * columns always fails. More than 6 fails unless allowExtraColumns is set, in which case the
   * count is only logged: 7 columns with the flag gives a log line "expected 6 but was 7", while 5
   * columns throws either way.
   */
  public static ConversationColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
    if (!sharedRealm.a("class_Conversation")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Conversation' class is missing from the schema for this Realm.");
    }
    Table table = sharedRealm.b("class_Conversation");
    final long columnCount = table.c();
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
    // The name-to-type map covers every column, extras included. Each check below then looks up a
    // field by name and does not depend on its position.
    Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
    for (long i = 0; i < columnCount; i++) {
      columnTypes.put(table.b(i), table.c(i));
    }

    // The column positions are built before the checks so that the primary key and nullability
    // tests can use idIndex, ownerIdIndex and selfSeenIndex. The same object is returned if all
    // checks pass.
    final ConversationColumnInfo columnInfo = new ConversationColumnInfo(sharedRealm.h(), table);

    // The id checks run in a fixed order: a primary key must be defined, it must sit at idIndex,
    // the column must exist and be INTEGER, it must not hold a null, and it must have the search
    // index that table.j(...) tests.
    if (!table.f()) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
    }
    if (table.e() != columnInfo.idIndex) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
    }
    if (!columnTypes.containsKey("id")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("id") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'long' for field 'id' in existing Realm file.");
    }
    if (table.a(columnInfo.idIndex) && table.k(columnInfo.idIndex) != -1L) {
      throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
    }
    if (!table.j(table.a("id"))) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
    }

    if (!columnTypes.containsKey("owner_id")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("owner_id") != RealmFieldType.INTEGER) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'owner_id' in existing Realm file.");
    }
    // owner_id must be nullable in the file, because the model uses a boxed Long that can hold
    // null. The same rule applies to self_seen below.
    if (!table.a(columnInfo.ownerIdIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'owner_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'owner_id' or migrate using RealmObjectSchema.setNullable().");
    }
    // Each link field must have the expected type (OBJECT or LIST), its target table must exist,
    // and the column's e(index) target must match that table through a(...). The participants list
    // uses the same three steps, with its own messages.
    if (!columnTypes.containsKey("owner")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'owner'");
    }
    if (!sharedRealm.a("class_User")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'owner'");
    }
    Table table_1 = sharedRealm.b("class_User");
    if (!table.e(columnInfo.ownerIndex).a(table_1)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'owner': '" + table.e(columnInfo.ownerIndex).j() + "' expected - was '" + table_1.j() + "'");
    }
    if (!columnTypes.containsKey("participants")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'participants'");
    }
    if (columnTypes.get("participants") != RealmFieldType.LIST) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'participants'");
    }
    if (!sharedRealm.a("class_User")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'participants'");
    }
    Table table_2 = sharedRealm.b("class_User");
    if (!table.e(columnInfo.participantsIndex).a(table_2)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'participants': '" + table.e(columnInfo.participantsIndex).j() + "' expected - was '" + table_2.j() + "'");
    }
    if (!columnTypes.containsKey("last_message")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'last_message' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("last_message") != RealmFieldType.OBJECT) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Message' for field 'last_message'");
    }
    if (!sharedRealm.a("class_Message")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Message' for field 'last_message'");
    }
    Table table_3 = sharedRealm.b("class_Message");
    if (!table.e(columnInfo.lastMessageIndex).a(table_3)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'last_message': '" + table.e(columnInfo.lastMessageIndex).j() + "' expected - was '" + table_3.j() + "'");
    }
    if (!columnTypes.containsKey("self_seen")) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_seen' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
    }
    if (columnTypes.get("self_seen") != RealmFieldType.BOOLEAN) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'self_seen' in existing Realm file.");
    }
    if (!table.a(columnInfo.selfSeenIndex)) {
      throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_seen' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'self_seen' or migrate using RealmObjectSchema.setNullable().");
    }
    return columnInfo;
  }

  /**
   * Every table name uses the "class_" prefix followed by the class name, as in the class_User and
   * class_Message lookups in validateTable.
   */
  public static String getTableName() {
    return "class_Conversation";
  }

  /**
   * When update is set, the row is looked up by the JSON "id" through the primary key column, and
   * -1 means no match. Because org.json's isNull is true both for an absent key and for an
   * explicit null, a missing id leaves rowIndex at -1. Only a matching row is wrapped in a new
   * proxy, and the object context is always released through f() in the finally block.
   */
  @SuppressWarnings("cast")
  public static Conversation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Capacity 3 matches the three link fields that can be added below.
    final List<String> excludeFields = new ArrayList<String>(3);
    ConversationRealmProxy obj = null;
    if (update) {
      Table table = realm.c(Conversation.class);
      long pkColumnIndex = table.e();
      long rowIndex = -1L;
      if (!json.isNull("id")) {
        rowIndex = table.b(pkColumnIndex, json.getLong("id"));
      }
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        try {
          objectContext.a(realm, table.f(rowIndex), realm.f.d(Conversation.class), false, Collections.<String> emptyList());
          obj = new ConversationRealmProxy();
        } finally {
          objectContext.f();
        }
      }
    }
    // This branch runs when no row was found or update is off. Each link key present in the JSON
    // is added to excludeFields before the object is created. A JSON object with no "id" key ends
    // here with IllegalArgumentException, even when update was requested.
    if (obj == null) {
      if (json.has("owner")) {
        excludeFields.add("owner");
      }
      if (json.has("participants")) {
        excludeFields.add("participants");
      }
      if (json.has("last_message")) {
        excludeFields.add("last_message");
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (ConversationRealmProxy) realm.a(Conversation.class, null, true, excludeFields);
        } else {
          obj = (ConversationRealmProxy) realm.a(Conversation.class, json.getLong("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // Each field is touched only when its key is present: a missing key leaves the stored value
    // alone, and an explicit JSON null writes null. The owner and last_message objects are created
    // recursively through their own proxies, using the same update flag.
    if (json.has("owner_id")) {
      if (json.isNull("owner_id")) {
        ((ConversationRealmProxyInterface) obj).realmSet$owner_id(null);
      } else {
        ((ConversationRealmProxyInterface) obj).realmSet$owner_id((long) json.getLong("owner_id"));
      }
    }
    if (json.has("owner")) {
      if (json.isNull("owner")) {
        ((ConversationRealmProxyInterface) obj).realmSet$owner(null);
      } else {
        User ownerObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("owner"), update);
        ((ConversationRealmProxyInterface) obj).realmSet$owner(ownerObj);
      }
    }
    // The participants list is replaced, not merged. For {"id":5,"participants":[A,B]} with update
    // set and row 5 present, the old entries are cleared and A and B are created or updated, then
    // appended in array order.
    if (json.has("participants")) {
      if (json.isNull("participants")) {
        ((ConversationRealmProxyInterface) obj).realmSet$participants(null);
      } else {
        ((ConversationRealmProxyInterface) obj).realmGet$participants().clear();
        JSONArray array = json.getJSONArray("participants");
        for (int i = 0; i < array.length(); i++) {
          User item = UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((ConversationRealmProxyInterface) obj).realmGet$participants().a(item);
        }
      }
    }
    if (json.has("last_message")) {
      if (json.isNull("last_message")) {
        ((ConversationRealmProxyInterface) obj).realmSet$last_message(null);
      } else {
        Message last_messageObj = MessageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("last_message"), update);
        ((ConversationRealmProxyInterface) obj).realmSet$last_message(last_messageObj);
      }
    }
    if (json.has("self_seen")) {
      if (json.isNull("self_seen")) {
        ((ConversationRealmProxyInterface) obj).realmSet$self_seen(null);
      } else {
        ((ConversationRealmProxyInterface) obj).realmSet$self_seen((boolean) json.getBoolean("self_seen"));
      }
    }
    return obj;
  }

  /**
   * An object whose Realm instance has a different `c` field than realm.c is rejected. An object
   * whose Realm f() equals realm.f() is returned as is and nothing is copied. Otherwise the cache
   * is checked, and if it misses, the object either updates an existing row or is copied into a
   * new one.
   */
  @SuppressWarnings("cast")
  public static Conversation copyOrUpdate(Realm realm, Conversation object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).c().a();
      if (otherRealm.c != realm.c) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
    }
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
      return object;
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Conversation) cachedRealmObject;
    } else {
      Conversation realmObject = null;
      boolean canUpdate = update;
      // Only with update set is an existing row looked up by the object's id. A hit is wrapped in
      // a proxy and cached under the source object before update runs. A miss sets canUpdate to
      // false, so the object goes to copy, yet copy still receives the original update flag for
      // nested objects.
      if (canUpdate) {
        Table table = realm.c(Conversation.class);
        long pkColumnIndex = table.e();
        long rowIndex = table.b(pkColumnIndex, ((ConversationRealmProxyInterface) object).realmGet$id());
        if (rowIndex != -1L) {
          try {
            objectContext.a(realm, table.f(rowIndex), realm.f.d(Conversation.class), false, Collections.<String> emptyList());
            realmObject = new ConversationRealmProxy();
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
        return copy(realm, object, update, cache);
      }
    }
  }

  /**
   * Creates a new row keyed by the source's id. It puts the new object in the cache before any
   * link is followed, so a link that leads back to this source object resolves to the new object
   * instead of recursing.
   */
  public static Conversation copy(Realm realm, Conversation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Conversation) cachedRealmObject;
    } else {
      // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
      Conversation realmObject = realm.a(Conversation.class, ((ConversationRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      ((ConversationRealmProxyInterface) realmObject).realmSet$owner_id(((ConversationRealmProxyInterface) newObject).realmGet$owner_id());

      User ownerObj = ((ConversationRealmProxyInterface) newObject).realmGet$owner();
      if (ownerObj != null) {
        User cacheowner = (User) cache.get(ownerObj);
        if (cacheowner != null) {
          ((ConversationRealmProxyInterface) realmObject).realmSet$owner(cacheowner);
        } else {
          ((ConversationRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, update, cache));
        }
      } else {
        ((ConversationRealmProxyInterface) realmObject).realmSet$owner(null);
      }

      // A null source list leaves the new row's participants as created. Each item comes from the
      // cache if present, and otherwise from UserRealmProxy.copyOrUpdate with the same update
      // flag.
      RealmList<User> participantsList = ((ConversationRealmProxyInterface) newObject).realmGet$participants();
      if (participantsList != null) {
        RealmList<User> participantsRealmList = ((ConversationRealmProxyInterface) realmObject).realmGet$participants();
        for (int i = 0; i < participantsList.size(); i++) {
          User participantsItem = participantsList.b(i);
          User cacheparticipants = (User) cache.get(participantsItem);
          if (cacheparticipants != null) {
            participantsRealmList.a(cacheparticipants);
          } else {
            participantsRealmList.a(UserRealmProxy.copyOrUpdate(realm, participantsItem, update, cache));
          }
        }
      }

      Message last_messageObj = ((ConversationRealmProxyInterface) newObject).realmGet$last_message();
      if (last_messageObj != null) {
        Message cachelast_message = (Message) cache.get(last_messageObj);
        if (cachelast_message != null) {
          ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(cachelast_message);
        } else {
          ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(MessageRealmProxy.copyOrUpdate(realm, last_messageObj, update, cache));
        }
      } else {
        ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(null);
      }

      ((ConversationRealmProxyInterface) realmObject).realmSet$self_seen(((ConversationRealmProxyInterface) newObject).realmGet$self_seen());
      return realmObject;
    }
  }

  /**
   * Returns null when currentDepth is past maxDepth or the object is null. The cache stores the
   * depth at which each copy was made. A copy made at the same or a smaller depth is reused as is.
   * A copy made deeper is reused, but its depth is lowered and its fields are filled again, so its
   * links can reach further. For example, an object first met at depth 2 and then at depth 1 is
   * refilled at depth 1.
   */
  public static Conversation createDetachedCopy(Conversation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Conversation unmanagedObject;
    if (cachedObject != null) {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (Conversation) cachedObject.b;
      } else {
        unmanagedObject = (Conversation) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    } else {
      unmanagedObject = new Conversation();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    }
    ((ConversationRealmProxyInterface) unmanagedObject).realmSet$id(((ConversationRealmProxyInterface) realmObject).realmGet$id());
    ((ConversationRealmProxyInterface) unmanagedObject).realmSet$owner_id(((ConversationRealmProxyInterface) realmObject).realmGet$owner_id());

    // Deep copy of owner
    ((ConversationRealmProxyInterface) unmanagedObject).realmSet$owner(UserRealmProxy.createDetachedCopy(((ConversationRealmProxyInterface) realmObject).realmGet$owner(), currentDepth + 1, maxDepth, cache));

    // Deep copy of participants
    if (currentDepth == maxDepth) {
      ((ConversationRealmProxyInterface) unmanagedObject).realmSet$participants(null);
    } else {
      RealmList<User> managedparticipantsList = ((ConversationRealmProxyInterface) realmObject).realmGet$participants();
      RealmList<User> unmanagedparticipantsList = new RealmList<User>();
      ((ConversationRealmProxyInterface) unmanagedObject).realmSet$participants(unmanagedparticipantsList);
      int nextDepth = currentDepth + 1;
      int size = managedparticipantsList.size();
      for (int i = 0; i < size; i++) {
        User item = UserRealmProxy.createDetachedCopy(managedparticipantsList.b(i), nextDepth, maxDepth, cache);
        unmanagedparticipantsList.a(item);
      }
    }

    // Deep copy of last_message
    ((ConversationRealmProxyInterface) unmanagedObject).realmSet$last_message(MessageRealmProxy.createDetachedCopy(((ConversationRealmProxyInterface) realmObject).realmGet$last_message(), currentDepth + 1, maxDepth, cache));
    ((ConversationRealmProxyInterface) unmanagedObject).realmSet$self_seen(((ConversationRealmProxyInterface) realmObject).realmGet$self_seen());
    return unmanagedObject;
  }

  /**
   * Overwrites every field except id with newObject's values. Nested objects always go through
   * copyOrUpdate with update set to true. The participants list is cleared even when the source
   * list is null, which leaves it empty, unlike copy.
   */
  static Conversation update(Realm realm, Conversation realmObject, Conversation newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ((ConversationRealmProxyInterface) realmObject).realmSet$owner_id(((ConversationRealmProxyInterface) newObject).realmGet$owner_id());

    User ownerObj = ((ConversationRealmProxyInterface) newObject).realmGet$owner();
    if (ownerObj != null) {
      User cacheowner = (User) cache.get(ownerObj);
      if (cacheowner != null) {
        ((ConversationRealmProxyInterface) realmObject).realmSet$owner(cacheowner);
      } else {
        ((ConversationRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, true, cache));
      }
    } else {
      ((ConversationRealmProxyInterface) realmObject).realmSet$owner(null);
    }

    RealmList<User> participantsList = ((ConversationRealmProxyInterface) newObject).realmGet$participants();
    RealmList<User> participantsRealmList = ((ConversationRealmProxyInterface) realmObject).realmGet$participants();
    participantsRealmList.clear();
    if (participantsList != null) {
      for (int i = 0; i < participantsList.size(); i++) {
        User participantsItem = participantsList.b(i);
        User cacheparticipants = (User) cache.get(participantsItem);
        if (cacheparticipants != null) {
          participantsRealmList.a(cacheparticipants);
        } else {
          participantsRealmList.a(UserRealmProxy.copyOrUpdate(realm, participantsItem, true, cache));
        }
      }
    }

    Message last_messageObj = ((ConversationRealmProxyInterface) newObject).realmGet$last_message();
    if (last_messageObj != null) {
      Message cachelast_message = (Message) cache.get(last_messageObj);
      if (cachelast_message != null) {
        ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(cachelast_message);
      } else {
        ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(MessageRealmProxy.copyOrUpdate(realm, last_messageObj, true, cache));
      }
    } else {
      ((ConversationRealmProxyInterface) realmObject).realmSet$last_message(null);
    }

    ((ConversationRealmProxyInterface) realmObject).realmSet$self_seen(((ConversationRealmProxyInterface) newObject).realmGet$self_seen());
    return realmObject;
  }

  /**
   * An invalid object is reported before any field is read. Link fields show only their type name
   * or null, and the list shows its size, for example "Conversation =
   * [{id:5},{owner_id:null},{owner:User},{participants:RealmList<User>[2]},{last_message:null},{self_seen:true}]".
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Conversation = [");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{owner_id:");
    stringBuilder.append(realmGet$owner_id() != null ? realmGet$owner_id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{owner:");
    stringBuilder.append(realmGet$owner() != null ? "User" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{participants:");
    stringBuilder.append("RealmList<User>[").append(realmGet$participants().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{last_message:");
    stringBuilder.append(realmGet$last_message() != null ? "Message" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{self_seen:");
    stringBuilder.append(realmGet$self_seen() != null ? realmGet$self_seen() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * The setters call c() on other proxies to reach their state for the validity and same-Realm
   * checks.
   */
  @Override
  public ProxyState<?> c() {
    return proxyState;
  }

  /**
   * Combines the Realm's f() value, the row's table name and the row's c() value, starting from 17
   * and multiplying by 31 at each step. The long value is folded into an int by XOR-ing its high
   * and low 32 bits. equals compares the same three values, so equal proxies always get equal
   * hashes.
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
   * Two proxies of the same class are equal when they share the Realm f() value, the table name
   * and the row's c() value, even if they are separate instances. The string comparisons treat two
   * nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ConversationRealmProxy aConversation = (ConversationRealmProxy)o;

    String path = proxyState.a().f();
    String otherPath = aConversation.proxyState.a().f();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.b().b().j();
    String otherTableName = aConversation.proxyState.b().b().j();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.b().c() != aConversation.proxyState.b().c()) return false;

    return true;
  }

}
