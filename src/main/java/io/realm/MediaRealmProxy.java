/*
 * Maps each Media object onto one row of the class_Media table: every realmGet$/realmSet$ accessor
 * reads or writes a column whose index is held in MediaColumnInfo, reached through the per-object
 * proxyState. The static methods describe the 21-column table (createRealmObjectSchema), check an
 * existing file against it and return the column indices (validateTable), bring data in from JSON
 * or from other Media objects (createOrUpdateUsingJsonObject, copyOrUpdate, copy, update), and
 * copy data out into plain Media objects (createDetachedCopy). The four links to Mention, User,
 * MediaCounters and MediaTranscode are handled by calling those classes' proxies recursively with
 * the same cache map, so an object reached twice in one operation is handled once. A proxy gets
 * its state in a(), which reads BaseRealm.objectContext, so that context must be filled for Media
 * before a MediaRealmProxy is constructed and cleared afterwards.
 */
package io.realm;

import com.cylalia.savarin.app.models.Media;
import com.cylalia.savarin.app.models.MediaCounters;
import com.cylalia.savarin.app.models.MediaTranscode;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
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

public class MediaRealmProxy extends Media
    implements MediaRealmProxyInterface, RealmObjectProxy {

    /**
     * Holds one long column index per Media field, 21 in all. The fields, the puts in the
     * constructor, the field copy in a(ColumnInfo) and the checks in validateTable all list the
     * same 21 names, so a new column needs an edit in each of those four places or one of them
     * will work with a stale or missing index.
     */
    static final class MediaColumnInfo extends io.realm.internal.ColumnInfo implements Cloneable {

        /**
         * Index of the primary-key column; validateTable fails unless table.e() returns exactly
         * this value.
         */
        public long idIndex;
        public long stateIndex;
        /**
         * The four link columns, artist_mention, owner, counters and transcode, are plain long
         * indices like the scalar ones; only the accessors, createRealmObjectSchema and
         * validateTable treat them differently.
         */
        public long artistMentionIndex;
        public long ownerIdIndex;
        public long ownerIndex;
        public long titleIndex;
        public long genreIndex;
        public long contextIndex;
        public long selfFeelingIndex;
        public long panelSizeIndex;
        public long selfFeelingCreatedAtIndex;
        public long publishedAtIndex;
        public long createdAtIndex;
        public long descriptionIndex;
        public long scoreIndex;
        public long countersIndex;
        public long transcodeIndex;
        public long ratingIndex;
        public long thumbnailUrlIndex;
        public long streamingUrlIndex;
        public long discoverableIndex;

        /**
         * Resolves each index by calling a(path, table, "Media", name) with the snake_case column
         * name, not the Java-style field name, stores the result in the matching field and records
         * the same value under that name in indicesMap. The map is created with capacity 21, which
         * HashMap rounds up to 32 buckets with a resize threshold of 24, so the 21 puts never
         * trigger a resize.
         */
        MediaColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(21);
            this.idIndex = a(path, table, "Media", "id");
            indicesMap.put("id", this.idIndex);
            this.stateIndex = a(path, table, "Media", "state");
            indicesMap.put("state", this.stateIndex);
            this.artistMentionIndex = a(path, table, "Media", "artist_mention");
            indicesMap.put("artist_mention", this.artistMentionIndex);
            this.ownerIdIndex = a(path, table, "Media", "owner_id");
            indicesMap.put("owner_id", this.ownerIdIndex);
            this.ownerIndex = a(path, table, "Media", "owner");
            indicesMap.put("owner", this.ownerIndex);
            this.titleIndex = a(path, table, "Media", "title");
            indicesMap.put("title", this.titleIndex);
            this.genreIndex = a(path, table, "Media", "genre");
            indicesMap.put("genre", this.genreIndex);
            this.contextIndex = a(path, table, "Media", "context");
            indicesMap.put("context", this.contextIndex);
            this.selfFeelingIndex = a(path, table, "Media", "self_feeling");
            indicesMap.put("self_feeling", this.selfFeelingIndex);
            this.panelSizeIndex = a(path, table, "Media", "panel_size");
            indicesMap.put("panel_size", this.panelSizeIndex);
            this.selfFeelingCreatedAtIndex = a(path, table, "Media", "self_feeling_created_at");
            indicesMap.put("self_feeling_created_at", this.selfFeelingCreatedAtIndex);
            this.publishedAtIndex = a(path, table, "Media", "published_at");
            indicesMap.put("published_at", this.publishedAtIndex);
            this.createdAtIndex = a(path, table, "Media", "created_at");
            indicesMap.put("created_at", this.createdAtIndex);
            this.descriptionIndex = a(path, table, "Media", "description");
            indicesMap.put("description", this.descriptionIndex);
            this.scoreIndex = a(path, table, "Media", "score");
            indicesMap.put("score", this.scoreIndex);
            this.countersIndex = a(path, table, "Media", "counters");
            indicesMap.put("counters", this.countersIndex);
            this.transcodeIndex = a(path, table, "Media", "transcode");
            indicesMap.put("transcode", this.transcodeIndex);
            this.ratingIndex = a(path, table, "Media", "rating");
            indicesMap.put("rating", this.ratingIndex);
            this.thumbnailUrlIndex = a(path, table, "Media", "thumbnail_url");
            indicesMap.put("thumbnail_url", this.thumbnailUrlIndex);
            this.streamingUrlIndex = a(path, table, "Media", "streaming_url");
            indicesMap.put("streaming_url", this.streamingUrlIndex);
            this.discoverableIndex = a(path, table, "Media", "discoverable");
            indicesMap.put("discoverable", this.discoverableIndex);

            // Runs once, after the last put, so the map it receives holds all 21 name-to-index
            // entries.
            a(indicesMap);
        }

        @Override
        public final void a(io.realm.internal.ColumnInfo other) {
            // Overwrites every index with the one from other, then passes other's c() through
            // a(...), so the fields and whatever c() carries come from the same source. The cast
            // throws ClassCastException when other is the column info of another model class. A
            // field left out of this list would keep its old index while its siblings changed.
            final MediaColumnInfo otherInfo = (MediaColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.stateIndex = otherInfo.stateIndex;
            this.artistMentionIndex = otherInfo.artistMentionIndex;
            this.ownerIdIndex = otherInfo.ownerIdIndex;
            this.ownerIndex = otherInfo.ownerIndex;
            this.titleIndex = otherInfo.titleIndex;
            this.genreIndex = otherInfo.genreIndex;
            this.contextIndex = otherInfo.contextIndex;
            this.selfFeelingIndex = otherInfo.selfFeelingIndex;
            this.panelSizeIndex = otherInfo.panelSizeIndex;
            this.selfFeelingCreatedAtIndex = otherInfo.selfFeelingCreatedAtIndex;
            this.publishedAtIndex = otherInfo.publishedAtIndex;
            this.createdAtIndex = otherInfo.createdAtIndex;
            this.descriptionIndex = otherInfo.descriptionIndex;
            this.scoreIndex = otherInfo.scoreIndex;
            this.countersIndex = otherInfo.countersIndex;
            this.transcodeIndex = otherInfo.transcodeIndex;
            this.ratingIndex = otherInfo.ratingIndex;
            this.thumbnailUrlIndex = otherInfo.thumbnailUrlIndex;
            this.streamingUrlIndex = otherInfo.streamingUrlIndex;
            this.discoverableIndex = otherInfo.discoverableIndex;

            a(otherInfo.c());
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        @Override
        public io.realm.internal.ColumnInfo b() {
            return copy();
        }

        /**
         * super.b() calls the superclass's b(), not the override above, so copy() and b() do not
         * call each other in a loop; the cast expects the superclass to return an instance of this
         * class.
         */
        public final MediaColumnInfo copy() {
            return (MediaColumnInfo) super.b();
        }

    }
    /**
     * Both fields stay null until a() runs; every accessor, hashCode and equals dereference
     * proxyState, so calling them on an instance whose a() has not run throws
     * NullPointerException.
     */
    private MediaColumnInfo columnInfo;
    private ProxyState<Media> proxyState;
    private static final List<String> FIELD_NAMES;
    static {
        // Lists the 21 column names in the same order as MediaColumnInfo and
        // createRealmObjectSchema; the list is wrapped by Collections.unmodifiableList, so any add
        // or remove on FIELD_NAMES throws UnsupportedOperationException.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("state");
        fieldNames.add("artist_mention");
        fieldNames.add("owner_id");
        fieldNames.add("owner");
        fieldNames.add("title");
        fieldNames.add("genre");
        fieldNames.add("context");
        fieldNames.add("self_feeling");
        fieldNames.add("panel_size");
        fieldNames.add("self_feeling_created_at");
        fieldNames.add("published_at");
        fieldNames.add("created_at");
        fieldNames.add("description");
        fieldNames.add("score");
        fieldNames.add("counters");
        fieldNames.add("transcode");
        fieldNames.add("rating");
        fieldNames.add("thumbnail_url");
        fieldNames.add("streaming_url");
        fieldNames.add("discoverable");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    MediaRealmProxy() {
        proxyState.g();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        // Returns at once when proxyState is already set, so a second call keeps the state from
        // the first call and never rereads the context, even if it has been refilled for another
        // row since.
        if (proxyState != null) {
            return;
        }
        // Reads the context that createOrUpdateUsingJsonObject and copyOrUpdate fill with
        // objectContext.a(...) right before `new MediaRealmProxy()` and clear in a finally block. The context
        // has to be filled before construction, and those two methods show the required bracket.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();

        // The cast throws ClassCastException if the context holds column info for another class;
        // copyOrUpdate and createOrUpdateUsingJsonObject fill it with realm.f.d(Media.class) for
        // exactly this reason.
        this.columnInfo = (MediaColumnInfo) objectContext.c();
        // proxyState is created with this proxy as its owner and then receives the four remaining
        // context values a(), b(), d() and e(), in that order, each through the a(...) overload
        // that matches the value's type.
        this.proxyState = new ProxyState<Media>(this);
        proxyState.a(objectContext.a());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
        proxyState.a(objectContext.e());
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$id() {
        // Every accessor in this class starts with proxyState.a().e() before touching the row; a
        // new accessor should keep that first call so it behaves like its siblings. Here, when
        // proxyState.b().b(index) is true the getter returns null; otherwise the long from
        // f(index) is boxed into a Long.
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.idIndex)) {
            return null;
        }
        // The result is a boxed Long, so comparing two ids with == tests object identity, not the
        // numeric value; use equals.
        return (long) proxyState.b().f(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(Long value) {
        // When proxyState.f() is true the value is dropped without any write; otherwise the setter
        // always throws RealmException. The key therefore reaches a row only through
        // realm.a(Media.class, id, ...) in copy and createOrUpdateUsingJsonObject, and update
        // never calls this setter.
        if (proxyState.f()) {
            // ignore
        } else {
            proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$state() {
        proxyState.a().e();
        // String getters have no separate null test: whatever k(index) returns is cast, and a Java
        // cast lets null through, so a null column reads back as null.
        return (java.lang.String) proxyState.b().k(columnInfo.stateIndex);
    }

    @Override
    public void realmSet$state(String value) {
        // Scalar setters all share this shape. With proxyState.f() true, the write happens only if
        // proxyState.c() is also true, and goes through row.b() with row.c() and a trailing true;
        // with f() true and c() false the call is a silent no-op and the value is lost. With f()
        // false, the write goes straight to the row: null through c(index), a value through
        // a(index, value).
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                // Null and non-null values take different calls in both branches, so the null test
                // must stay in front of the write; an empty string is a value and takes the
                // non-null path.
                if (value == null) {
                    row.b().a(columnInfo.stateIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.stateIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.stateIndex);
            } else {
                proxyState.b().a(columnInfo.stateIndex, value);
            }
        }
    }

    @Override
    public Mention realmGet$artist_mention() {
        proxyState.a().e();
        // Link getters test proxyState.b().a(index), not the b(index) the scalar getters use. When
        // that test is false, proxyState.a().a(Mention.class, m(index), false, emptyList()) builds
        // the returned Mention from the value m(index) yields.
        if (proxyState.b().a(columnInfo.artistMentionIndex)) {
            return null;
        }
        return proxyState.a().a(Mention.class, proxyState.b().m(columnInfo.artistMentionIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$artist_mention(Mention value) {
        // Link setters behave differently in the two branches. With f() and c() true, a listed
        // name in proxyState.d() ends the call before any write, and an unmanaged value is first
        // passed through ((Realm) proxyState.a()).a(value); that cast throws ClassCastException if
        // a() is not a Realm. With f() false an unmanaged value is rejected with
        // IllegalArgumentException rather than copied.
        if (proxyState.f()) {
            if (proxyState.c()) {
                //如果要添加的对象不是受管理的realm对象那么就复制到realm中，而并返回相应的受管理realm对象
                if ((proxyState.d().contains("artist_mention"))) {
                    return;
                }
                if (value != null && !(RealmObject.isManaged(value))) {
                    // value is reassigned to the result, so the validity check, the Realm
                    // comparison and the write below all use that result and not the caller's
                    // object.
                    value = ((Realm) proxyState.a()).a(value);
                }
                Row row = proxyState.b();
                if (value == null) {
                    //如果为空，则清空对象
                    row.o(columnInfo.artistMentionIndex);
                } else {
                    // Runs after the possible copy, so it checks the object that will actually be
                    // linked.
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // Realms are compared with !=, by reference and not with equals, so the
                    // value's proxy must report the very same instance that this object's
                    // proxyState.a() returns.
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // The link is written from the linked proxy's own row value, read as
                    // value.c().b().c(), the same chain hashCode uses to read this object's row.
                    row.b().b(columnInfo.artistMentionIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                // null goes to o(index), the same call the f() branch makes on the row for null,
                // so both branches clear a link the same way.
                proxyState.b().o(columnInfo.artistMentionIndex);
            } else {
                // isManaged is tested here as well because this branch makes no copy: an unmanaged
                // Mention throws instead of being added.
                if (!(RealmObject.isManaged(value)) || !(RealmObject.isValid(value))) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.artistMentionIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$owner_id() {
        proxyState.a().e();
        // Nullable Long column: null comes back only when b(index) is true, so a stored 0 returns
        // 0L and stays distinct from null.
        if (proxyState.b().b(columnInfo.ownerIdIndex)) {
            return null;
        }
        return (long) proxyState.b().f(columnInfo.ownerIdIndex);
    }

    @Override
    public void realmSet$owner_id(Long value) {
        // The Long value reaches the four-argument a(...) in the f() branch and a(index, value) in
        // the other; null never reaches either call.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.ownerIdIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.ownerIdIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.ownerIdIndex);
            } else {
                proxyState.b().a(columnInfo.ownerIdIndex, value);
            }
        }
    }

    @Override
    public User realmGet$owner() {
        proxyState.a().e();
        // Built the same way as artist_mention, from m(ownerIndex) and User.class.
        if (proxyState.b().a(columnInfo.ownerIndex)) {
            return null;
        }
        return proxyState.a().a(User.class, proxyState.b().m(columnInfo.ownerIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$owner(User value) {
        // Same steps as realmSet$artist_mention, with "owner" as the name tested against
        // proxyState.d() and User as the linked type.
        if (proxyState.f()) {
            if (proxyState.c()) {
                if ((proxyState.d().contains("owner"))) {
                    return;
                }
                if (value != null && !(RealmObject.isManaged(value))) {
                    value = ((Realm) proxyState.a()).a(value);
                }
                Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.ownerIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.ownerIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.ownerIndex);
            } else {
                // Same two checks as for artist_mention: an unmanaged or invalid User, or one from
                // a different Realm instance, throws IllegalArgumentException.
                if (!(RealmObject.isManaged(value)) || !(RealmObject.isValid(value))) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.ownerIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$title() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        // Identical in shape to realmSet$state; only the column index differs, and genre and
        // context below follow the same code.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.titleIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.titleIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.titleIndex);
            } else {
                proxyState.b().a(columnInfo.titleIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$genre() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.genreIndex);
    }

    @Override
    public void realmSet$genre(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.genreIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.genreIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.genreIndex);
            } else {
                proxyState.b().a(columnInfo.genreIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$context() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.contextIndex);
    }

    @Override
    public void realmSet$context(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.contextIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.contextIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.contextIndex);
            } else {
                proxyState.b().a(columnInfo.contextIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$self_feeling() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.selfFeelingIndex)) {
            return null;
        }
        // The stored long is narrowed with an int cast, which keeps its low 32 bits: a stored
        // 2147483648 reads back as -2147483648, and 4294967297 reads back as 1.
        return (int) proxyState.b().f(columnInfo.selfFeelingIndex);
    }

    @Override
    public void realmSet$self_feeling(Integer value) {
        // Values written through this setter come from an Integer, so anything this class writes
        // fits in an int and survives the narrowing in the getter unchanged.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.selfFeelingIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.selfFeelingIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.selfFeelingIndex);
            } else {
                proxyState.b().a(columnInfo.selfFeelingIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$panel_size() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.panelSizeIndex)) {
            return null;
        }
        // Same narrowing as self_feeling: the long from f(index) is cast to int before boxing.
        return (int) proxyState.b().f(columnInfo.panelSizeIndex);
    }

    @Override
    public void realmSet$panel_size(Integer value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.panelSizeIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.panelSizeIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.panelSizeIndex);
            } else {
                proxyState.b().a(columnInfo.panelSizeIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$self_feeling_created_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.selfFeelingCreatedAtIndex)) {
            return null;
        }
        // Date columns use the same b(index) null test as the numeric ones and read through
        // j(index) with a cast to java.util.Date; published_at and created_at below repeat the
        // same code.
        return (java.util.Date) proxyState.b().j(columnInfo.selfFeelingCreatedAtIndex);
    }

    @Override
    public void realmSet$self_feeling_created_at(Date value) {
        // A null Date goes through the three-argument call and clears the value; any other Date,
        // including one at the epoch, is written as a value.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.selfFeelingCreatedAtIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.selfFeelingCreatedAtIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.selfFeelingCreatedAtIndex);
            } else {
                proxyState.b().a(columnInfo.selfFeelingCreatedAtIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$published_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.publishedAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.publishedAtIndex);
    }

    @Override
    public void realmSet$published_at(Date value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.publishedAtIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.publishedAtIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.publishedAtIndex);
            } else {
                proxyState.b().a(columnInfo.publishedAtIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$created_at() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.createdAtIndex)) {
            return null;
        }
        return (java.util.Date) proxyState.b().j(columnInfo.createdAtIndex);
    }

    @Override
    public void realmSet$created_at(Date value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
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
                proxyState.b().a(columnInfo.createdAtIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$description() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.descriptionIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.descriptionIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.descriptionIndex);
            } else {
                proxyState.b().a(columnInfo.descriptionIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$score() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.scoreIndex)) {
            return null;
        }
        // Float columns are read through h(index) and cast to float before boxing, so the method
        // returns a Float and never a Double.
        return (float) proxyState.b().h(columnInfo.scoreIndex);
    }

    @Override
    public void realmSet$score(Float value) {
        // rating uses the identical code with ratingIndex; JSON input for both arrives through
        // getDouble and a float cast in createOrUpdateUsingJsonObject.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.scoreIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.scoreIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.scoreIndex);
            } else {
                proxyState.b().a(columnInfo.scoreIndex, value);
            }
        }
    }

    @Override
    public MediaCounters realmGet$counters() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.countersIndex)) {
            return null;
        }
        // Same link read as artist_mention, building a MediaCounters from m(countersIndex).
        return proxyState.a().a(MediaCounters.class, proxyState.b().m(columnInfo.countersIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$counters(MediaCounters value) {
        // Same steps as realmSet$artist_mention with "counters" as the listed name; a
        // MediaCounters from another Realm instance is refused in both branches.
        if (proxyState.f()) {
            if (proxyState.c()) {
                if ((proxyState.d().contains("counters"))) {
                    return;
                }
                if (value != null && !(RealmObject.isManaged(value))) {
                    value = ((Realm) proxyState.a()).a(value);
                }
                Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.countersIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.countersIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.countersIndex);
            } else {
                if (!(RealmObject.isManaged(value)) || !(RealmObject.isValid(value))) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.countersIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @Override
    public MediaTranscode realmGet$transcode() {
        proxyState.a().e();
        if (proxyState.b().a(columnInfo.transcodeIndex)) {
            return null;
        }
        // Same link read again, building a MediaTranscode from m(transcodeIndex).
        return proxyState.a().a(MediaTranscode.class, proxyState.b().m(columnInfo.transcodeIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$transcode(MediaTranscode value) {
        // Same steps as the other link setters with "transcode" as the listed name.
        if (proxyState.f()) {
            if (proxyState.c()) {
                if ((proxyState.d().contains("transcode"))) {
                    return;
                }
                if (value != null && !(RealmObject.isManaged(value))) {
                    value = ((Realm) proxyState.a()).a(value);
                }
                Row row = proxyState.b();
                if (value == null) {
                    row.o(columnInfo.transcodeIndex);
                } else {
                    if (!RealmObject.isValid(value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(columnInfo.transcodeIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().o(columnInfo.transcodeIndex);
            } else {
                if (!(RealmObject.isManaged(value)) || !(RealmObject.isValid(value))) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.b().b(columnInfo.transcodeIndex, ((RealmObjectProxy) value).c().b().c());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$rating() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.ratingIndex)) {
            return null;
        }
        return (float) proxyState.b().h(columnInfo.ratingIndex);
    }

    @Override
    public void realmSet$rating(Float value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.ratingIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.ratingIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.ratingIndex);
            } else {
                proxyState.b().a(columnInfo.ratingIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$thumbnail_url() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.thumbnailUrlIndex);
    }

    @Override
    public void realmSet$thumbnail_url(String value) {
        // The URL string is stored as given; no format check happens anywhere in this class, and
        // streaming_url below is handled the same way.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.thumbnailUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.thumbnailUrlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.thumbnailUrlIndex);
            } else {
                proxyState.b().a(columnInfo.thumbnailUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$streaming_url() {
        proxyState.a().e();
        return (java.lang.String) proxyState.b().k(columnInfo.streamingUrlIndex);
    }

    @Override
    public void realmSet$streaming_url(String value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.streamingUrlIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.streamingUrlIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.streamingUrlIndex);
            } else {
                proxyState.b().a(columnInfo.streamingUrlIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$discoverable() {
        proxyState.a().e();
        if (proxyState.b().b(columnInfo.discoverableIndex)) {
            return null;
        }
        // Boolean columns read through g(index); a stored false boxes to Boolean.FALSE, and only
        // b(index) being true yields null, so callers have three states to handle.
        return (boolean) proxyState.b().g(columnInfo.discoverableIndex);
    }

    @Override
    public void realmSet$discoverable(Boolean value) {
        // The last scalar setter, with the same shape as realmSet$state.
        if (proxyState.f()) {
            if (proxyState.c()) {
                Row row = proxyState.b();
                if (value == null) {
                    row.b().a(columnInfo.discoverableIndex, row.c(), true);
                } else {
                    row.b().a(columnInfo.discoverableIndex, row.c(), value, true);
                }
            }
        } else {
            proxyState.a().e();
            if (value == null) {
                proxyState.b().c(columnInfo.discoverableIndex);
            } else {
                proxyState.b().a(columnInfo.discoverableIndex, value);
            }
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        final RealmObjectSchema realmObjectSchema;
        // Adds Media to realmSchema only when c("Media") reports it absent; otherwise
        // realmSchema.a("Media") is returned without checking or adding any field, so an existing
        // class with other fields comes back as it is.
        if (!realmSchema.c("Media")) {
            realmObjectSchema = realmSchema.b("Media");
            // id is the only field declared with true in the first two flag positions; every other
            // scalar field passes false, false, false.
            realmObjectSchema.b("id", RealmFieldType.INTEGER, true , true, false);
            realmObjectSchema.b("state", RealmFieldType.STRING, false, false, false);
            // A linked class is created through its own proxy when missing, before its link field
            // is added and before realmSchema.a("Mention") is called; a new link field needs the
            // same two steps in this order.
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("artist_mention", RealmFieldType.OBJECT, realmSchema.a("Mention"));
            realmObjectSchema.b("owner_id", RealmFieldType.INTEGER, false, false, false);
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("owner", RealmFieldType.OBJECT, realmSchema.a("User"));
            realmObjectSchema.b("title", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("genre", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("context", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("self_feeling", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("panel_size", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.b("self_feeling_created_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("published_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("created_at", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.b("description", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("score", RealmFieldType.FLOAT, false, false, false);
            // MediaCounters and MediaTranscode follow the same create-then-link order as Mention
            // and User.
            if (!realmSchema.c("MediaCounters")) {
                MediaCountersRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("counters", RealmFieldType.OBJECT, realmSchema.a("MediaCounters"));
            if (!realmSchema.c("MediaTranscode")) {
                MediaTranscodeRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.b("transcode", RealmFieldType.OBJECT, realmSchema.a("MediaTranscode"));
            realmObjectSchema.b("rating", RealmFieldType.FLOAT, false, false, false);
            realmObjectSchema.b("thumbnail_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("streaming_url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("discoverable", RealmFieldType.BOOLEAN, false, false, false);
        } else {
            realmObjectSchema = realmSchema.a("Media");
        }
        return realmObjectSchema;
    }

    /**
     * Checks an existing class_Media table against the 21 fields and returns the column indices,
     * throwing RealmMigrationNeededException with sharedRealm.h() as its first argument at the
     * first mismatch. The order is fixed: table presence, column count, primary key, then for each
     * field its presence, its type and a table.a(index) test, with link fields also checked
     * against their target table.
     */
    public static MediaRealmProxy.MediaColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Table names are the class name prefixed with "class_", the same string getTableName
        // returns.
        if (!sharedRealm.a("class_Media")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Media' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Media");
        final long columnCount = table.c();
        // Exactly 21 columns pass silently and fewer always throw. More are only logged when
        // allowExtraColumns is true, with %1$d filled by the count, so 23 columns log "expected 21
        // but was 23"; otherwise they throw.
        if (columnCount != 21) {
            if (columnCount < 21) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 21 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 21 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 21 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Collects every column's name and type, extra columns included; if two columns share a
        // name, the later one's type is what the map keeps.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // The column info is built before the per-field checks, from the same path and table; each
        // check below reads its index from it.
        final MediaRealmProxy.MediaColumnInfo columnInfo = new MediaRealmProxy.MediaColumnInfo(sharedRealm.h(), table);
        // Primary key checks come first: table.f() must be true and table.e() must equal idIndex,
        // so a key on another column fails here with that column's name, taken from
        // table.b(table.e()), in the message.
        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.e() != columnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
        }
        // For each field the order is presence, type, then table.a(index). Presence must come
        // first because columnTypes.get returns null for a missing name, and null would fail the
        // type test with a misleading message.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // RealmFieldType is an enum, so != compares constants by identity, which is exact for
        // enums.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'id' in existing Realm file.");
        }
        if (!table.a(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "@PrimaryKey field 'id' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // id also needs table.j(...) to be true for the index that table.a("id") returns; no other
        // field gets this extra check.
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("state")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'state' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("state") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'state' in existing Realm file.");
        }
        if (!table.a(columnInfo.stateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'state' is required. Either set @Required to field 'state' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("artist_mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'artist_mention' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("artist_mention") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Mention' for field 'artist_mention'");
        }
        // A link field passes only if class_Mention exists and the link column's table.e(index)
        // accepts mentionTable through a(...); on a mismatch the message quotes both tables' j()
        // values.
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Mention' for field 'artist_mention'");
        }
        Table mentionTable = sharedRealm.b("class_Mention");
        if (!table.e(columnInfo.artistMentionIndex).a(mentionTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'artist_mention': '" + table.e(columnInfo.artistMentionIndex).j() + "' expected - was '" + mentionTable.j() + "'");
        }
        if (!columnTypes.containsKey("owner_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("owner_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'owner_id' in existing Realm file.");
        }
        // Nullable number columns use the same table.a(index) test; the message text differs by
        // field kind, but every failed test throws the same exception type.
        if (!table.a(columnInfo.ownerIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'owner_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'owner_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("owner")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'owner' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'owner'");
        }
        // Same three-step link check for owner, against class_User.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'owner'");
        }
        Table userTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.ownerIndex).a(userTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'owner': '" + table.e(columnInfo.ownerIndex).j() + "' expected - was '" + userTable.j() + "'");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.a(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("genre")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'genre' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("genre") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'genre' in existing Realm file.");
        }
        if (!table.a(columnInfo.genreIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'genre' is required. Either set @Required to field 'genre' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("context")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'context' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("context") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'context' in existing Realm file.");
        }
        if (!table.a(columnInfo.contextIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'context' is required. Either set @Required to field 'context' or migrate using RealmObjectSchema.setNullable().");
        }
        // Integer, Float, Date and Boolean fields get the same three checks as the String fields;
        // only the type constant and the message wording change.
        if (!columnTypes.containsKey("self_feeling")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_feeling' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_feeling") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'self_feeling' in existing Realm file.");
        }
        if (!table.a(columnInfo.selfFeelingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_feeling' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'self_feeling' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("panel_size")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'panel_size' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("panel_size") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Integer' for field 'panel_size' in existing Realm file.");
        }
        if (!table.a(columnInfo.panelSizeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'panel_size' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'panel_size' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("self_feeling_created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_feeling_created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_feeling_created_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'self_feeling_created_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.selfFeelingCreatedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_feeling_created_at' is required. Either set @Required to field 'self_feeling_created_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("published_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'published_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("published_at") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Date' for field 'published_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.publishedAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'published_at' is required. Either set @Required to field 'published_at' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'description' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("description") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'description' in existing Realm file.");
        }
        if (!table.a(columnInfo.descriptionIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'description' is required. Either set @Required to field 'description' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("score")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'score' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("score") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Float' for field 'score' in existing Realm file.");
        }
        if (!table.a(columnInfo.scoreIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'score' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'score' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("counters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'counters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("counters") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'MediaCounters' for field 'counters'");
        }
        // Same link check for counters against class_MediaCounters, and then for transcode against
        // class_MediaTranscode.
        if (!sharedRealm.a("class_MediaCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_MediaCounters' for field 'counters'");
        }
        Table countersTable = sharedRealm.b("class_MediaCounters");
        if (!table.e(columnInfo.countersIndex).a(countersTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'counters': '" + table.e(columnInfo.countersIndex).j() + "' expected - was '" + countersTable.j() + "'");
        }
        if (!columnTypes.containsKey("transcode")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'transcode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("transcode") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'MediaTranscode' for field 'transcode'");
        }
        if (!sharedRealm.a("class_MediaTranscode")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_MediaTranscode' for field 'transcode'");
        }
        Table transcodeTable = sharedRealm.b("class_MediaTranscode");
        if (!table.e(columnInfo.transcodeIndex).a(transcodeTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'transcode': '" + table.e(columnInfo.transcodeIndex).j() + "' expected - was '" + transcodeTable.j() + "'");
        }
        if (!columnTypes.containsKey("rating")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'rating' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("rating") != RealmFieldType.FLOAT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Float' for field 'rating' in existing Realm file.");
        }
        if (!table.a(columnInfo.ratingIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'rating' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'rating' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbnail_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'thumbnail_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'thumbnail_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.thumbnailUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'thumbnail_url' is required. Either set @Required to field 'thumbnail_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("streaming_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'streaming_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("streaming_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'streaming_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.streamingUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'streaming_url' is required. Either set @Required to field 'streaming_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("discoverable")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'discoverable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("discoverable") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'discoverable' in existing Realm file.");
        }
        if (!table.a(columnInfo.discoverableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'discoverable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'discoverable' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every check has passed; the returned indices are the ones the
        // constructor resolved, unchanged by the checks.
        return columnInfo;
    }

    /**
     * Must match the "class_Media" strings that validateTable looks up.
     */
    public static String getTableName() {
        return "class_Media";
    }

    /**
     * Returns a managed Media filled from json. With update true it first looks for a row by
     * primary key and, if one is found, wraps that row in a new proxy; otherwise it creates a row
     * with the key. Only keys present in json are written afterwards, so updating row 7 with
     * {"id":7,"title":"x"} changes title and leaves every other column as it was. Linked objects
     * are created or updated recursively with the same update flag.
     */
    public static Media createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the four link fields, the most that are ever added to it.
        final List<String> excludeFields = new ArrayList<String>(4);
        Media obj = null;
        if (update) {
            Table table = realm.c(Media.class);
            long pkColumnIndex = table.e();
            long rowIndex;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so a JSON
            // object without "id" also takes the null-key lookup.
            if (json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex);
            } else {
                // getLong accepts a number or a numeric string such as "42"; any other value
                // throws JSONException.
                rowIndex = table.b(pkColumnIndex, json.getLong("id"));
            }
            // -1 means no row with this primary key exists
            if (rowIndex != -1L) {
                // Filled just before `new MediaRealmProxy()` so the constructor can pick the row up, and
                // cleared in finally so it does not keep this row if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Media.class), false, Collections.<String> emptyList());
                    obj = new MediaRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // Reached when update is false or no row matched the key. The link fields present in json
        // are collected and passed to realm.a(...) with the key; the same four links are then set
        // further down through their setters.
        if (obj == null) {
            if (json.has("artist_mention")) {
                excludeFields.add("artist_mention");
            }
            if (json.has("owner")) {
                excludeFields.add("owner");
            }
            if (json.has("counters")) {
                excludeFields.add("counters");
            }
            if (json.has("transcode")) {
                excludeFields.add("transcode");
            }
            // The key must be present, even as null: a json without "id" throws
            // IllegalArgumentException here, including when update was true and the lookup found
            // nothing.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = realm.a(Media.class, null, true, excludeFields);
                } else {
                    obj = realm.a(Media.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Every field follows the same pattern: an absent key is skipped, an explicit JSON null
        // writes null, and anything else is converted and written through the realmSet$ setter.
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((MediaRealmProxyInterface) obj).realmSet$state(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("artist_mention")) {
            if (json.isNull("artist_mention")) {
                ((MediaRealmProxyInterface) obj).realmSet$artist_mention(null);
            } else {
                // The nested object is created or updated first by its own proxy, with the same
                // update flag, and only then linked; getJSONObject throws JSONException if the
                // value is not a JSON object, such as a number or a string.
                Mention artist_mentionObj = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("artist_mention"), update);
                ((MediaRealmProxyInterface) obj).realmSet$artist_mention(artist_mentionObj);
            }
        }
        // owner_id is written from the JSON number alone; the owner link below is set
        // independently, so nothing here keeps the two consistent.
        if (json.has("owner_id")) {
            if (json.isNull("owner_id")) {
                ((MediaRealmProxyInterface) obj).realmSet$owner_id(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$owner_id((long) json.getLong("owner_id"));
            }
        }
        if (json.has("owner")) {
            if (json.isNull("owner")) {
                ((MediaRealmProxyInterface) obj).realmSet$owner(null);
            } else {
                // Same nested create-or-update as artist_mention, through UserRealmProxy.
                User ownerObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("owner"), update);
                ((MediaRealmProxyInterface) obj).realmSet$owner(ownerObj);
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((MediaRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("genre")) {
            if (json.isNull("genre")) {
                ((MediaRealmProxyInterface) obj).realmSet$genre(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$genre((String) json.getString("genre"));
            }
        }
        if (json.has("context")) {
            if (json.isNull("context")) {
                ((MediaRealmProxyInterface) obj).realmSet$context(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$context((String) json.getString("context"));
            }
        }
        // getInt converts through Number.intValue in org.json, so 3.9 becomes 3, and the int cast
        // then leaves it unchanged.
        if (json.has("self_feeling")) {
            if (json.isNull("self_feeling")) {
                ((MediaRealmProxyInterface) obj).realmSet$self_feeling(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$self_feeling((int) json.getInt("self_feeling"));
            }
        }
        if (json.has("panel_size")) {
            if (json.isNull("panel_size")) {
                ((MediaRealmProxyInterface) obj).realmSet$panel_size(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$panel_size((int) json.getInt("panel_size"));
            }
        }
        if (json.has("self_feeling_created_at")) {
            if (json.isNull("self_feeling_created_at")) {
                ((MediaRealmProxyInterface) obj).realmSet$self_feeling_created_at(null);
            } else {
                // A String is parsed by JsonUtils.stringToDate. Anything else is read with getLong and taken as
                // milliseconds since the epoch, as java.util.Date(long) defines, so 1500 means one
                // and a half seconds after it. published_at and created_at follow the same rule.
                Object timestamp = json.get("self_feeling_created_at");
                if (timestamp instanceof String) {
                    ((MediaRealmProxyInterface) obj).realmSet$self_feeling_created_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaRealmProxyInterface) obj).realmSet$self_feeling_created_at(new Date(json.getLong("self_feeling_created_at")));
                }
            }
        }
        if (json.has("published_at")) {
            if (json.isNull("published_at")) {
                ((MediaRealmProxyInterface) obj).realmSet$published_at(null);
            } else {
                // Same String-or-number rule as self_feeling_created_at.
                Object timestamp = json.get("published_at");
                if (timestamp instanceof String) {
                    ((MediaRealmProxyInterface) obj).realmSet$published_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaRealmProxyInterface) obj).realmSet$published_at(new Date(json.getLong("published_at")));
                }
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((MediaRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                Object timestamp = json.get("created_at");
                if (timestamp instanceof String) {
                    ((MediaRealmProxyInterface) obj).realmSet$created_at(io.realm.internal.android.JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((MediaRealmProxyInterface) obj).realmSet$created_at(new Date(json.getLong("created_at")));
                }
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((MediaRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        // The JSON number is read as a double and narrowed to float, so 0.1 is stored as the
        // nearest float, 0.100000001490116...
        if (json.has("score")) {
            if (json.isNull("score")) {
                ((MediaRealmProxyInterface) obj).realmSet$score(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$score((float) json.getDouble("score"));
            }
        }
        if (json.has("counters")) {
            if (json.isNull("counters")) {
                ((MediaRealmProxyInterface) obj).realmSet$counters(null);
            } else {
                // Same nested pattern for counters and, below, for transcode.
                MediaCounters countersObj = MediaCountersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("counters"), update);
                ((MediaRealmProxyInterface) obj).realmSet$counters(countersObj);
            }
        }
        if (json.has("transcode")) {
            if (json.isNull("transcode")) {
                ((MediaRealmProxyInterface) obj).realmSet$transcode(null);
            } else {
                MediaTranscode transcodeObj = MediaTranscodeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transcode"), update);
                ((MediaRealmProxyInterface) obj).realmSet$transcode(transcodeObj);
            }
        }
        if (json.has("rating")) {
            if (json.isNull("rating")) {
                ((MediaRealmProxyInterface) obj).realmSet$rating(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$rating((float) json.getDouble("rating"));
            }
        }
        if (json.has("thumbnail_url")) {
            if (json.isNull("thumbnail_url")) {
                ((MediaRealmProxyInterface) obj).realmSet$thumbnail_url(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$thumbnail_url((String) json.getString("thumbnail_url"));
            }
        }
        if (json.has("streaming_url")) {
            if (json.isNull("streaming_url")) {
                ((MediaRealmProxyInterface) obj).realmSet$streaming_url(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$streaming_url((String) json.getString("streaming_url"));
            }
        }
        // getBoolean also takes the strings "true" and "false" in any letter case; any other value
        // throws JSONException.
        if (json.has("discoverable")) {
            if (json.isNull("discoverable")) {
                ((MediaRealmProxyInterface) obj).realmSet$discoverable(null);
            } else {
                ((MediaRealmProxyInterface) obj).realmSet$discoverable((boolean) json.getBoolean("discoverable"));
            }
        }
        // In the update path obj is the proxy created over the matched row; in the create path it
        // is whatever realm.a(...) returned.
        return obj;
    }

    /**
     * Returns the managed Media for object: object itself when it already belongs to a Realm with
     * the same f() value as realm, the cached proxy when the cache has one, otherwise the row with
     * the same key updated in place (update true and a row found) or a new row copied from object.
     */
    public static Media copyOrUpdate(Realm realm, Media object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Rejects a proxy whose Realm's c field differs from realm.c; as the message says, such
        // objects belong to a Realm instance on another thread.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Runs after the first test, so an object from another thread's Realm is refused even when
        // its f() value matches.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy) object).c().a().f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made for them in this operation; a
        // hit returns that proxy without touching any field.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Media) cachedRealmObject;
        } else {
            Media realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(Media.class);
                long pkColumnIndex = table.e();
                long rowIndex;
                // The key is read from object itself; a null key takes the same null-key lookup as
                // createOrUpdateUsingJsonObject.
                Number value = ((MediaRealmProxyInterface) object).realmGet$id();
                if (value == null) {
                    rowIndex = table.k(pkColumnIndex);
                } else {
                    rowIndex = table.b(pkColumnIndex, value.longValue());
                }
                // -1 means no row with this primary key exists
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Media.class), false, Collections.<String> emptyList());
                        realmObject = new MediaRealmProxy();
                        // The proxy is cached before update() runs, so a link chain that leads
                        // back to object finds this proxy instead of recursing again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No row has this key, so object is copied; update keeps its original value
                    // and is passed on to copy, so linked objects may still be updated.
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
     * Creates a new row keyed by newObject's id and copies every other field into it, recursing
     * into links through their own proxies' copyOrUpdate.
     */
    public static Media copy(Realm realm, Media newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Media) cachedRealmObject;
        } else {
            Media realmObject = realm.a(Media.class, ((MediaRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached right after the row exists and before any link is copied, so a link chain
            // that leads back to newObject resolves to this row instead of looping.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((MediaRealmProxyInterface) realmObject).realmSet$state(((MediaRealmProxyInterface) newObject).realmGet$state());
            {
                // For each link: null clears it, a cached target is reused, and otherwise the
                // target goes through its own proxy's copyOrUpdate with the caller's update flag.
                Mention artist_mentionObj = ((MediaRealmProxyInterface) newObject).realmGet$artist_mention();
                if (artist_mentionObj != null) {
                    Mention cache_artist_mention = (Mention) cache.get(artist_mentionObj);
                    if (cache_artist_mention != null) {
                        ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(cache_artist_mention);
                    } else {
                        ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(MentionRealmProxy.copyOrUpdate(realm, artist_mentionObj, update, cache));
                    }
                } else {
                    ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(null);
                }
            }
            ((MediaRealmProxyInterface) realmObject).realmSet$owner_id(((MediaRealmProxyInterface) newObject).realmGet$owner_id());
            {
                User ownerObj = ((MediaRealmProxyInterface) newObject).realmGet$owner();
                if (ownerObj != null) {
                    User cache_owner = (User) cache.get(ownerObj);
                    if (cache_owner != null) {
                        ((MediaRealmProxyInterface) realmObject).realmSet$owner(cache_owner);
                    } else {
                        ((MediaRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, update, cache));
                    }
                } else {
                    ((MediaRealmProxyInterface) realmObject).realmSet$owner(null);
                }
            }
            ((MediaRealmProxyInterface) realmObject).realmSet$title(((MediaRealmProxyInterface) newObject).realmGet$title());
            ((MediaRealmProxyInterface) realmObject).realmSet$genre(((MediaRealmProxyInterface) newObject).realmGet$genre());
            ((MediaRealmProxyInterface) realmObject).realmSet$context(((MediaRealmProxyInterface) newObject).realmGet$context());
            ((MediaRealmProxyInterface) realmObject).realmSet$self_feeling(((MediaRealmProxyInterface) newObject).realmGet$self_feeling());
            ((MediaRealmProxyInterface) realmObject).realmSet$panel_size(((MediaRealmProxyInterface) newObject).realmGet$panel_size());
            ((MediaRealmProxyInterface) realmObject).realmSet$self_feeling_created_at(((MediaRealmProxyInterface) newObject).realmGet$self_feeling_created_at());
            ((MediaRealmProxyInterface) realmObject).realmSet$published_at(((MediaRealmProxyInterface) newObject).realmGet$published_at());
            ((MediaRealmProxyInterface) realmObject).realmSet$created_at(((MediaRealmProxyInterface) newObject).realmGet$created_at());
            ((MediaRealmProxyInterface) realmObject).realmSet$description(((MediaRealmProxyInterface) newObject).realmGet$description());
            ((MediaRealmProxyInterface) realmObject).realmSet$score(((MediaRealmProxyInterface) newObject).realmGet$score());
            {
                MediaCounters countersObj = ((MediaRealmProxyInterface) newObject).realmGet$counters();
                if (countersObj != null) {
                    MediaCounters cache_counters = (MediaCounters) cache.get(countersObj);
                    if (cache_counters != null) {
                        ((MediaRealmProxyInterface) realmObject).realmSet$counters(cache_counters);
                    } else {
                        ((MediaRealmProxyInterface) realmObject).realmSet$counters(MediaCountersRealmProxy.copyOrUpdate(realm, countersObj, update, cache));
                    }
                } else {
                    ((MediaRealmProxyInterface) realmObject).realmSet$counters(null);
                }
            }
            {
                MediaTranscode transcodeObj = ((MediaRealmProxyInterface) newObject).realmGet$transcode();
                if (transcodeObj != null) {
                    MediaTranscode cache_transcode = (MediaTranscode) cache.get(transcodeObj);
                    if (cache_transcode != null) {
                        ((MediaRealmProxyInterface) realmObject).realmSet$transcode(cache_transcode);
                    } else {
                        ((MediaRealmProxyInterface) realmObject).realmSet$transcode(MediaTranscodeRealmProxy.copyOrUpdate(realm, transcodeObj, update, cache));
                    }
                } else {
                    ((MediaRealmProxyInterface) realmObject).realmSet$transcode(null);
                }
            }
            ((MediaRealmProxyInterface) realmObject).realmSet$rating(((MediaRealmProxyInterface) newObject).realmGet$rating());
            ((MediaRealmProxyInterface) realmObject).realmSet$thumbnail_url(((MediaRealmProxyInterface) newObject).realmGet$thumbnail_url());
            ((MediaRealmProxyInterface) realmObject).realmSet$streaming_url(((MediaRealmProxyInterface) newObject).realmGet$streaming_url());
            ((MediaRealmProxyInterface) realmObject).realmSet$discoverable(((MediaRealmProxyInterface) newObject).realmGet$discoverable());
            // The id is never passed to a setter here; it was fixed when realm.a(...) created the
            // row.
            return realmObject;
        }
    }

    /**
     * Builds a plain Media holding realmObject's values, following links up to maxDepth. A null
     * input or currentDepth > maxDepth gives null, so with maxDepth 0 the top object is copied
     * with all four links null.
     */
    public static Media createDetachedCopy(Media realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
        Media standaloneObject;
        if (cachedObject != null) {
            standaloneObject = (Media) cachedObject.b;
            // A cached copy made at the same or a shallower depth is returned as it is. If this
            // visit is shallower, the depth is lowered and the same instance is refilled so its
            // links are copied deeper: a Media first reached at depth 2 with maxDepth 2 has null
            // links, and reaching it again at depth 0 fills them.
            if (currentDepth >= cachedObject.a) {
                return (Media) cachedObject.b;
            }
            cachedObject.a = currentDepth;
        } else {
            // A plain Media, not a MediaRealmProxy, so the setters called below are Media's own and not the
            // row-backed ones in this class.
            standaloneObject = new Media();
            // Cached before its fields are filled, so a link chain back to realmObject returns
            // this instance rather than recursing.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((MediaRealmProxyInterface) standaloneObject).realmSet$id(((MediaRealmProxyInterface) realmObject).realmGet$id());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$state(((MediaRealmProxyInterface) realmObject).realmGet$state());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$artist_mention(MentionRealmProxy.createDetachedCopy(((MediaRealmProxyInterface) realmObject).realmGet$artist_mention(), currentDepth + 1, maxDepth, cache));
        ((MediaRealmProxyInterface) standaloneObject).realmSet$owner_id(((MediaRealmProxyInterface) realmObject).realmGet$owner_id());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$owner(UserRealmProxy.createDetachedCopy(((MediaRealmProxyInterface) realmObject).realmGet$owner(), currentDepth + 1, maxDepth, cache));
        ((MediaRealmProxyInterface) standaloneObject).realmSet$title(((MediaRealmProxyInterface) realmObject).realmGet$title());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$genre(((MediaRealmProxyInterface) realmObject).realmGet$genre());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$context(((MediaRealmProxyInterface) realmObject).realmGet$context());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$self_feeling(((MediaRealmProxyInterface) realmObject).realmGet$self_feeling());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$panel_size(((MediaRealmProxyInterface) realmObject).realmGet$panel_size());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$self_feeling_created_at(((MediaRealmProxyInterface) realmObject).realmGet$self_feeling_created_at());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$published_at(((MediaRealmProxyInterface) realmObject).realmGet$published_at());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$created_at(((MediaRealmProxyInterface) realmObject).realmGet$created_at());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$description(((MediaRealmProxyInterface) realmObject).realmGet$description());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$score(((MediaRealmProxyInterface) realmObject).realmGet$score());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$counters(MediaCountersRealmProxy.createDetachedCopy(((MediaRealmProxyInterface) realmObject).realmGet$counters(), currentDepth + 1, maxDepth, cache));
        ((MediaRealmProxyInterface) standaloneObject).realmSet$transcode(MediaTranscodeRealmProxy.createDetachedCopy(((MediaRealmProxyInterface) realmObject).realmGet$transcode(), currentDepth + 1, maxDepth, cache));
        ((MediaRealmProxyInterface) standaloneObject).realmSet$rating(((MediaRealmProxyInterface) realmObject).realmGet$rating());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$thumbnail_url(((MediaRealmProxyInterface) realmObject).realmGet$thumbnail_url());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$streaming_url(((MediaRealmProxyInterface) realmObject).realmGet$streaming_url());
        ((MediaRealmProxyInterface) standaloneObject).realmSet$discoverable(((MediaRealmProxyInterface) realmObject).realmGet$discoverable());
        // Links were filled with currentDepth + 1, so each hop uses one level of the depth budget.
        return standaloneObject;
    }

    /**
     * Overwrites every field of realmObject except the primary key with newObject's values, nulls
     * included, unlike the JSON path, which writes only the keys present. Linked objects go
     * through copyOrUpdate with true regardless of the caller's flag, and cached targets are
     * reused.
     */
    static Media update(Realm realm, Media realmObject, Media newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((MediaRealmProxyInterface) realmObject).realmSet$state(((MediaRealmProxyInterface) newObject).realmGet$state());
        // realmObject itself is not looked up in the cache here; copyOrUpdate has already put it
        // there before calling.
        Mention artist_mentionObj = ((MediaRealmProxyInterface) newObject).realmGet$artist_mention();
        if (artist_mentionObj != null) {
            Mention cache_artist_mention = (Mention) cache.get(artist_mentionObj);
            if (cache_artist_mention != null) {
                ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(cache_artist_mention);
            } else {
                ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(MentionRealmProxy.copyOrUpdate(realm, artist_mentionObj, true, cache));
            }
        } else {
            ((MediaRealmProxyInterface) realmObject).realmSet$artist_mention(null);
        }
        ((MediaRealmProxyInterface) realmObject).realmSet$owner_id(((MediaRealmProxyInterface) newObject).realmGet$owner_id());
        User ownerObj = ((MediaRealmProxyInterface) newObject).realmGet$owner();
        if (ownerObj != null) {
            User cache_owner = (User) cache.get(ownerObj);
            if (cache_owner != null) {
                ((MediaRealmProxyInterface) realmObject).realmSet$owner(cache_owner);
            } else {
                ((MediaRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, true, cache));
            }
        } else {
            ((MediaRealmProxyInterface) realmObject).realmSet$owner(null);
        }
        ((MediaRealmProxyInterface) realmObject).realmSet$title(((MediaRealmProxyInterface) newObject).realmGet$title());
        ((MediaRealmProxyInterface) realmObject).realmSet$genre(((MediaRealmProxyInterface) newObject).realmGet$genre());
        ((MediaRealmProxyInterface) realmObject).realmSet$context(((MediaRealmProxyInterface) newObject).realmGet$context());
        ((MediaRealmProxyInterface) realmObject).realmSet$self_feeling(((MediaRealmProxyInterface) newObject).realmGet$self_feeling());
        ((MediaRealmProxyInterface) realmObject).realmSet$panel_size(((MediaRealmProxyInterface) newObject).realmGet$panel_size());
        ((MediaRealmProxyInterface) realmObject).realmSet$self_feeling_created_at(((MediaRealmProxyInterface) newObject).realmGet$self_feeling_created_at());
        ((MediaRealmProxyInterface) realmObject).realmSet$published_at(((MediaRealmProxyInterface) newObject).realmGet$published_at());
        ((MediaRealmProxyInterface) realmObject).realmSet$created_at(((MediaRealmProxyInterface) newObject).realmGet$created_at());
        ((MediaRealmProxyInterface) realmObject).realmSet$description(((MediaRealmProxyInterface) newObject).realmGet$description());
        ((MediaRealmProxyInterface) realmObject).realmSet$score(((MediaRealmProxyInterface) newObject).realmGet$score());
        MediaCounters countersObj = ((MediaRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null) {
            MediaCounters cache_counters = (MediaCounters) cache.get(countersObj);
            if (cache_counters != null) {
                ((MediaRealmProxyInterface) realmObject).realmSet$counters(cache_counters);
            } else {
                ((MediaRealmProxyInterface) realmObject).realmSet$counters(MediaCountersRealmProxy.copyOrUpdate(realm, countersObj, true, cache));
            }
        } else {
            ((MediaRealmProxyInterface) realmObject).realmSet$counters(null);
        }
        MediaTranscode transcodeObj = ((MediaRealmProxyInterface) newObject).realmGet$transcode();
        if (transcodeObj != null) {
            MediaTranscode cache_transcode = (MediaTranscode) cache.get(transcodeObj);
            if (cache_transcode != null) {
                ((MediaRealmProxyInterface) realmObject).realmSet$transcode(cache_transcode);
            } else {
                ((MediaRealmProxyInterface) realmObject).realmSet$transcode(MediaTranscodeRealmProxy.copyOrUpdate(realm, transcodeObj, true, cache));
            }
        } else {
            ((MediaRealmProxyInterface) realmObject).realmSet$transcode(null);
        }
        ((MediaRealmProxyInterface) realmObject).realmSet$rating(((MediaRealmProxyInterface) newObject).realmGet$rating());
        ((MediaRealmProxyInterface) realmObject).realmSet$thumbnail_url(((MediaRealmProxyInterface) newObject).realmGet$thumbnail_url());
        ((MediaRealmProxyInterface) realmObject).realmSet$streaming_url(((MediaRealmProxyInterface) newObject).realmGet$streaming_url());
        ((MediaRealmProxyInterface) realmObject).realmSet$discoverable(((MediaRealmProxyInterface) newObject).realmGet$discoverable());
        // Returns the same proxy it was given.
        return realmObject;
    }



    @Override
    public String toString() {
        // When RealmObject.isValid(this) is false the result is "Invalid object" and no getter
        // runs.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder sb = new StringBuilder();
        // Links print only their class name, such as "Mention", so the output never recurses into
        // linked objects; a Media with id 7 and a null state starts "Media =
        // [{id:7},{state:null},".
        sb.append("Media = [");
        sb.append("{id:");
        // Each getter is called twice per field, once for the null test and once for the value.
        sb.append(realmGet$id() != null ? realmGet$id() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{state:");
        sb.append(realmGet$state() != null ? realmGet$state() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{artist_mention:");
        sb.append(realmGet$artist_mention() != null ? "Mention" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{owner_id:");
        sb.append(realmGet$owner_id() != null ? realmGet$owner_id() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{owner:");
        sb.append(realmGet$owner() != null ? "User" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{title:");
        sb.append(realmGet$title() != null ? realmGet$title() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{genre:");
        sb.append(realmGet$genre() != null ? realmGet$genre() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{context:");
        sb.append(realmGet$context() != null ? realmGet$context() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{self_feeling:");
        sb.append(realmGet$self_feeling() != null ? realmGet$self_feeling() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{panel_size:");
        sb.append(realmGet$panel_size() != null ? realmGet$panel_size() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{self_feeling_created_at:");
        // Dates are appended through Date.toString(), so they appear in the default time zone.
        sb.append(realmGet$self_feeling_created_at() != null ? realmGet$self_feeling_created_at() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{published_at:");
        sb.append(realmGet$published_at() != null ? realmGet$published_at() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{created_at:");
        sb.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{description:");
        sb.append(realmGet$description() != null ? realmGet$description() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{score:");
        sb.append(realmGet$score() != null ? realmGet$score() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{counters:");
        sb.append(realmGet$counters() != null ? "MediaCounters" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{transcode:");
        sb.append(realmGet$transcode() != null ? "MediaTranscode" : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{rating:");
        sb.append(realmGet$rating() != null ? realmGet$rating() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{thumbnail_url:");
        sb.append(realmGet$thumbnail_url() != null ? realmGet$thumbnail_url() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{streaming_url:");
        sb.append(realmGet$streaming_url() != null ? realmGet$streaming_url() : "null");
        sb.append("}");
        sb.append(",");
        sb.append("{discoverable:");
        sb.append(realmGet$discoverable() != null ? realmGet$discoverable() : "null");
        sb.append("}");
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns proxyState as set by a(); the link setters call this method on other proxies to
     * compare their a() with this object's.
     */
    @Override
    public ProxyState<?> c() {
        return proxyState;
    }

    /**
     * Hashes the same three values that equals compares: the Realm's f(), the table's j() and the
     * row's c(). Objects that are equal therefore hash alike, and a change to one method needs the
     * same change in the other.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().f();
        String tableName = proxyState.b().b().j();
        long rowIndex = proxyState.b().c();

        // Starts at 17 and folds in each part with 31 * result; a null name or table contributes
        // 0. The long row value is folded to an int by XOR of its two halves: 5 stays 5, while
        // 4294967297 (2^32 + 1) gives 4294967296, whose low 32 bits are 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another MediaRealmProxy can be equal. A plain Media with the same field values is never equal to
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MediaRealmProxy aMedia = (MediaRealmProxy)o;

        // Paths are compared null-safely: two nulls count as equal, a single null does not.
        String path = proxyState.a().f();
        String otherPath = aMedia.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.b().b().j();
        String otherTableName = aMedia.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last, the row values must match; two proxies for the same row in the same table of the
        // same Realm path are equal even when they are different instances.
        if (proxyState.b().c() != aMedia.proxyState.b().c()) return false;

        return true;
    }

}
