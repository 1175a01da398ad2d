/*
 * Maps the Event model onto rows of the "class_Event" table. Each realmGet$ and realmSet$ accessor
 * reads or writes one column of the row held in proxyState, using column indices that
 * EventColumnInfo resolves once per table. The static methods add Event to a schema, check an
 * existing table against the 21 expected columns, and move Event data into or out of a Realm: from
 * JSON, by copying or updating an unmanaged object, and by detaching a managed one up to a depth
 * limit. These copy paths recurse into the User, Media, Mention, EventCounters and LocationW
 * proxies through a shared identity cache, and a() must fill proxyState and columnInfo before any
 * accessor runs.
 */
package io.realm;

import com.cylalia.savarin.app.models.Event;
import com.cylalia.savarin.app.models.EventCounters;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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
 * Extends Event so a managed instance can be used wherever an Event is expected. Besides the proxy
 * state and column info, its only instance fields are the three cached list wrappers. Scalar and
 * link values always come from the row, never from fields in this object.
 */
public class EventRealmProxy extends Event
        implements io.realm.internal.RealmObjectProxy, EventRealmProxyInterface {

    /**
     * Holds, for each Event field, the index of its column in the table it was built from.
     * validateTable builds one, a() takes one from the object context, a(ColumnInfo) overwrites
     * every index from another instance, and b() and clone() both return copyColumnInfo().
     */
    static final class EventColumnInfo extends io.realm.internal.ColumnInfo
            implements Cloneable {

        /**
         * Each field is a column index that is valid only for the table given to the constructor.
         * The indices are public, and every accessor in the proxy reads them directly on each call
         * instead of looking them up by name.
         */
        public long idIndex;
        public long titleIndex;
        public long ownerIdIndex;
        public long ownerIndex;
        public long media_idIndex;
        public long mediaIndex;
        public long venue_mentionIndex;
        public long organizer_mentionIndex;
        public long artist_mentionsIndex;
        public long created_atIndex;
        public long starts_atIndex;
        public long ends_atIndex;
        public long published_atIndex;
        public long cover_urlIndex;
        public long descriptionIndex;
        public long self_goingIndex;
        public long self_mentionedIndex;
        public long confirmed_mentioned_usersIndex;
        public long countersIndex;
        public long locationIndex;
        public long attendeesIndex;

        /**
         * Resolves all 21 column indices by field name through a(path, table, "Event", name) and
         * records each one in a map under that same name. The map is handed to a(Map) only at the
         * end. To add a field, add both an index field and a matching lookup-and-put pair here,
         * and copy it in a(ColumnInfo) as well.
         */
        EventColumnInfo(String path, Table table) {
            // A capacity of 21 is rounded up to a table of 32 buckets with a resize threshold of
            // 24 at the default 0.75 load factor, so the 21 entries fit without a rehash.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(21);
            this.idIndex = a(path, table, "Event", "id");
            indicesMap.put("id", this.idIndex);
            this.titleIndex = a(path, table, "Event", "title");
            indicesMap.put("title", this.titleIndex);
            // The column name is the snake_case key "owner_id", while the Java field is
            // ownerIdIndex. The string decides which column is found, and the field name has no
            // effect on the lookup.
            this.ownerIdIndex = a(path, table, "Event", "owner_id");
            indicesMap.put("owner_id", this.ownerIdIndex);
            this.ownerIndex = a(path, table, "Event", "owner");
            indicesMap.put("owner", this.ownerIndex);
            this.media_idIndex = a(path, table, "Event", "media_id");
            indicesMap.put("media_id", this.media_idIndex);
            this.mediaIndex = a(path, table, "Event", "media");
            indicesMap.put("media", this.mediaIndex);
            this.venue_mentionIndex = a(path, table, "Event", "venue_mention");
            indicesMap.put("venue_mention", this.venue_mentionIndex);
            this.organizer_mentionIndex = a(path, table, "Event", "organizer_mention");
            indicesMap.put("organizer_mention", this.organizer_mentionIndex);
            this.artist_mentionsIndex = a(path, table, "Event", "artist_mentions");
            indicesMap.put("artist_mentions", this.artist_mentionsIndex);
            this.created_atIndex = a(path, table, "Event", "created_at");
            indicesMap.put("created_at", this.created_atIndex);
            this.starts_atIndex = a(path, table, "Event", "starts_at");
            indicesMap.put("starts_at", this.starts_atIndex);
            this.ends_atIndex = a(path, table, "Event", "ends_at");
            indicesMap.put("ends_at", this.ends_atIndex);
            this.published_atIndex = a(path, table, "Event", "published_at");
            indicesMap.put("published_at", this.published_atIndex);
            this.cover_urlIndex = a(path, table, "Event", "cover_url");
            indicesMap.put("cover_url", this.cover_urlIndex);
            this.descriptionIndex = a(path, table, "Event", "description");
            indicesMap.put("description", this.descriptionIndex);
            this.self_goingIndex = a(path, table, "Event", "self_going");
            indicesMap.put("self_going", this.self_goingIndex);
            this.self_mentionedIndex = a(path, table, "Event", "self_mentioned");
            indicesMap.put("self_mentioned", this.self_mentionedIndex);
            this.confirmed_mentioned_usersIndex = a(path, table, "Event", "confirmed_mentioned_users");
            indicesMap.put("confirmed_mentioned_users", this.confirmed_mentioned_usersIndex);
            this.countersIndex = a(path, table, "Event", "counters");
            indicesMap.put("counters", this.countersIndex);
            this.locationIndex = a(path, table, "Event", "location");
            indicesMap.put("location", this.locationIndex);
            this.attendeesIndex = a(path, table, "Event", "attendees");
            indicesMap.put("attendees", this.attendeesIndex);

            // Runs last, so the map it receives already holds all 21 entries.
            a(indicesMap);
        }

        /**
         * Copies every index from src. src must be an EventColumnInfo, or the cast throws
         * ClassCastException. It then passes src's map on through a(srcCasted.c()), so the indices
         * and the map always come from the same source.
         */
        @Override
        public final void a(io.realm.internal.ColumnInfo src) {
            final EventColumnInfo srcCasted = (EventColumnInfo) src;
            this.idIndex = srcCasted.idIndex;
            this.titleIndex = srcCasted.titleIndex;
            this.ownerIdIndex = srcCasted.ownerIdIndex;
            this.ownerIndex = srcCasted.ownerIndex;
            this.media_idIndex = srcCasted.media_idIndex;
            this.mediaIndex = srcCasted.mediaIndex;
            this.venue_mentionIndex = srcCasted.venue_mentionIndex;
            this.organizer_mentionIndex = srcCasted.organizer_mentionIndex;
            this.artist_mentionsIndex = srcCasted.artist_mentionsIndex;
            this.created_atIndex = srcCasted.created_atIndex;
            this.starts_atIndex = srcCasted.starts_atIndex;
            this.ends_atIndex = srcCasted.ends_atIndex;
            this.published_atIndex = srcCasted.published_atIndex;
            this.cover_urlIndex = srcCasted.cover_urlIndex;
            this.descriptionIndex = srcCasted.descriptionIndex;
            this.self_goingIndex = srcCasted.self_goingIndex;
            this.self_mentionedIndex = srcCasted.self_mentionedIndex;
            this.confirmed_mentioned_usersIndex = srcCasted.confirmed_mentioned_usersIndex;
            this.countersIndex = srcCasted.countersIndex;
            this.locationIndex = srcCasted.locationIndex;
            this.attendeesIndex = srcCasted.attendeesIndex;

            a(srcCasted.c());
        }

        @Override
        public io.realm.internal.ColumnInfo b() {
            return copyColumnInfo();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Casts the result of super.b() back to EventColumnInfo. The cast holds only if that call
         * yields an object of this runtime class; otherwise it throws ClassCastException.
         */
        public final EventColumnInfo copyColumnInfo() {
            return (EventColumnInfo) super.b();
        }

    }
    /**
     * Assigned only in a(), from the thread's object context. Every accessor dereferences it, so
     * no getter or setter can run before a() has assigned it.
     */
    private EventColumnInfo columnInfo;
    /**
     * Also assigned only in a(). Once it is non-null, a() treats the proxy as already set up and
     * returns at once. It is also what c(), equals and hashCode read from.
     */
    private ProxyState<Event> proxyState;
    /**
     * Filled lazily by realmGet$artist_mentions, so repeated calls return the same RealmList
     * instance over the same link column.
     */
    private RealmList<Mention> artist_mentionsList;
    /**
     * Lazy cache for realmGet$confirmed_mentioned_users. It works like the artist_mentions cache
     * but holds User elements.
     */
    private RealmList<User> confirmed_mentioned_usersList;
    /**
     * Lazy cache for realmGet$attendees. It follows the same pattern as the other two list caches,
     * also with User elements.
     */
    private RealmList<User> attendeesList;
    /**
     * The 21 stored field names, in the same order that EventColumnInfo resolves them. The list is
     * wrapped unmodifiable, so this shared static value cannot be changed through the reference.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The field names are added in the same order as the column lookups, so keep the two
        // sequences in step when adding or removing a field.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("owner_id");
        fieldNames.add("owner");
        fieldNames.add("media_id");
        fieldNames.add("media");
        fieldNames.add("venue_mention");
        fieldNames.add("organizer_mention");
        fieldNames.add("artist_mentions");
        fieldNames.add("created_at");
        fieldNames.add("starts_at");
        fieldNames.add("ends_at");
        fieldNames.add("published_at");
        fieldNames.add("cover_url");
        fieldNames.add("description");
        fieldNames.add("self_going");
        fieldNames.add("self_mentioned");
        fieldNames.add("confirmed_mentioned_users");
        fieldNames.add("counters");
        fieldNames.add("location");
        fieldNames.add("attendees");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState has no initializer, so this body can only succeed if a() has already assigned it.
     * That has to happen while the superclass is being constructed, before this body runs. If a()
     * has not run, the call throws NullPointerException.
     */
    EventRealmProxy() {
        proxyState.g();
    }

    @Override
    public void a() {
        // Returns early once proxyState is set, so a second call neither replaces the state nor
        // reads the thread-local context again.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info comes from the staged context, not from a fresh validateTable call. So
        // the proxy uses whatever instance was staged together with its row.
        this.columnInfo = (EventColumnInfo) context.c();
        this.proxyState = new ProxyState<Event>(this);
        // The four staged values are copied into the new ProxyState in this order. That one
        // ProxyState then serves every accessor, c(), equals and hashCode for the life of the
        // proxy.
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }
    /**
     * Returns null when row.b(idIndex) is true, and otherwise the value from row.f(idIndex) boxed
     * as Long. The same test-then-read shape is used by the Long, Date and Boolean getters below.
     */
    public Long realmGet$id() {
        // Getters begin with this call on the proxy's realm before reading the row. Setters make
        // it too, except on the f() path of the scalar and single-link setters, which skip it.
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        return proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * The primary key is never written through this setter. While proxyState.f() is true, the
     * method returns and ignores value. Otherwise it calls e() and then always throws
     * RealmException, so an existing row keeps its id for as long as it lives.
     */
    public void realmSet$id(Long value) {
        if (proxyState.f()) {
            return;
        }
        proxyState.a().e();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * A String is returned straight from row.k(titleIndex), with no separate null test, unlike the
     * boxed getters.
     */
    public String realmGet$title() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.titleIndex);
    }

    /**
     * Has two write paths. While proxyState.f() is true, the value is written through the row's
     * table, with the row index from row.c() and a trailing true, and nothing is written when
     * proxyState.c() is false. Otherwise e() runs first and the row is written directly. On both
     * paths null uses its own call instead of the value overload.
     */
    public void realmSet$title(String value) {
        if (proxyState.f()) {
            // With f() true and c() false, the value is dropped without an error, and the column
            // keeps whatever it held before.
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.titleIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.titleIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                // Null goes to row.c(titleIndex) because the value overload below takes the String
                // itself.
                proxyState.b().c(columnInfo.titleIndex);
                return;
            }
            proxyState.b().a(columnInfo.titleIndex, value);
        }
    }

    /**
     * Works like realmGet$id on ownerIdIndex. The column may hold null, so this returns null
     * rather than zero when nothing is stored.
     */
    public Long realmGet$owner_id() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.ownerIdIndex)) {
            return null;
        }
        return proxyState.b().f(columnInfo.ownerIdIndex);
    }

    /**
     * Uses the same two-path pattern as realmSet$title, with a Long. createOrUpdateUsingJsonObject
     * passes a JSON null through as null and a JSON number as a long boxed to Long.
     */
    public void realmSet$owner_id(Long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.ownerIdIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.ownerIdIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.ownerIdIndex);
                return;
            }
            proxyState.b().a(columnInfo.ownerIdIndex, value);
        }
    }

    /**
     * Returns null when row.a(ownerIndex) is true. Otherwise it asks the realm to build a User for
     * the linked row index taken from row.m(ownerIndex). Nothing is cached here, so each call
     * makes a new a(...) request, unlike the list getters.
     */
    public User realmGet$owner() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.ownerIndex)) {
            return null;
        }
        return proxyState.a().a(User.class, proxyState.b().m(columnInfo.ownerIndex), false, Collections.<String>emptyList());
    }

    /**
     * On the f() path, an unmanaged User is first copied into the realm through ((Realm)
     * proxyState.a()).a(value), so that path needs a Realm instance. On the other path an
     * unmanaged value is rejected instead. Both paths require a valid object from the same realm
     * instance, and both store the target's row index taken from its own proxy state.
     */
    public void realmSet$owner(User value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("owner")) {
                // Returns without writing when "owner" is one of the names in proxyState.d(). So
                // on the f() path the link keeps whatever it held before.
                return;
            }
            // Only the f() path accepts an unmanaged User. The value is replaced by its managed
            // copy, and the checks below then run on that copy.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                // Null clears the link with row.o(ownerIndex) before any validity check, so null
                // is always accepted on either path.
                row.o(columnInfo.ownerIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Realms are compared with != on the references. A User from another realm instance is
            // rejected as 'a different Realm' even if both instances point at the same file.
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The link is written through the table, with the target's row index read from value's
            // own proxy state as c().b().c() and a trailing true, the same shape as the scalar f()
            // path.
            row.b().b(columnInfo.ownerIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        // Outside the f() path nothing is copied. e() runs, and the value must already be managed
        // and valid.
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.ownerIndex);
            return;
        }
        // An unmanaged User fails here with IllegalArgumentException, whereas the f() path would
        // have copied it into the realm first.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index through the row itself rather than its table, the
        // counterpart of the table call on the f() path.
        proxyState.b().b(columnInfo.ownerIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Reads media_id the same way realmGet$owner_id reads its column. Nothing in this getter ties
     * the value to the media link below: they are separate columns and can disagree.
     */
    public Long realmGet$media_id() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.media_idIndex)) {
            return null;
        }
        return proxyState.b().f(columnInfo.media_idIndex);
    }

    /**
     * Writes media_id with the Long two-path pattern. Writing it does not change the media link,
     * and setting media does not change this column.
     */
    public void realmSet$media_id(Long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.media_idIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.media_idIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.media_idIndex);
                return;
            }
            proxyState.b().a(columnInfo.media_idIndex, value);
        }
    }

    /**
     * Resolves the media link to a Media through the realm, or returns null when row.a(mediaIndex)
     * reports no link. A new request is made on every call.
     */
    public Media realmGet$media() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.mediaIndex)) {
            return null;
        }
        return proxyState.a().a(Media.class, proxyState.b().m(columnInfo.mediaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Uses the same rules as realmSet$owner with Media as the target type: it copies unmanaged
     * values only on the f() path, skips the write when "media" is in proxyState.d(), and rejects
     * values from another realm instance.
     */
    public void realmSet$media(Media value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("media")) {
                return;
            }
            // Skipped for null, so clearing the link never triggers a copy into the realm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                row.o(columnInfo.mediaIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.mediaIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.mediaIndex);
            return;
        }
        // Managed state and validity are tested together here, so an unmanaged Media and a deleted
        // Media produce the same message.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.mediaIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Resolves venue_mention to a Mention. This column is separate from organizer_mention, so the
     * two may point at the same Mention row or at different ones.
     */
    public Mention realmGet$venue_mention() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.venue_mentionIndex)) {
            return null;
        }
        return proxyState.a().a(Mention.class, proxyState.b().m(columnInfo.venue_mentionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the single-link setter rules with Mention as the target. The name checked against
     * proxyState.d() is "venue_mention", so excluding organizer_mention does not affect this
     * field.
     */
    public void realmSet$venue_mention(Mention value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("venue_mention")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                row.o(columnInfo.venue_mentionIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // The same-realm test compares references, as in the other link setters.
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.venue_mentionIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.venue_mentionIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.venue_mentionIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Reads the organizer_mention link in the same way as venue_mention, from its own column
     * index.
     */
    public Mention realmGet$organizer_mention() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.organizer_mentionIndex)) {
            return null;
        }
        return proxyState.a().a(Mention.class, proxyState.b().m(columnInfo.organizer_mentionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Follows the single-link setter rules with Mention as the target. The exclusion name is
     * "organizer_mention", independent of the other Mention links.
     */
    public void realmSet$organizer_mention(Mention value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("organizer_mention")) {
                return;
            }
            // An unmanaged Mention is copied into the realm only here, on the f() path, before the
            // null and validity checks.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                row.o(columnInfo.organizer_mentionIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.organizer_mentionIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.organizer_mentionIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.organizer_mentionIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Builds the RealmList on the first call from the LinkView returned by
     * row.n(artist_mentionsIndex) and keeps it in artist_mentionsList. Later calls return the same
     * object without asking the row again, though e() still runs each time.
     */
    public RealmList<Mention> realmGet$artist_mentions() {
        proxyState.a().e();
        // use the cached value if available
        if (artist_mentionsList != null) {
            return artist_mentionsList;
        } else {
            // The wrapper is built from the current LinkView together with the proxy's realm, so
            // changes made through it go to this row's link column.
            LinkView linkView = proxyState.b().n(columnInfo.artist_mentionsIndex);
            artist_mentionsList = new RealmList<Mention>(Mention.class, linkView, proxyState.a());
            return artist_mentionsList;
        }
    }

    /**
     * On the f() path, returns when c() is false or "artist_mentions" is excluded. If value.a() is
     * false, the list is replaced by a new RealmList in which each non-null unmanaged Mention
     * becomes its managed copy. Both paths then run the shared write: take the LinkView, call a()
     * on it, and append each element's row index with b().
     */
    public void realmSet$artist_mentions(RealmList<Mention> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("artist_mentions")) {
                return;
            }
            // value.a() decides whether items need copying. A list for which it is true is used
            // exactly as given.
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<Mention> original = value;
                // A new list is built instead of editing original, so the caller's RealmList still
                // holds the objects it was given.
                value = new RealmList<Mention>();
                for (Mention item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        // Null items and already managed items are kept as they are. Only non-null
                        // unmanaged items go through realm.a(item).
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }
        // Unlike the scalar setters, the f() path falls through to here, so e() runs on both paths
        // for list fields.
        proxyState.a().e();
        LinkView links = proxyState.b().n(columnInfo.artist_mentionsIndex);
        links.a();
        // A null list returns right after links.a(), so nothing is appended.
        if (value == null) {
            return;
        }
        // Elements are checked one at a time while appending. An element that fails a check throws
        // after the earlier elements have already been passed to links.b().
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Each element's realm must be the same instance as this proxy's realm, compared by
            // reference.
            if (((io.realm.internal.RealmObjectProxy) linkedObject).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((io.realm.internal.RealmObjectProxy) linkedObject).c().b().c());
        }
    }

    /**
     * Date values come from row.j(...) after the null test with row.b(...), mirroring how the Long
     * getters use row.f(...).
     */
    public Date realmGet$created_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.created_atIndex)) {
            return null;
        }
        return proxyState.b().j(columnInfo.created_atIndex);
    }

    /**
     * Uses the same two-path write as the String and Long setters, with a Date. Null uses the
     * null-writing call on either path.
     */
    public void realmSet$created_at(Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.created_atIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.created_atIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.created_atIndex);
                return;
            }
            proxyState.b().a(columnInfo.created_atIndex, value);
        }
    }

    /**
     * Reads starts_at like created_at, returning null when no date is stored.
     */
    public Date realmGet$starts_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.starts_atIndex)) {
            return null;
        }
        return proxyState.b().j(columnInfo.starts_atIndex);
    }

    /**
     * Writes starts_at with the Date pattern. Nothing here compares it with ends_at, so any order
     * of the two is stored as given.
     */
    public void realmSet$starts_at(Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.starts_atIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.starts_atIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.starts_atIndex);
                return;
            }
            proxyState.b().a(columnInfo.starts_atIndex, value);
        }
    }

    /**
     * Reads ends_at the same way as the other Date columns.
     */
    public Date realmGet$ends_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.ends_atIndex)) {
            return null;
        }
        return proxyState.b().j(columnInfo.ends_atIndex);
    }

    /**
     * Writes ends_at with the Date pattern. With f() true and c() false, the call is a silent
     * no-op.
     */
    public void realmSet$ends_at(Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.ends_atIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.ends_atIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.ends_atIndex);
                return;
            }
            proxyState.b().a(columnInfo.ends_atIndex, value);
        }
    }

    /**
     * Reads published_at, null when nothing is stored.
     */
    public Date realmGet$published_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.published_atIndex)) {
            return null;
        }
        return proxyState.b().j(columnInfo.published_atIndex);
    }

    /**
     * Writes published_at using the same two paths as the other Date setters.
     */
    public void realmSet$published_at(Date value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.published_atIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.published_atIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.published_atIndex);
                return;
            }
            proxyState.b().a(columnInfo.published_atIndex, value);
        }
    }

    /**
     * cover_url is returned straight from row.k(...), like title.
     */
    public String realmGet$cover_url() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.cover_urlIndex);
    }

    /**
     * Uses the String setter pattern. The value is stored as given, with no format check on the
     * text.
     */
    public void realmSet$cover_url(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.cover_urlIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.cover_urlIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.cover_urlIndex);
                return;
            }
            proxyState.b().a(columnInfo.cover_urlIndex, value);
        }
    }

    /**
     * Reads description with row.k(...), the same as the other String columns.
     */
    public String realmGet$description() {
        proxyState.a().e();
        return proxyState.b().k(columnInfo.descriptionIndex);
    }

    /**
     * Uses the String setter pattern. An empty string is written as a value, and only null takes
     * the null-writing call.
     */
    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.descriptionIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.descriptionIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.descriptionIndex);
                return;
            }
            proxyState.b().a(columnInfo.descriptionIndex, value);
        }
    }

    /**
     * row.g(...) is read only when row.b(...) reports no null. With nothing stored the getter
     * yields null rather than false, so a caller that unboxes the result must handle null first.
     */
    public Boolean realmGet$self_going() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.self_goingIndex)) {
            return null;
        }
        return proxyState.b().g(columnInfo.self_goingIndex);
    }

    /**
     * Writes the Boolean with the same two-path pattern. Null uses the null-writing call and is
     * never unboxed here.
     */
    public void realmSet$self_going(Boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.self_goingIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.self_goingIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.self_goingIndex);
                return;
            }
            proxyState.b().a(columnInfo.self_goingIndex, value);
        }
    }

    /**
     * Reads self_mentioned the same way as self_going and may return null.
     */
    public Boolean realmGet$self_mentioned() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.self_mentionedIndex)) {
            return null;
        }
        return proxyState.b().g(columnInfo.self_mentionedIndex);
    }

    /**
     * Writes self_mentioned through the Boolean setter pattern.
     */
    public void realmSet$self_mentioned(Boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            if (value == null) {
                proxyState.b().b().a(columnInfo.self_mentionedIndex, proxyState.b().c(), true);
                return;
            }
            proxyState.b().b().a(columnInfo.self_mentionedIndex, proxyState.b().c(), value, true);
        }
        else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.self_mentionedIndex);
                return;
            }
            proxyState.b().a(columnInfo.self_mentionedIndex, value);
        }
    }

    /**
     * Lazily wraps the confirmed_mentioned_users LinkView in a RealmList<User> and keeps it in
     * confirmed_mentioned_usersList for later calls.
     */
    public RealmList<User> realmGet$confirmed_mentioned_users() {
        proxyState.a().e();
        // use the cached value if available
        if (confirmed_mentioned_usersList != null) {
            return confirmed_mentioned_usersList;
        } else {
            LinkView linkView = proxyState.b().n(columnInfo.confirmed_mentioned_usersIndex);
            confirmed_mentioned_usersList = new RealmList<User>(User.class, linkView, proxyState.a());
            return confirmed_mentioned_usersList;
        }
    }

    /**
     * Uses the same rules as realmSet$artist_mentions with User elements. On the f() path it
     * returns early if "confirmed_mentioned_users" is excluded; otherwise unmanaged users are
     * copied before the shared append loop.
     */
    public void realmSet$confirmed_mentioned_users(RealmList<User> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("confirmed_mentioned_users")) {
                return;
            }
            // A non-null list for which value.a() is false is rebuilt with managed copies. A null
            // list skips this step and reaches the null return after links.a().
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<User> original = value;
                value = new RealmList<User>();
                for (User item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }
        proxyState.a().e();
        LinkView links = proxyState.b().n(columnInfo.confirmed_mentioned_usersIndex);
        links.a();
        if (value == null) {
            return;
        }
        // Each element must be managed, valid and from the same realm instance, or the loop throws
        // at that element.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) linkedObject).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((io.realm.internal.RealmObjectProxy) linkedObject).c().b().c());
        }
    }

    /**
     * Resolves the counters link to an EventCounters, or returns null when row.a(countersIndex)
     * reports no link.
     */
    public EventCounters realmGet$counters() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.countersIndex)) {
            return null;
        }
        return proxyState.a().a(EventCounters.class, proxyState.b().m(columnInfo.countersIndex), false, Collections.<String>emptyList());
    }

    /**
     * Uses the single-link setter rules with EventCounters as the target and "counters" as the
     * exclusion name.
     */
    public void realmSet$counters(EventCounters value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("counters")) {
                return;
            }
            // Copies an unmanaged EventCounters into the realm only on the f() path.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                row.o(columnInfo.countersIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.countersIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.countersIndex);
            return;
        }
        // Outside the f() path an unmanaged EventCounters is rejected here instead of being
        // copied.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.countersIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Resolves the location link to a LocationW through the realm, or returns null.
     */
    public LocationW realmGet$location() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.locationIndex)) {
            return null;
        }
        return proxyState.a().a(LocationW.class, proxyState.b().m(columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Uses the single-link setter rules with LocationW as the target and "location" as the
     * exclusion name.
     */
    public void realmSet$location(LocationW value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            // fields excluded when the object was created are left alone
            if (proxyState.d().contains("location")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.a()).a(value);
            }
            final Row row = proxyState.b();
            if (value == null)  {
                row.o(columnInfo.locationIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // The reference comparison rejects a LocationW managed by any other realm instance.
            if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.b().b(columnInfo.locationIndex, row.c(), ((io.realm.internal.RealmObjectProxy)value).c().b().c(), true);
            return;
        }
        proxyState.a().e();
        if (value == null)  {
            proxyState.b().o(columnInfo.locationIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((io.realm.internal.RealmObjectProxy) value).c().a() != proxyState.a()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.b().b(columnInfo.locationIndex, ((io.realm.internal.RealmObjectProxy) value).c().b().c());
    }

    /**
     * Lazily wraps the attendees LinkView in a RealmList<User> and caches it in attendeesList.
     */
    public RealmList<User> realmGet$attendees() {
        proxyState.a().e();
        // use the cached value if available
        if (attendeesList != null) {
            return attendeesList;
        } else {
            LinkView linkView = proxyState.b().n(columnInfo.attendeesIndex);
            attendeesList = new RealmList<User>(User.class, linkView, proxyState.a());
            return attendeesList;
        }
    }

    /**
     * Uses the same rules as the other list setters, with "attendees" as the exclusion name. The
     * same User may appear here and in confirmed_mentioned_users, because the two lists are
     * separate link columns.
     */
    public void realmSet$attendees(RealmList<User> value) {
        if (proxyState.f()) {
            if (!proxyState.c() || proxyState.d().contains("attendees")) {
                return;
            }
            if (value != null && !value.a()) {
                Realm realm = (Realm) proxyState.a();
                RealmList<User> original = value;
                value = new RealmList<User>();
                for (User item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }
        proxyState.a().e();
        LinkView links = proxyState.b().n(columnInfo.attendeesIndex);
        links.a();
        if (value == null) {
            return;
        }
        // Appends in the order of value. Duplicates are not filtered here, so a User listed twice
        // is passed to links.b() twice.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((io.realm.internal.RealmObjectProxy) linkedObject).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.b(((io.realm.internal.RealmObjectProxy) linkedObject).c().b().c());
        }
    }

    /**
     * Adds the Event class to realmSchema when c("Event") is false and returns the new entry.
     * Otherwise it returns the existing entry from a("Event") unchanged. Each link or list field
     * first makes sure its target class exists by calling that class's createRealmObjectSchema,
     * because a("User") and the like supply the target when the field is added.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Event")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Event");
            // id is the only field added with the second and third arguments set to true. It is
            // also the column that validateTable requires as the primary key with an index.
            realmObjectSchema.b("id", RealmFieldType.INTEGER, true, true, false);
            realmObjectSchema.b("title", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("owner_id", RealmFieldType.INTEGER, false, false, false);
            // The target class is created only when c("User") reports it missing, so an existing
            // User entry is reused as it is.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("owner", RealmFieldType.OBJECT, realmSchema.a("User"));
            realmObjectSchema.b("media_id", RealmFieldType.INTEGER, false, false, false);
            if (!realmSchema.c("Media")) {
                MediaRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("media", RealmFieldType.OBJECT, realmSchema.a("Media"));
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("venue_mention", RealmFieldType.OBJECT, realmSchema.a("Mention"));
            // Mention is checked again before each of its three uses, and User before each of its
            // three. The call runs only when the check finds the class missing.
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("organizer_mention", RealmFieldType.OBJECT, realmSchema.a("Mention"));
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            // artist_mentions is added as RealmFieldType.LIST with Mention as its target, while
            // the three single Mention links use RealmFieldType.OBJECT.
            realmObjectSchema.b("artist_mentions", RealmFieldType.LIST, realmSchema.a("Mention"));
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("starts_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("ends_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("published_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("cover_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("description", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("self_going", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.b("self_mentioned", RealmFieldType.BOOLEAN, false, false, false);
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("confirmed_mentioned_users", RealmFieldType.LIST, realmSchema.a("User"));
            if (!realmSchema.c("EventCounters")) {
                EventCountersRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("counters", RealmFieldType.OBJECT, realmSchema.a("EventCounters"));
            if (!realmSchema.c("LocationW")) {
                LocationWRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("location", RealmFieldType.OBJECT, realmSchema.a("LocationW"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("attendees", RealmFieldType.LIST, realmSchema.a("User"));
            // Returns only the newly built Event entry. The target classes created along the way
            // are left in realmSchema.
            return realmObjectSchema;
        }
        // When Event already exists, nothing is added or checked, even if its fields differ from
        // the ones above.
        return realmSchema.a("Event");
    }

    /**
     * Checks that the file's "class_Event" table matches this model and returns the resolved
     * column info. Every mismatch throws RealmMigrationNeededException with the path from
     * sharedRealm.h(). It checks in order: that the table exists, the column count, the primary
     * key, and then each field for presence, type and nullability, or for link fields the target
     * table.
     */
    public static EventColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Event")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Event' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Event");
        // Example: 19 columns throws 'less than expected', 23 columns either logs through RealmLog
        // or throws depending on allowExtraColumns, and exactly 21 goes on with no message.
        final long columnCount = table.c();
        if (columnCount != 21) {
            if (columnCount < 21) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 21 but was " + columnCount);
            }
            if (allowExtraColumns) {
                // %1$d in the format is replaced by columnCount, so the log line reports the
                // actual number of columns.
                RealmLog.a("Field count is more than expected - expected 21 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 21 but was " + columnCount);
            }
        }
        // A name-to-type map over every column, extra ones included, so the field checks below
        // match columns by name and do not depend on position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks so the primary key comparison can use idIndex. The
        // constructor resolves all 21 indices itself.
        final EventColumnInfo columnInfo = new EventColumnInfo(sharedRealm.h(), table);

        // The primary key checks come before the presence check for 'id': table.f() must be true,
        // and table.e() must be the same column as idIndex. Otherwise the message names the column
        // found at table.e().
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
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        // id must pass table.a(idIndex), whose failure message is about null support for the key.
        // It must also pass j() on the column found by the name "id", whose message is about the
        // index.
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each scalar field goes through three checks in a fixed order: the name exists in
        // columnTypes, the type matches, and table.a(index) holds. The first failure throws.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.a(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("owner_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("owner_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'owner_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.ownerIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'owner_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'owner_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("owner")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A link column must have type OBJECT. The message names the model type, not the stored
        // type.
        if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'owner'");
        }
        // The target table "class_User" must exist before it can be compared.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'owner'");
        }
        Table table_6 = sharedRealm.b("class_User");
        // table.e(ownerIndex).a(table_6) must hold. On failure the message prints the name from
        // table.e(ownerIndex) before 'expected' and the name of class_User after 'was'.
        if (!table.e(columnInfo.ownerIndex).a(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'owner': '" + table.e(columnInfo.ownerIndex).j() + "' expected - was '" + table_6.j() + "'");
        }
        if (!columnTypes.containsKey("media_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'media_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("media_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'media_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.media_idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'media_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'media_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'media' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("media") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Media' for field 'media'");
        }
        if (!sharedRealm.a("class_Media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Media' for field 'media'");
        }
        Table table_7 = sharedRealm.b("class_Media");
        if (!table.e(columnInfo.mediaIndex).a(table_7)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'media': '" + table.e(columnInfo.mediaIndex).j() + "' expected - was '" + table_7.j() + "'");
        }
        if (!columnTypes.containsKey("venue_mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'venue_mention' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("venue_mention") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Mention' for field 'venue_mention'");
        }
        // "class_Mention" is checked and fetched again for each of the three fields that target
        // it, so each field gets a message that names that field.
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Mention' for field 'venue_mention'");
        }
        Table table_8 = sharedRealm.b("class_Mention");
        if (!table.e(columnInfo.venue_mentionIndex).a(table_8)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'venue_mention': '" + table.e(columnInfo.venue_mentionIndex).j() + "' expected - was '" + table_8.j() + "'");
        }
        if (!columnTypes.containsKey("organizer_mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'organizer_mention' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("organizer_mention") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Mention' for field 'organizer_mention'");
        }
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Mention' for field 'organizer_mention'");
        }
        Table table_9 = sharedRealm.b("class_Mention");
        if (!table.e(columnInfo.organizer_mentionIndex).a(table_9)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'organizer_mention': '" + table.e(columnInfo.organizer_mentionIndex).j() + "' expected - was '" + table_9.j() + "'");
        }
        // List fields use a shorter 'Missing field' message and require type LIST instead of
        // OBJECT.
        if (!columnTypes.containsKey("artist_mentions")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'artist_mentions'");
        }
        if (columnTypes.get("artist_mentions") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Mention' for field 'artist_mentions'");
        }
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Mention' for field 'artist_mentions'");
        }
        Table table_10 = sharedRealm.b("class_Mention");
        // For a list field the same table.e(...).a(...) test is run on the list column, with a
        // message about the RealmList type.
        if (!table.e(columnInfo.artist_mentionsIndex).a(table_10)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'artist_mentions': '" + table.e(columnInfo.artist_mentionsIndex).j() + "' expected - was '" + table_10.j() + "'");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.created_atIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("starts_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'starts_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("starts_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'starts_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.starts_atIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'starts_at' is required. Either set @Required to field 'starts_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ends_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'ends_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ends_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'ends_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.ends_atIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'ends_at' is required. Either set @Required to field 'ends_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("published_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'published_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("published_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'published_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.published_atIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'published_at' is required. Either set @Required to field 'published_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("cover_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'cover_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'cover_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.cover_urlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'cover_url' is required. Either set @Required to field 'cover_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.a(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("self_going")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_going' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // A Boolean column must have type BOOLEAN and pass table.a(...), like the nullable Long
        // columns.
        if (columnTypes.get("self_going") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'self_going' in existing Realm file.");
        }
        if (!table.a(columnInfo.self_goingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_going' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'self_going' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("self_mentioned")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_mentioned' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_mentioned") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'self_mentioned' in existing Realm file.");
        }
        if (!table.a(columnInfo.self_mentionedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_mentioned' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'self_mentioned' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("confirmed_mentioned_users")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'confirmed_mentioned_users'");
        }
        if (columnTypes.get("confirmed_mentioned_users") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'confirmed_mentioned_users'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'confirmed_mentioned_users'");
        }
        Table table_18 = sharedRealm.b("class_User");
        if (!table.e(columnInfo.confirmed_mentioned_usersIndex).a(table_18)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'confirmed_mentioned_users': '" + table.e(columnInfo.confirmed_mentioned_usersIndex).j() + "' expected - was '" + table_18.j() + "'");
        }
        if (!columnTypes.containsKey("counters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'counters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("counters") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'EventCounters' for field 'counters'");
        }
        if (!sharedRealm.a("class_EventCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_EventCounters' for field 'counters'");
        }
        Table table_19 = sharedRealm.b("class_EventCounters");
        if (!table.e(columnInfo.countersIndex).a(table_19)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'counters': '" + table.e(columnInfo.countersIndex).j() + "' expected - was '" + table_19.j() + "'");
        }
        if (!columnTypes.containsKey("location")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("location") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'LocationW' for field 'location'");
        }
        if (!sharedRealm.a("class_LocationW")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_LocationW' for field 'location'");
        }
        Table table_20 = sharedRealm.b("class_LocationW");
        if (!table.e(columnInfo.locationIndex).a(table_20)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'location': '" + table.e(columnInfo.locationIndex).j() + "' expected - was '" + table_20.j() + "'");
        }
        if (!columnTypes.containsKey("attendees")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'attendees'");
        }
        if (columnTypes.get("attendees") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'attendees'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'attendees'");
        }
        Table table_21 = sharedRealm.b("class_User");
        if (!table.e(columnInfo.attendeesIndex).a(table_21)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmList type for field 'attendees': '" + table.e(columnInfo.attendeesIndex).j() + "' expected - was '" + table_21.j() + "'");
        }
        // Returned only after all 21 fields pass. Any extra columns allowed earlier have no entry
        // in it.
        return columnInfo;
    }

    /**
     * This is the same string that validateTable looks up. Changing one without the other makes
     * the table check fail.
     */
    public static String getTableName() {
        return "class_Event";
    }

    /**
     * Writes one JSON object into the realm as an Event and returns the managed result. With
     * update true, an existing row with the same id is reused; otherwise, or when no row matches,
     * a new object is created, and then the "id" key is required. Other keys are optional: an
     * absent key leaves the field alone, a JSON null writes null, and nested objects and arrays
     * are built recursively with the same update flag.
     */
    public static Event createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 9 fits the nine link and list fields that may be added below.
        final List<String> excludeFields = new ArrayList<String>(9);
        Event obj = null;
        if (update) {
            Table table = realm.c(Event.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            // org.json's isNull is also true when the key is absent, so a missing or null id looks
            // up the row with k(pkColumnIndex). Any other value is read with getLong, which throws
            // JSONException for a non-numeric string.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                rowIndex = table.b(pkColumnIndex, json.getLong("id"));
            }
            // -1 means no row with this primary key
            if (rowIndex != -1L) {
                // objectContext.a(...) stages the found row, the column info from
                // realm.f.d(Event.class) and an empty exclusion list, so the constructor's a()
                // binds to them. f() in the finally block runs even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Event.class), false, Collections.<String> emptyList());
                    obj = new EventRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached when update is false or when no row has this id. In that case a new object is
        // created, even with update true.
        if (obj == null) {
            // Each link or list key present in the JSON is added to excludeFields, which goes to
            // realm.a(...). The link and list setters return early on the f() path for any name
            // found in proxyState.d().
            if (json.has("owner")) {
                excludeFields.add("owner");
            }
            if (json.has("media")) {
                excludeFields.add("media");
            }
            if (json.has("venue_mention")) {
                excludeFields.add("venue_mention");
            }
            if (json.has("organizer_mention")) {
                excludeFields.add("organizer_mention");
            }
            if (json.has("artist_mentions")) {
                excludeFields.add("artist_mentions");
            }
            if (json.has("confirmed_mentioned_users")) {
                excludeFields.add("confirmed_mentioned_users");
            }
            if (json.has("counters")) {
                excludeFields.add("counters");
            }
            if (json.has("location")) {
                excludeFields.add("location");
            }
            if (json.has("attendees")) {
                excludeFields.add("attendees");
            }
            // has("id") is tested only here. On the update path a missing id was looked up as
            // null; if no row matched, that case ends in the IllegalArgumentException below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id is passed as null, so the new row gets a null primary key.
                    obj = (EventRealmProxy) realm.a(Event.class, null, true, excludeFields);
                } else {
                    // The id is read as a long, so a JSON value such as 12.7 is narrowed by
                    // getLong before the row is created.
                    obj = (EventRealmProxy) realm.a(Event.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // Thrown only on the creation path, after excludeFields has been filled but before
                // any object is created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Keys are applied one field at a time in a fixed order. A JSONException part way through
        // leaves the earlier fields already written.
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((EventRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        // A JSON number is read with getLong and boxed to Long for the setter. A JSON null goes
        // through as null.
        if (json.has("owner_id")) {
            if (json.isNull("owner_id")) {
                ((EventRealmProxyInterface) obj).realmSet$owner_id(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$owner_id((long) json.getLong("owner_id"));
            }
        }
        // A nested owner object is created or updated through UserRealmProxy with the same update
        // flag and then linked. getJSONObject throws JSONException if the value is not an object.
        if (json.has("owner")) {
            if (json.isNull("owner")) {
                ((EventRealmProxyInterface) obj).realmSet$owner(null);
            } else {
                // With update true, a nested User whose id matches an existing row updates that
                // row rather than creating another.
                User ownerObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("owner"), update);
                ((EventRealmProxyInterface) obj).realmSet$owner(ownerObj);
            }
        }
        if (json.has("media_id")) {
            if (json.isNull("media_id")) {
                ((EventRealmProxyInterface) obj).realmSet$media_id(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$media_id((long) json.getLong("media_id"));
            }
        }
        // media follows the owner pattern through MediaRealmProxy. Setting media does not touch
        // the separate media_id key.
        if (json.has("media")) {
            if (json.isNull("media")) {
                ((EventRealmProxyInterface) obj).realmSet$media(null);
            } else {
                Media mediaObj = MediaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("media"), update);
                ((EventRealmProxyInterface) obj).realmSet$media(mediaObj);
            }
        }
        // Built through MentionRealmProxy. venue_mention and organizer_mention each get their own
        // recursive call, even if the JSON gives the same nested object for both.
        if (json.has("venue_mention")) {
            if (json.isNull("venue_mention")) {
                ((EventRealmProxyInterface) obj).realmSet$venue_mention(null);
            } else {
                Mention venue_mentionObj = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("venue_mention"), update);
                ((EventRealmProxyInterface) obj).realmSet$venue_mention(venue_mentionObj);
            }
        }
        if (json.has("organizer_mention")) {
            if (json.isNull("organizer_mention")) {
                ((EventRealmProxyInterface) obj).realmSet$organizer_mention(null);
            } else {
                Mention organizer_mentionObj = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("organizer_mention"), update);
                ((EventRealmProxyInterface) obj).realmSet$organizer_mention(organizer_mentionObj);
            }
        }
        // The list is emptied with clear() and refilled in array order, so an empty array []
        // leaves it empty. Each element must be a JSON object or getJSONObject throws.
        if (json.has("artist_mentions")) {
            if (json.isNull("artist_mentions")) {
                ((EventRealmProxyInterface) obj).realmSet$artist_mentions(null);
            } else {
                ((EventRealmProxyInterface) obj).realmGet$artist_mentions().clear();
                JSONArray array = json.getJSONArray("artist_mentions");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated on its own, so two array entries with the
                    // same Mention id both resolve through the same update rules and are both
                    // appended.
                    Mention item = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventRealmProxyInterface) obj).realmGet$artist_mentions().a((Mention) item);
                }
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((EventRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                // A String timestamp is parsed with JsonUtils.a. Any other value is read with
                // getLong and given to new Date(long) as milliseconds since the epoch, so 0 maps
                // to the epoch itself.
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((EventRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.a((String) timestamp));
                } else {
                    ((EventRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        if (json.has("starts_at")) {
            if (json.isNull("starts_at")) {
                ((EventRealmProxyInterface) obj).realmSet$starts_at(null);
            } else {
                // starts_at accepts the same two timestamp forms as created_at.
                Object timestamp = json.get("starts_at");
                if (timestamp instanceof String) {
                    ((EventRealmProxyInterface) obj).realmSet$starts_at(io.realm.internal.android.JsonUtils.a((String) timestamp));
                } else {
                    ((EventRealmProxyInterface) obj).realmSet$starts_at(new Date(json.getLong("starts_at")));
                }
            }
        }
        if (json.has("ends_at")) {
            if (json.isNull("ends_at")) {
                ((EventRealmProxyInterface) obj).realmSet$ends_at(null);
            } else {
                // ends_at accepts the same two timestamp forms, and no ordering against starts_at
                // is checked.
                Object timestamp = json.get("ends_at");
                if (timestamp instanceof String) {
                    ((EventRealmProxyInterface) obj).realmSet$ends_at(io.realm.internal.android.JsonUtils.a((String) timestamp));
                } else {
                    ((EventRealmProxyInterface) obj).realmSet$ends_at(new Date(json.getLong("ends_at")));
                }
            }
        }
        if (json.has("published_at")) {
            if (json.isNull("published_at")) {
                ((EventRealmProxyInterface) obj).realmSet$published_at(null);
            } else {
                // published_at accepts the same two timestamp forms as the other Date keys.
                Object timestamp = json.get("published_at");
                if (timestamp instanceof String) {
                    ((EventRealmProxyInterface) obj).realmSet$published_at(io.realm.internal.android.JsonUtils.a((String) timestamp));
                } else {
                    ((EventRealmProxyInterface) obj).realmSet$published_at(new Date(json.getLong("published_at")));
                }
            }
        }
        // getString returns the text of the value. A JSON null is caught by the isNull test first
        // and written as null.
        if (json.has("cover_url")) {
            if (json.isNull("cover_url")) {
                ((EventRealmProxyInterface) obj).realmSet$cover_url(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$cover_url((String) json.getString("cover_url"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((EventRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        // org.json's getBoolean also accepts the strings "true" and "false" in any case. Any other
        // non-null value throws JSONException.
        if (json.has("self_going")) {
            if (json.isNull("self_going")) {
                ((EventRealmProxyInterface) obj).realmSet$self_going(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$self_going((boolean) json.getBoolean("self_going"));
            }
        }
        if (json.has("self_mentioned")) {
            if (json.isNull("self_mentioned")) {
                ((EventRealmProxyInterface) obj).realmSet$self_mentioned(null);
            } else {
                ((EventRealmProxyInterface) obj).realmSet$self_mentioned((boolean) json.getBoolean("self_mentioned"));
            }
        }
        // Filled in array order after clear(), in the same way as artist_mentions, with users
        // built through UserRealmProxy.
        if (json.has("confirmed_mentioned_users")) {
            if (json.isNull("confirmed_mentioned_users")) {
                ((EventRealmProxyInterface) obj).realmSet$confirmed_mentioned_users(null);
            } else {
                ((EventRealmProxyInterface) obj).realmGet$confirmed_mentioned_users().clear();
                JSONArray array = json.getJSONArray("confirmed_mentioned_users");
                for (int i = 0; i < array.length(); i++) {
                    User item = UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventRealmProxyInterface) obj).realmGet$confirmed_mentioned_users().a((User) item);
                }
            }
        }
        if (json.has("counters")) {
            if (json.isNull("counters")) {
                ((EventRealmProxyInterface) obj).realmSet$counters(null);
            } else {
                // counters is built or updated through EventCountersRealmProxy with the same
                // update flag.
                EventCounters countersObj = EventCountersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("counters"), update);
                ((EventRealmProxyInterface) obj).realmSet$counters(countersObj);
            }
        }
        if (json.has("location")) {
            if (json.isNull("location")) {
                ((EventRealmProxyInterface) obj).realmSet$location(null);
            } else {
                // location is built or updated through LocationWRealmProxy with the same update
                // flag.
                LocationW locationObj = LocationWRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
                ((EventRealmProxyInterface) obj).realmSet$location(locationObj);
            }
        }
        if (json.has("attendees")) {
            if (json.isNull("attendees")) {
                ((EventRealmProxyInterface) obj).realmSet$attendees(null);
            } else {
                ((EventRealmProxyInterface) obj).realmGet$attendees().clear();
                // Refills attendees in array order after clear(). A JSON null instead goes to
                // realmSet$attendees(null).
                JSONArray array = json.getJSONArray("attendees");
                for (int i = 0; i < array.length(); i++) {
                    User item = UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((EventRealmProxyInterface) obj).realmGet$attendees().a((User) item);
                }
            }
        }
        // Returns the reused or newly created object with every key from the JSON applied.
        return obj;
    }

    /**
     * Entry point for putting an Event into realm. It returns object unchanged when it already
     * belongs to a realm whose f() equals realm.f(), and a cached result when this call tree has
     * already handled object. When update is true and a row with the same id exists, it updates
     * that row; otherwise it makes a fresh copy.
     */
    public static Event copyOrUpdate(Realm realm, Event object, boolean update, Map<RealmModel,io.realm.internal.RealmObjectProxy> cache) {
        if (object instanceof io.realm.internal.RealmObjectProxy) {
            final BaseRealm otherRealm = ((io.realm.internal.RealmObjectProxy) object).c().a();
            // The c fields of the two realms are compared by reference. The message describes any
            // difference as a realm from another thread.
            if (otherRealm != null && otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        // Returned without copying when its realm's f() string equals this realm's f(). So another
        // realm instance with an equal f() counts as the same realm here.
        if (object instanceof io.realm.internal.RealmObjectProxy && ((io.realm.internal.RealmObjectProxy) object).c().a() != null && ((io.realm.internal.RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the caller's object, so an Event reached twice in one copy
        // operation is handled only once.
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Event) cachedRealmObject;
        } else {
            Event realmObject = null;
            // canUpdate starts as update and becomes false when no row matches, which sends the
            // call to copy below.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Event.class);
                long pkColumnIndex = table.e();
                long rowIndex;
                Object primaryKeyValue = ((EventRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    // A null id looks up the row with k(pkColumnIndex), and any other id goes
                    // through b(pkColumnIndex, id).
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.b(pkColumnIndex, ((EventRealmProxyInterface) object).realmGet$id());
                }
                // -1 means no row with this primary key
                if (rowIndex != -1L) {
                    try {
                        // The same stage-construct-f() sequence as in
                        // createOrUpdateUsingJsonObject binds the new proxy to the found row.
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Event.class), false, Collections.<String> emptyList());
                        realmObject = new EventRealmProxy();
                        // The bound proxy is cached under object before update() runs, so
                        // references back to this Event found during the update resolve to it
                        // instead of recursing.
                        cache.put(object, (io.realm.internal.RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No matching row, so it falls back to copy. The caller's update flag is still
                    // passed on, so nested objects may still update existing rows.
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
     * Creates a row keyed by newObject's id and copies every other field onto it. Links reuse
     * cache entries or go through the target proxy's copyOrUpdate, and list items are appended in
     * order.
     */
    public static Event copy(Realm realm, Event newObject, boolean update, Map<RealmModel,io.realm.internal.RealmObjectProxy> cache) {
        io.realm.internal.RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Event) cachedRealmObject;
        } else {
            // The exclusion list is empty here. Every field is then written through the setters
            // below, and id is fixed at creation.
            Event realmObject = realm.a(Event.class, ((EventRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any field is copied, so a cycle that reaches newObject again returns
            // this new object instead of creating a second row.
            cache.put(newObject, (io.realm.internal.RealmObjectProxy) realmObject);
            ((EventRealmProxyInterface) realmObject).realmSet$title(((EventRealmProxyInterface) newObject).realmGet$title());
            ((EventRealmProxyInterface) realmObject).realmSet$owner_id(((EventRealmProxyInterface) newObject).realmGet$owner_id());

            // Each link first looks in the cache, then falls back to the target's copyOrUpdate
            // with the same update flag. A null link is written as null explicitly.
            User ownerObj = ((EventRealmProxyInterface) newObject).realmGet$owner();
            if (ownerObj != null) {
                User cacheownerObj = (User) cache.get(ownerObj);
                if (cacheownerObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$owner(cacheownerObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$owner(null);
            }

            ((EventRealmProxyInterface) realmObject).realmSet$media_id(((EventRealmProxyInterface) newObject).realmGet$media_id());

            // media follows the same cache-then-copyOrUpdate steps, independent of the media_id
            // value copied above.
            Media mediaObj = ((EventRealmProxyInterface) newObject).realmGet$media();
            if (mediaObj != null) {
                Media cachemediaObj = (Media) cache.get(mediaObj);
                if (cachemediaObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$media(cachemediaObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$media(MediaRealmProxy.copyOrUpdate(realm, mediaObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$media(null);
            }

            // venue_mention and organizer_mention are resolved separately. If both refer to the
            // same Mention, the second lookup finds it in the cache.
            Mention venue_mentionObj = ((EventRealmProxyInterface) newObject).realmGet$venue_mention();
            if (venue_mentionObj != null) {
                Mention cachevenue_mentionObj = (Mention) cache.get(venue_mentionObj);
                if (cachevenue_mentionObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(cachevenue_mentionObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(MentionRealmProxy.copyOrUpdate(realm, venue_mentionObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(null);
            }

            Mention organizer_mentionObj = ((EventRealmProxyInterface) newObject).realmGet$organizer_mention();
            if (organizer_mentionObj != null) {
                Mention cacheorganizer_mentionObj = (Mention) cache.get(organizer_mentionObj);
                if (cacheorganizer_mentionObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(cacheorganizer_mentionObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(MentionRealmProxy.copyOrUpdate(realm, organizer_mentionObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(null);
            }

            // A null source list is skipped, and the new object's list is left as created. Each
            // element is fetched by position with b(i) and looked up in the cache first.
            RealmList<Mention> artist_mentionsList = ((EventRealmProxyInterface) newObject).realmGet$artist_mentions();
            if (artist_mentionsList != null) {
                RealmList<Mention> artist_mentionsRealmList = ((EventRealmProxyInterface) realmObject).realmGet$artist_mentions();
                for (int i = 0; i < artist_mentionsList.size(); i++) {
                    Mention artist_mentionsItem = (Mention) cache.get(artist_mentionsList.b(i));
                    if (artist_mentionsItem != null) {
                        artist_mentionsRealmList.a(artist_mentionsItem);
                    } else {
                        artist_mentionsRealmList.a(MentionRealmProxy.copyOrUpdate(realm, artist_mentionsList.b(i), update, cache));
                    }
                }
            }

            ((EventRealmProxyInterface) realmObject).realmSet$created_at(((EventRealmProxyInterface) newObject).realmGet$created_at());
            ((EventRealmProxyInterface) realmObject).realmSet$starts_at(((EventRealmProxyInterface) newObject).realmGet$starts_at());
            ((EventRealmProxyInterface) realmObject).realmSet$ends_at(((EventRealmProxyInterface) newObject).realmGet$ends_at());
            ((EventRealmProxyInterface) realmObject).realmSet$published_at(((EventRealmProxyInterface) newObject).realmGet$published_at());
            ((EventRealmProxyInterface) realmObject).realmSet$cover_url(((EventRealmProxyInterface) newObject).realmGet$cover_url());
            ((EventRealmProxyInterface) realmObject).realmSet$description(((EventRealmProxyInterface) newObject).realmGet$description());
            ((EventRealmProxyInterface) realmObject).realmSet$self_going(((EventRealmProxyInterface) newObject).realmGet$self_going());
            ((EventRealmProxyInterface) realmObject).realmSet$self_mentioned(((EventRealmProxyInterface) newObject).realmGet$self_mentioned());

            // confirmed_mentioned_users is copied element by element in the same way, with
            // UserRealmProxy for elements not already in the cache.
            RealmList<User> confirmed_mentioned_usersList = ((EventRealmProxyInterface) newObject).realmGet$confirmed_mentioned_users();
            if (confirmed_mentioned_usersList != null) {
                RealmList<User> confirmed_mentioned_usersRealmList = ((EventRealmProxyInterface) realmObject).realmGet$confirmed_mentioned_users();
                for (int i = 0; i < confirmed_mentioned_usersList.size(); i++) {
                    User confirmed_mentioned_usersItem = (User) cache.get(confirmed_mentioned_usersList.b(i));
                    if (confirmed_mentioned_usersItem != null) {
                        confirmed_mentioned_usersRealmList.a(confirmed_mentioned_usersItem);
                    } else {
                        confirmed_mentioned_usersRealmList.a(UserRealmProxy.copyOrUpdate(realm, confirmed_mentioned_usersList.b(i), update, cache));
                    }
                }
            }

            // counters uses the same cache-then-copyOrUpdate rule as the other single links.
            EventCounters countersObj = ((EventRealmProxyInterface) newObject).realmGet$counters();
            if (countersObj != null) {
                EventCounters cachecountersObj = (EventCounters) cache.get(countersObj);
                if (cachecountersObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$counters(cachecountersObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$counters(EventCountersRealmProxy.copyOrUpdate(realm, countersObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$counters(null);
            }

            // location uses the same cache-then-copyOrUpdate rule as the other single links.
            LocationW locationObj = ((EventRealmProxyInterface) newObject).realmGet$location();
            if (locationObj != null) {
                LocationW cachelocationObj = (LocationW) cache.get(locationObj);
                if (cachelocationObj != null) {
                    ((EventRealmProxyInterface) realmObject).realmSet$location(cachelocationObj);
                } else {
                    ((EventRealmProxyInterface) realmObject).realmSet$location(LocationWRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
                }
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$location(null);
            }

            // attendees is copied last. A User already copied through owner or
            // confirmed_mentioned_users comes from the cache.
            RealmList<User> attendeesList = ((EventRealmProxyInterface) newObject).realmGet$attendees();
            if (attendeesList != null) {
                RealmList<User> attendeesRealmList = ((EventRealmProxyInterface) realmObject).realmGet$attendees();
                for (int i = 0; i < attendeesList.size(); i++) {
                    User attendeesItem = (User) cache.get(attendeesList.b(i));
                    if (attendeesItem != null) {
                        attendeesRealmList.a(attendeesItem);
                    } else {
                        attendeesRealmList.a(UserRealmProxy.copyOrUpdate(realm, attendeesList.b(i), update, cache));
                    }
                }
            }
            // Returns the new managed object. It is also in the cache under newObject.
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Event that mirrors realmObject down to maxDepth. Depth counts from
     * currentDepth, each link or list element is copied at currentDepth + 1, and anything past
     * maxDepth becomes null. The cache maps each managed object to its copy and the shallowest
     * depth at which it was filled, so shared and cyclic references produce a single copy.
     */
    public static Event createDetachedCopy(Event realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the Event at depth 0 has its links copied at depth 1. Those
        // copies get null links, because depth 2 is greater than 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Event unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Event)cachedObject.b;
            } else {
                unmanagedObject = (Event) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            // The new copy is registered before its fields are filled, so a cycle back to
            // realmObject finds it in the cache.
            unmanagedObject = new Event();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((EventRealmProxyInterface) unmanagedObject).realmSet$id(((EventRealmProxyInterface) realmObject).realmGet$id());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$title(((EventRealmProxyInterface) realmObject).realmGet$title());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$owner_id(((EventRealmProxyInterface) realmObject).realmGet$owner_id());

        // Deep copy of owner
        ((EventRealmProxyInterface) unmanagedObject).realmSet$owner(UserRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$owner(), currentDepth + 1, maxDepth, cache));

        ((EventRealmProxyInterface) unmanagedObject).realmSet$media_id(((EventRealmProxyInterface) realmObject).realmGet$media_id());

        // Deep copy of media
        ((EventRealmProxyInterface) unmanagedObject).realmSet$media(MediaRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$media(), currentDepth + 1, maxDepth, cache));

        // Deep copy of venue_mention
        ((EventRealmProxyInterface) unmanagedObject).realmSet$venue_mention(MentionRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$venue_mention(), currentDepth + 1, maxDepth, cache));

        // Deep copy of organizer_mention
        ((EventRealmProxyInterface) unmanagedObject).realmSet$organizer_mention(MentionRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$organizer_mention(), currentDepth + 1, maxDepth, cache));

        // Deep copy of artist_mentions
        if (currentDepth == maxDepth) {
            ((EventRealmProxyInterface) unmanagedObject).realmSet$artist_mentions(null);
        } else {
            // Below maxDepth each list becomes a new unmanaged RealmList. At maxDepth the list is
            // set to null rather than left empty.
            RealmList<Mention> managedlist = ((EventRealmProxyInterface) realmObject).realmGet$artist_mentions();
            RealmList<Mention> unmanagedlist = new RealmList<Mention>();
            ((EventRealmProxyInterface) unmanagedObject).realmSet$artist_mentions(unmanagedlist);
            // Elements are copied one level deeper than this Event, so at currentDepth = maxDepth
            // - 1 they get scalars only.
            int nextDepth = currentDepth + 1;
            int size = managedlist.size();
            for (int i = 0; i < size; i++) {
                // An element already in the cache at an equal or shallower depth is shared, so two
                // list entries that point to the same row become the same unmanaged object.
                Mention item = MentionRealmProxy.createDetachedCopy(managedlist.b(i), nextDepth, maxDepth, cache);
                unmanagedlist.a(item);
            }
        }

        ((EventRealmProxyInterface) unmanagedObject).realmSet$created_at(((EventRealmProxyInterface) realmObject).realmGet$created_at());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$starts_at(((EventRealmProxyInterface) realmObject).realmGet$starts_at());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$ends_at(((EventRealmProxyInterface) realmObject).realmGet$ends_at());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$published_at(((EventRealmProxyInterface) realmObject).realmGet$published_at());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$cover_url(((EventRealmProxyInterface) realmObject).realmGet$cover_url());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$description(((EventRealmProxyInterface) realmObject).realmGet$description());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$self_going(((EventRealmProxyInterface) realmObject).realmGet$self_going());
        ((EventRealmProxyInterface) unmanagedObject).realmSet$self_mentioned(((EventRealmProxyInterface) realmObject).realmGet$self_mentioned());

        // Deep copy of confirmed_mentioned_users
        if (currentDepth == maxDepth) {
            ((EventRealmProxyInterface) unmanagedObject).realmSet$confirmed_mentioned_users(null);
        } else {
            // confirmed_mentioned_users is detached with the same depth rule as artist_mentions.
            RealmList<User> managedlist = ((EventRealmProxyInterface) realmObject).realmGet$confirmed_mentioned_users();
            RealmList<User> unmanagedlist = new RealmList<User>();
            ((EventRealmProxyInterface) unmanagedObject).realmSet$confirmed_mentioned_users(unmanagedlist);
            int nextDepth = currentDepth + 1;
            int size = managedlist.size();
            for (int i = 0; i < size; i++) {
                User item = UserRealmProxy.createDetachedCopy(managedlist.b(i), nextDepth, maxDepth, cache);
                unmanagedlist.a(item);
            }
        }

        // Deep copy of counters
        ((EventRealmProxyInterface) unmanagedObject).realmSet$counters(EventCountersRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$counters(), currentDepth + 1, maxDepth, cache));

        // Deep copy of location
        ((EventRealmProxyInterface) unmanagedObject).realmSet$location(LocationWRealmProxy.createDetachedCopy(((EventRealmProxyInterface) realmObject).realmGet$location(), currentDepth + 1, maxDepth, cache));

        // Deep copy of attendees
        if (currentDepth == maxDepth) {
            ((EventRealmProxyInterface) unmanagedObject).realmSet$attendees(null);
        } else {
            // attendees is detached with the same depth rule. A User also reached through another
            // field shares its copy through the cache.
            RealmList<User> managedlist = ((EventRealmProxyInterface) realmObject).realmGet$attendees();
            RealmList<User> unmanagedlist = new RealmList<User>();
            ((EventRealmProxyInterface) unmanagedObject).realmSet$attendees(unmanagedlist);
            int nextDepth = currentDepth + 1;
            int size = managedlist.size();
            for (int i = 0; i < size; i++) {
                User item = UserRealmProxy.createDetachedCopy(managedlist.b(i), nextDepth, maxDepth, cache);
                unmanagedlist.a(item);
            }
        }

        // The returned object is also in the cache, tagged with currentDepth or a shallower depth.
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id on realmObject with newObject's values, passing update true
     * to every nested copyOrUpdate. Unlike copy, each list is cleared first, so the result holds
     * exactly newObject's elements, and a null source list leaves it empty.
     */
    static Event update(Realm realm, Event realmObject, Event newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((EventRealmProxyInterface) realmObject).realmSet$title(((EventRealmProxyInterface) newObject).realmGet$title());
        ((EventRealmProxyInterface) realmObject).realmSet$owner_id(((EventRealmProxyInterface) newObject).realmGet$owner_id());

        // A null link in newObject clears the link on realmObject rather than keeping the old one.
        User ownerObj = ((EventRealmProxyInterface) newObject).realmGet$owner();
        if (ownerObj != null) {
            User cacheownerObj = (User) cache.get(ownerObj);
            if (cacheownerObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$owner(cacheownerObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$owner(null);
        }

        ((EventRealmProxyInterface) realmObject).realmSet$media_id(((EventRealmProxyInterface) newObject).realmGet$media_id());

        Media mediaObj = ((EventRealmProxyInterface) newObject).realmGet$media();
        if (mediaObj != null) {
            Media cachemediaObj = (Media) cache.get(mediaObj);
            if (cachemediaObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$media(cachemediaObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$media(MediaRealmProxy.copyOrUpdate(realm, mediaObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$media(null);
        }

        Mention venue_mentionObj = ((EventRealmProxyInterface) newObject).realmGet$venue_mention();
        if (venue_mentionObj != null) {
            Mention cachevenue_mentionObj = (Mention) cache.get(venue_mentionObj);
            if (cachevenue_mentionObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(cachevenue_mentionObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(MentionRealmProxy.copyOrUpdate(realm, venue_mentionObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$venue_mention(null);
        }

        Mention organizer_mentionObj = ((EventRealmProxyInterface) newObject).realmGet$organizer_mention();
        if (organizer_mentionObj != null) {
            Mention cacheorganizer_mentionObj = (Mention) cache.get(organizer_mentionObj);
            if (cacheorganizer_mentionObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(cacheorganizer_mentionObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(MentionRealmProxy.copyOrUpdate(realm, organizer_mentionObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$organizer_mention(null);
        }

        // Both lists are read before clear(). If newObject is realmObject itself, they are the
        // same cached RealmList, so clearing it empties the source too.
        RealmList<Mention> artist_mentionsList = ((EventRealmProxyInterface) newObject).realmGet$artist_mentions();
        RealmList<Mention> artist_mentionsRealmList = ((EventRealmProxyInterface) realmObject).realmGet$artist_mentions();
        // Clearing first gives replace semantics: elements from the old list that are missing from
        // newObject's list are dropped.
        artist_mentionsRealmList.clear();
        if (artist_mentionsList != null) {
            for (int i = 0; i < artist_mentionsList.size(); i++) {
                Mention artist_mentionsItem = (Mention) cache.get(artist_mentionsList.b(i));
                if (artist_mentionsItem != null) {
                    artist_mentionsRealmList.a(artist_mentionsItem);
                } else {
                    artist_mentionsRealmList.a(MentionRealmProxy.copyOrUpdate(realm, artist_mentionsList.b(i), true, cache));
                }
            }
        }

        ((EventRealmProxyInterface) realmObject).realmSet$created_at(((EventRealmProxyInterface) newObject).realmGet$created_at());
        ((EventRealmProxyInterface) realmObject).realmSet$starts_at(((EventRealmProxyInterface) newObject).realmGet$starts_at());
        ((EventRealmProxyInterface) realmObject).realmSet$ends_at(((EventRealmProxyInterface) newObject).realmGet$ends_at());
        ((EventRealmProxyInterface) realmObject).realmSet$published_at(((EventRealmProxyInterface) newObject).realmGet$published_at());
        ((EventRealmProxyInterface) realmObject).realmSet$cover_url(((EventRealmProxyInterface) newObject).realmGet$cover_url());
        ((EventRealmProxyInterface) realmObject).realmSet$description(((EventRealmProxyInterface) newObject).realmGet$description());
        ((EventRealmProxyInterface) realmObject).realmSet$self_going(((EventRealmProxyInterface) newObject).realmGet$self_going());
        ((EventRealmProxyInterface) realmObject).realmSet$self_mentioned(((EventRealmProxyInterface) newObject).realmGet$self_mentioned());

        // confirmed_mentioned_users is replaced in the same clear-then-append way.
        RealmList<User> confirmed_mentioned_usersList = ((EventRealmProxyInterface) newObject).realmGet$confirmed_mentioned_users();
        RealmList<User> confirmed_mentioned_usersRealmList = ((EventRealmProxyInterface) realmObject).realmGet$confirmed_mentioned_users();
        confirmed_mentioned_usersRealmList.clear();
        if (confirmed_mentioned_usersList != null) {
            for (int i = 0; i < confirmed_mentioned_usersList.size(); i++) {
                User confirmed_mentioned_usersItem = (User) cache.get(confirmed_mentioned_usersList.b(i));
                if (confirmed_mentioned_usersItem != null) {
                    confirmed_mentioned_usersRealmList.a(confirmed_mentioned_usersItem);
                } else {
                    confirmed_mentioned_usersRealmList.a(UserRealmProxy.copyOrUpdate(realm, confirmed_mentioned_usersList.b(i), true, cache));
                }
            }
        }

        // counters is relinked with update true, so a nested EventCounters with a matching key
        // updates that row.
        EventCounters countersObj = ((EventRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null) {
            EventCounters cachecountersObj = (EventCounters) cache.get(countersObj);
            if (cachecountersObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$counters(cachecountersObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$counters(EventCountersRealmProxy.copyOrUpdate(realm, countersObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$counters(null);
        }

        LocationW locationObj = ((EventRealmProxyInterface) newObject).realmGet$location();
        if (locationObj != null) {
            LocationW cachelocationObj = (LocationW) cache.get(locationObj);
            if (cachelocationObj != null) {
                ((EventRealmProxyInterface) realmObject).realmSet$location(cachelocationObj);
            } else {
                ((EventRealmProxyInterface) realmObject).realmSet$location(LocationWRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        } else {
            ((EventRealmProxyInterface) realmObject).realmSet$location(null);
        }

        // attendees is replaced in the same clear-then-append way.
        RealmList<User> attendeesList = ((EventRealmProxyInterface) newObject).realmGet$attendees();
        RealmList<User> attendeesRealmList = ((EventRealmProxyInterface) realmObject).realmGet$attendees();
        attendeesRealmList.clear();
        if (attendeesList != null) {
            for (int i = 0; i < attendeesList.size(); i++) {
                User attendeesItem = (User) cache.get(attendeesList.b(i));
                if (attendeesItem != null) {
                    attendeesRealmList.a(attendeesItem);
                } else {
                    attendeesRealmList.a(UserRealmProxy.copyOrUpdate(realm, attendeesList.b(i), true, cache));
                }
            }
        }
        // Returns the same managed object that was passed in, now holding newObject's values.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each getter is called twice, once for the null test and once for the value, so every
        // field read runs e() and a row read twice.
        StringBuilder stringBuilder = new StringBuilder("Event = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner_id:");
        stringBuilder.append(realmGet$owner_id() != null ? realmGet$owner_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{owner:");
        // Only the target type name is printed, so building this string does not walk into linked
        // objects or risk a cycle.
        stringBuilder.append(realmGet$owner() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media_id:");
        stringBuilder.append(realmGet$media_id() != null ? realmGet$media_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{media:");
        stringBuilder.append(realmGet$media() != null ? "Media" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue_mention:");
        stringBuilder.append(realmGet$venue_mention() != null ? "Mention" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organizer_mention:");
        stringBuilder.append(realmGet$organizer_mention() != null ? "Mention" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artist_mentions:");
        // Shows only the list size, read through the cached list wrapper.
        stringBuilder.append("RealmList<Mention>[").append(realmGet$artist_mentions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{starts_at:");
        stringBuilder.append(realmGet$starts_at() != null ? realmGet$starts_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ends_at:");
        stringBuilder.append(realmGet$ends_at() != null ? realmGet$ends_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{published_at:");
        stringBuilder.append(realmGet$published_at() != null ? realmGet$published_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover_url:");
        stringBuilder.append(realmGet$cover_url() != null ? realmGet$cover_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{self_going:");
        stringBuilder.append(realmGet$self_going() != null ? realmGet$self_going() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{self_mentioned:");
        stringBuilder.append(realmGet$self_mentioned() != null ? realmGet$self_mentioned() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{confirmed_mentioned_users:");
        stringBuilder.append("RealmList<User>[").append(realmGet$confirmed_mentioned_users().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{counters:");
        stringBuilder.append(realmGet$counters() != null ? "EventCounters" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        stringBuilder.append(realmGet$location() != null ? "LocationW" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{attendees:");
        stringBuilder.append("RealmList<User>[").append(realmGet$attendees().size()).append("]");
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
        // The index is folded by XOR-ing its high and low halves. For row 5 that gives (int)(5 ^
        // 0) = 5, so below 2^31 the term is just the index.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so a plain Event is never equal to a proxy, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        EventRealmProxy aEvent = (EventRealmProxy)o;

        String realmName = proxyState.a().f();
        String otherRealmName = aEvent.proxyState.a().f();
        // The name comparison treats two null names as equal and one null name as different.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aEvent.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indices are compared last, after both names have matched.
        if (proxyState.b().c() != aEvent.proxyState.b().c()) return false;

        return true;
    }

}
