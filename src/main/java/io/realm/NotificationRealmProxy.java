/*
 * Binds the Notification model to a Realm table of the same name: each instance wraps one table
 * row through a ProxyState and a NotificationColumnInfo of column indices, so its
 * realmGet$/realmSet$ accessors read and write that row directly. Static helpers define the table
 * schema, check an existing table against it, build or update managed objects from JSON or from
 * plain objects, and produce detached copies bounded by a depth limit. A proxy may only be
 * constructed while BaseRealm's thread-local object context holds the realm, row and column info,
 * which realm$injectObjectContext reads. Link fields (event_user, user, data) delegate to the User
 * and NotificationData proxies, with one identity cache per copy operation to stop repeated or
 * cyclic copies.
 */
package io.realm;

import com.cylalia.savarin.app.models.Notification;
import com.cylalia.savarin.app.models.NotificationData;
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
 * Managed view of one Notification row. Every accessor checks the owning Realm and then goes
 * through proxyState's row, so no field value is held in the Java object itself. equals and
 * hashCode use the Realm path, table name and row index, so two proxies over the same row are
 * equal.
 */
public class NotificationRealmProxy extends com.cylalia.savarin.app.models.Notification
    implements RealmObjectProxy, NotificationRealmProxyInterface {

    /**
     * Column indices of the Notification table, resolved once from the table in the constructor
     * and then handed to each proxy through the object context. Accessors address cells by these
     * longs rather than by column name, so the values here must match the table that the proxy's
     * row belongs to.
     */
    static final class NotificationColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Each index field holds the position of the column named in the constructor. The schema
         * names use snake_case, so for example subjectTypeIndex is the 'subject_type' column.
         */
        public long idIndex;
        public long multiplicityIndex;
        public long subjectTypeIndex;
        public long subjectIdIndex;
        public long eventTypeIndex;
        public long eventUserIdIndex;
        /**
         * eventUserIndex, userIndex and dataIndex are link columns, read with isNullLink and
         * getLink. eventUserIdIndex and userIdIndex are plain integer columns that callers set
         * separately from those links.
         */
        public long eventUserIndex;
        public long createdAtIndex;
        public long visitedIndex;
        public long userIdIndex;
        public long userIndex;
        public long dataIndex;
        public long messageIndex;
        public long uriIndex;

        /**
         * Returns a NotificationColumnInfo, because copyColumnInfo casts the inherited copy back
         * to this type.
         */
        @Override
        public ColumnInfo copy() {
            return copyColumnInfo();
        }

        /**
         * Overwrites all fourteen index fields and the name-to-index map from another instance, so
         * any proxy holding this object sees the new indices without being rebuilt.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            // The cast throws ClassCastException if other is not a NotificationColumnInfo, so
            // callers must pass column info for this same class.
            final NotificationColumnInfo otherInfo = (NotificationColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.multiplicityIndex = otherInfo.multiplicityIndex;
            this.subjectTypeIndex = otherInfo.subjectTypeIndex;
            this.subjectIdIndex = otherInfo.subjectIdIndex;
            this.eventTypeIndex = otherInfo.eventTypeIndex;
            this.eventUserIdIndex = otherInfo.eventUserIdIndex;
            this.eventUserIndex = otherInfo.eventUserIndex;
            this.createdAtIndex = otherInfo.createdAtIndex;
            this.visitedIndex = otherInfo.visitedIndex;
            this.userIdIndex = otherInfo.userIdIndex;
            this.userIndex = otherInfo.userIndex;
            this.dataIndex = otherInfo.dataIndex;
            this.messageIndex = otherInfo.messageIndex;
            this.uriIndex = otherInfo.uriIndex;

            // The name map is replaced together with the fields so that lookups by name and by
            // field agree.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Typed variant used by both copy() and clone(); both route here, so the copying behaviour
         * lives in the inherited copy() alone.
         */
        public final NotificationColumnInfo copyColumnInfo() {
            return (NotificationColumnInfo) super.copy();
        }

        /**
         * clone() returns the typed copy instead of calling Object.clone directly.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return copyColumnInfo();
        }

        /**
         * Looks up each of the 14 expected columns in table by its schema name, passing path and
         * the class name 'Notification' along to getValidColumnIndex. The order follows the column
         * order that createSchema adds.
         */
        NotificationColumnInfo(String path, Table table) {
            // Sized for the 14 entries added below. Each key is the schema field name, not the
            // Java index field name.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(14);
            this.idIndex = getValidColumnIndex(path, table, "Notification", "id");
            indicesMap.put("id", this.idIndex);

            this.multiplicityIndex = getValidColumnIndex(path, table, "Notification", "multiplicity");
            indicesMap.put("multiplicity", this.multiplicityIndex);

            this.subjectTypeIndex = getValidColumnIndex(path, table, "Notification", "subject_type");
            indicesMap.put("subject_type", this.subjectTypeIndex);

            this.subjectIdIndex = getValidColumnIndex(path, table, "Notification", "subject_id");
            indicesMap.put("subject_id", this.subjectIdIndex);

            this.eventTypeIndex = getValidColumnIndex(path, table, "Notification", "event_type");
            indicesMap.put("event_type", this.eventTypeIndex);

            this.eventUserIdIndex = getValidColumnIndex(path, table, "Notification", "event_user_id");
            indicesMap.put("event_user_id", this.eventUserIdIndex);

            this.eventUserIndex = getValidColumnIndex(path, table, "Notification", "event_user");
            indicesMap.put("event_user", this.eventUserIndex);

            this.createdAtIndex = getValidColumnIndex(path, table, "Notification", "created_at");
            indicesMap.put("created_at", this.createdAtIndex);

            this.visitedIndex = getValidColumnIndex(path, table, "Notification", "visited");
            indicesMap.put("visited", this.visitedIndex);

            this.userIdIndex = getValidColumnIndex(path, table, "Notification", "user_id");
            indicesMap.put("user_id", this.userIdIndex);

            this.userIndex = getValidColumnIndex(path, table, "Notification", "user");
            indicesMap.put("user", this.userIndex);

            this.dataIndex = getValidColumnIndex(path, table, "Notification", "data");
            indicesMap.put("data", this.dataIndex);

            this.messageIndex = getValidColumnIndex(path, table, "Notification", "message");
            indicesMap.put("message", this.messageIndex);

            this.uriIndex = getValidColumnIndex(path, table, "Notification", "uri");
            indicesMap.put("uri", this.uriIndex);

            // Publishes the name-to-index map to the base class once every entry is present.
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Column indices for this proxy's table, taken from the object context at injection time; it
     * is the same instance the context hands out.
     */
    private NotificationColumnInfo columnInfo;
    /**
     * Holds the Realm, row, default-value flag and excluded fields for this object. It is null
     * until realm$injectObjectContext runs, and every accessor depends on it afterwards.
     */
    private ProxyState<com.cylalia.savarin.app.models.Notification> proxyState;

    /**
     * proxyState is dereferenced here, so it must already be populated by
     * realm$injectObjectContext when this body runs. Both places in this class that construct a
     * proxy set the thread-local object context before new and clear it in a finally block.
     * Marking construction finished moves the setters from their construction path to their normal
     * write path.
     */
    NotificationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into a new ProxyState. The context must have been
     * set by the caller, as createOrUpdateUsingJsonObject and copyOrUpdate do, before the proxy is
     * created.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returning early keeps injection idempotent: a second call cannot rebind this proxy to a
        // different row.
        if (proxyState != null) {
            return;
        }
        // objectContext is per thread, so the values read here are those set just before
        // construction on this same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (NotificationColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.cylalia.savarin.app.models.Notification>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called during construction write the model's default values into
        // the row or drop them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link fields the link setters skip during construction, because the caller
        // assigns them afterwards.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key. checkIfValid runs first so that a closed Realm, or one used from
     * another thread, fails before the row is read; the column is primitive, so there is no null
     * branch.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$id() {
        proxyState.getRealm().checkIfValid();
        return (long) proxyState.getRow().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed when the row is created: during construction the call is ignored,
     * and afterwards it always throws.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field 'id' is rejected during the initialization of 'proxyState'.
        } else {
            // The validity check precedes the exception, so an unusable Realm reports that error
            // rather than the primary-key message.
            proxyState.getRealm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Boxed Integer column: the isNull check comes first so a stored null returns null instead of
     * 0. Example: a cell holding 3 returns 3, an empty cell returns null.
     */
    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$multiplicity() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.multiplicityIndex)) {
            return null;
        }
        // The stored long is narrowed to int to fit the Integer field type.
        return (int) proxyState.getRow().getLong(columnInfo.multiplicityIndex);
    }

    /**
     * Setter pattern shared by every value field. During construction it writes only if default
     * values are accepted, addressing the cell through the table and the row index; once
     * constructed it validates the Realm and writes through the row. A null value clears the cell
     * in both paths.
     */
    @Override
    public void realmSet$multiplicity(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults rejected, the model's own field initialisers do not overwrite the row
            // being built.
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // The row is fetched once so the table write and its row index refer to the same row.
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.multiplicityIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.multiplicityIndex, row.getIndex(), value, true);
            }
        } else {
            // After construction every write is preceded by a validity check on the owning Realm.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.multiplicityIndex);
            } else {
                // The Integer is unboxed and widened to long because the column is stored as
                // INTEGER; for example 7 is written as 7L.
                proxyState.getRow().setLong(columnInfo.multiplicityIndex, (long) value);
            }
        }
    }

    /**
     * String column: the row's string result is returned directly, with no separate null test.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$subject_type() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.subjectTypeIndex);
    }

    /**
     * Same two-path pattern as realmSet$multiplicity, using the string setters of the table and
     * the row.
     */
    @Override
    public void realmSet$subject_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.subjectTypeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.subjectTypeIndex);
            } else {
                proxyState.getRow().setString(columnInfo.subjectTypeIndex, value);
            }
        }
    }

    /**
     * Nullable Long: returns null when the cell is null, otherwise the stored long, for example
     * 42L.
     */
    @SuppressWarnings("cast")
    @Override
    public Long realmGet$subject_id() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.subjectIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow().getLong(columnInfo.subjectIdIndex);
    }

    /**
     * A null value clears subject_id; a non-null Long is unboxed for setLong.
     */
    @Override
    public void realmSet$subject_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.subjectIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.subjectIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.subjectIdIndex);
            } else {
                proxyState.getRow().setLong(columnInfo.subjectIdIndex, (long) value);
            }
        }
    }

    /**
     * Returns event_type from the row after the validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$event_type() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.eventTypeIndex);
    }

    /**
     * During construction the write goes through the table with the row index; afterwards it goes
     * through the row itself.
     */
    @Override
    public void realmSet$event_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.eventTypeIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.eventTypeIndex);
            } else {
                proxyState.getRow().setString(columnInfo.eventTypeIndex, value);
            }
        }
    }

    /**
     * event_user_id is a nullable integer column read on its own; it is not derived from the
     * event_user link.
     */
    @SuppressWarnings("cast")
    @Override
    public Long realmGet$event_user_id() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.eventUserIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow().getLong(columnInfo.eventUserIdIndex);
    }

    /**
     * Writing event_user_id leaves the event_user link unchanged; copy and update set the two
     * fields separately.
     */
    @Override
    public void realmSet$event_user_id(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.eventUserIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.eventUserIdIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.eventUserIdIndex);
            } else {
                proxyState.getRow().setLong(columnInfo.eventUserIdIndex, (long) value);
            }
        }
    }

    /**
     * Follows the link: an empty link returns null; otherwise the target row index is resolved to
     * a User through the Realm, with default values off and no excluded fields.
     */
    @Override
    public User realmGet$event_user() {
        proxyState.getRealm().checkIfValid();
        // isNullLink is tested before getLink so that an empty link is never followed.
        if (proxyState.getRow().isNullLink(columnInfo.eventUserIndex)) {
            return null;
        }
        return proxyState.getRealm().get(User.class,
            proxyState.getRow().getLink(columnInfo.eventUserIndex),
            false, Collections.<String>emptyList());
    }

    /**
     * Link setter with the same construction split as the value setters, plus the checks a link
     * needs: the target must be a valid managed User in this very Realm instance, otherwise
     * IllegalArgumentException is thrown.
     */
    @Override
    public void realmSet$event_user(User value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // Skipped when the caller listed event_user in excludeFields, because that caller
            // assigns the link itself after construction, for example from nested JSON.
            if (proxyState.getExcludeFields().contains("event_user")) {
                return;
            }
            // During construction an unmanaged User is copied into the Realm first, so a model
            // default such as a new User still produces a stored row to link to.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.eventUserIndex);
            } else {
                // After the copy the value is managed, so only its validity remains to be checked
                // here.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Realm instances are compared by identity, so a User from another Realm instance
                // is rejected even if both open the same file.
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // The link stores the target's row index within its own table.
                row.getTable().setLink(columnInfo.eventUserIndex, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.eventUserIndex);
            } else {
                // Outside construction an unmanaged User is not copied; it is rejected, as is an
                // invalid managed one.
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Stores the target row index as the link value.
                proxyState.getRow().setLink(columnInfo.eventUserIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
            }
        }
    }

    /**
     * created_at is held as a raw string; no date parsing happens here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$created_at() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.createdAtIndex);
    }

    /**
     * Null clears created_at; any other string is stored unchanged.
     */
    @Override
    public void realmSet$created_at(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.createdAtIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.createdAtIndex);
            } else {
                proxyState.getRow().setString(columnInfo.createdAtIndex, value);
            }
        }
    }

    /**
     * Nullable Boolean: an empty cell returns null, otherwise the stored boolean.
     */
    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$visited() {
        proxyState.getRealm().checkIfValid();
        // Tested first so an empty cell does not come back as false.
        if (proxyState.getRow().isNull(columnInfo.visitedIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.visitedIndex);
    }

    /**
     * Same construction split; null clears the cell, and true or false are stored as booleans.
     */
    @Override
    public void realmSet$visited(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.visitedIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.visitedIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.visitedIndex);
            } else {
                proxyState.getRow().setBoolean(columnInfo.visitedIndex, (boolean) value);
            }
        }
    }

    /**
     * user_id is a primitive long; validateTable requires its column to be non-nullable, so there
     * is no null branch.
     */
    @SuppressWarnings("cast")
    @Override
    public long realmGet$user_id() {
        proxyState.getRealm().checkIfValid();
        return (long) proxyState.getRow().getLong(columnInfo.userIdIndex);
    }

    /**
     * Primitive parameter, so neither path has a null branch.
     */
    @Override
    public void realmSet$user_id(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            // Written through the table during construction, like the other value fields.
            row.getTable().setLong(columnInfo.userIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm().checkIfValid();
            proxyState.getRow().setLong(columnInfo.userIdIndex, (long) value);
        }
    }

    /**
     * Same link read as realmGet$event_user, applied to the user column.
     */
    @Override
    public User realmGet$user() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.getRealm().get(User.class,
            proxyState.getRow().getLink(columnInfo.userIndex),
            false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$event_user, applied to the user column and its 'user' exclusion
     * entry.
     */
    @Override
    public void realmSet$user(User value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            if (proxyState.getExcludeFields().contains("user")) {
                return;
            }
            // An unmanaged User default is stored with copyToRealm before being linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.userIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.userIndex, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.userIndex);
            } else {
                // Outside construction the User must already be managed and valid.
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.getRow().setLink(columnInfo.userIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
            }
        }
    }

    /**
     * Reads the data link as a NotificationData, or null when the link is empty.
     */
    @Override
    public NotificationData realmGet$data() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNullLink(columnInfo.dataIndex)) {
            return null;
        }
        return proxyState.getRealm().get(NotificationData.class,
            proxyState.getRow().getLink(columnInfo.dataIndex),
            false, Collections.<String>emptyList());
    }

    /**
     * Same link rules as the User setters, but the target must be a NotificationData managed by
     * this Realm instance.
     */
    @Override
    public void realmSet$data(NotificationData value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // Skipped when the caller supplies data itself after construction.
            if (proxyState.getExcludeFields().contains("data")) {
                return;
            }
            // An unmanaged NotificationData default is stored with copyToRealm before being
            // linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.dataIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.getTable().setLink(columnInfo.dataIndex, row.getIndex(),
                    ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex(), true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.dataIndex);
            } else {
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm() != proxyState.getRealm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.getRow().setLink(columnInfo.dataIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getIndex());
            }
        }
    }

    /**
     * message string read after the Realm validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$message() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.messageIndex);
    }

    /**
     * Null clears message in both the construction and the normal path.
     */
    @Override
    public void realmSet$message(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.messageIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.messageIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.messageIndex);
            } else {
                proxyState.getRow().setString(columnInfo.messageIndex, value);
            }
        }
    }

    /**
     * uri is a plain string column; no parsing or format check is done.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$uri() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.uriIndex);
    }

    /**
     * Last of the string setters, following the same pattern as realmSet$message.
     */
    @Override
    public void realmSet$uri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.uriIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.uriIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.uriIndex);
            } else {
                proxyState.getRow().setString(columnInfo.uriIndex, value);
            }
        }
    }

    /**
     * Adds the Notification class to realmSchema if it is absent, otherwise returns the existing
     * definition. The link targets User and NotificationData are created through their own proxies
     * before each link column is added, since a link column needs its target class.
     */
    public static RealmObjectSchema createSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.contains("Notification")) {
            realmObjectSchema = realmSchema.create("Notification");
            // Only id gets all three flags set, and user_id is the only other field with the last
            // flag set. validateTable correspondingly requires id to be an indexed primary key and
            // user_id to be non-nullable, while every other value column must be nullable.
            realmObjectSchema.add("id", RealmFieldType.INTEGER, true, true, true);
            realmObjectSchema.add("multiplicity", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("subject_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("subject_id", RealmFieldType.INTEGER, false, false, false);
            realmObjectSchema.add("event_type", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("event_user_id", RealmFieldType.INTEGER, false, false, false);
            // Makes sure the User class exists before event_user is added as a link to it.
            if (!realmSchema.contains("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("event_user", RealmFieldType.OBJECT, realmSchema.get("User"));
            realmObjectSchema.add("created_at", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("visited", RealmFieldType.BOOLEAN, false, false, false);
            realmObjectSchema.add("user_id", RealmFieldType.INTEGER, false, false, true);
            // The same guard before the user link column.
            if (!realmSchema.contains("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("user", RealmFieldType.OBJECT, realmSchema.get("User"));
            // NotificationData must exist before the data link column is added.
            if (!realmSchema.contains("NotificationData")) {
                NotificationDataRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("data", RealmFieldType.OBJECT, realmSchema.get("NotificationData"));
            realmObjectSchema.add("message", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("uri", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        // An existing definition is returned as is; no columns are added or checked here.
        return realmSchema.get("Notification");
    }

    /**
     * Checks that the stored Notification table matches this class and returns its resolved column
     * indices. Each mismatch throws RealmMigrationNeededException naming the field, except a null
     * stored in a nullable id column, which throws IllegalStateException. The checks run in a
     * fixed order, so only the first mismatch is reported.
     */
    public static NotificationColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Table names carry the 'class_' prefix, as getTableName also shows.
        if (!sharedRealm.hasTable("class_Notification")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Notification' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Notification");
        final long columnCount = table.getColumnCount();
        // Exactly 14 columns is the normal case. Fewer always fails; more is only logged when
        // allowExtraColumns is set. Example: 15 columns with allowExtraColumns true logs 'expected
        // 14 but was 15' and continues, while 13 columns throws.
        if (columnCount != 14) {
            if (columnCount < 14) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 14 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 14 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 14 but was " + columnCount);
            }
        }
        // Name-to-type map of every column, extra ones included, used by the per-field type checks
        // below.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Indices are resolved before the primary key checks because those compare against
        // columnInfo.idIndex.
        final NotificationColumnInfo columnInfo = new NotificationColumnInfo(sharedRealm.getPath(), table);

        // A table without a primary key fails, as does one whose primary key sits on a column
        // other than id.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        } else {
            // Compares column positions; for example a primary key on column 3 while id is column
            // 0 reports the name of column 3 in the message.
            if (table.getPrimaryKey() != columnInfo.idIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field id");
            }
        }

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // Only a nullable id column is scanned for nulls; findFirstNull returning NO_MATCH means
        // none exist.
        if (table.isNullable(columnInfo.idIndex) && table.findFirstNull(columnInfo.idIndex) != Table.NO_MATCH) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // The primary key column must also carry a search index.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("multiplicity")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'multiplicity' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("multiplicity") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Integer' for field 'multiplicity' in existing Realm file.");
        }
        // Boxed and String fields must be nullable columns; a non-nullable column fails here even
        // when its type matches.
        if (!table.isNullable(columnInfo.multiplicityIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'multiplicity' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'multiplicity' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("subject_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'subject_type' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.subjectTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_type' is required. Either set @Required to field 'subject_type' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("subject_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'subject_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("subject_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'subject_id' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.subjectIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'subject_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'subject_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("event_type")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'event_type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'event_type' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.eventTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'event_type' is required. Either set @Required to field 'event_type' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("event_user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'event_user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event_user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Long' for field 'event_user_id' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.eventUserIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'event_user_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'event_user_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("event_user")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'event_user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Each link column is checked in three steps: its type must be OBJECT, the target table
        // must exist, and the link's actual target must have the same schema as that table.
        if (columnTypes.get("event_user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'User' for field 'event_user'");
        }
        if (!sharedRealm.hasTable("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_User' for field 'event_user'");
        }
        Table eventUserTable = sharedRealm.getTable("class_User");
        // hasSameSchema compares the link's stored target with class_User, catching a link that
        // points to some other table.
        if (!table.getLinkTarget(columnInfo.eventUserIndex).hasSameSchema(eventUserTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'event_user': '" + table.getLinkTarget(columnInfo.eventUserIndex).getName() + "' expected - was '" + eventUserTable.getName() + "'");
        }

        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'created_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("created_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'created_at' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.createdAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'created_at' is required. Either set @Required to field 'created_at' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("visited")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'visited' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("visited") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Boolean' for field 'visited' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.visitedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'visited' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'visited' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user_id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'user_id' in existing Realm file.");
        }
        // The reverse rule for the primitive user_id: a nullable column fails, since a primitive
        // long cannot hold null.
        if (table.isNullable(columnInfo.userIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'user_id' does support null values in the existing Realm file. Use corresponding boxed type for field 'user_id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'User' for field 'user'");
        }
        if (!sharedRealm.hasTable("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_User' for field 'user'");
        }
        Table userTable = sharedRealm.getTable("class_User");
        if (!table.getLinkTarget(columnInfo.userIndex).hasSameSchema(userTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'user': '" + table.getLinkTarget(columnInfo.userIndex).getName() + "' expected - was '" + userTable.getName() + "'");
        }

        if (!columnTypes.containsKey("data")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'data' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("data") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'NotificationData' for field 'data'");
        }
        // Same three-step link check, here against class_NotificationData.
        if (!sharedRealm.hasTable("class_NotificationData")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_NotificationData' for field 'data'");
        }
        Table dataTable = sharedRealm.getTable("class_NotificationData");
        if (!table.getLinkTarget(columnInfo.dataIndex).hasSameSchema(dataTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'data': '" + table.getLinkTarget(columnInfo.dataIndex).getName() + "' expected - was '" + dataTable.getName() + "'");
        }

        if (!columnTypes.containsKey("message")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'message' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("message") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'message' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.messageIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'message' is required. Either set @Required to field 'message' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("uri")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'uri' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uri") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'uri' in existing Realm file.");
        }
        if (!table.isNullable(columnInfo.uriIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'uri' is required. Either set @Required to field 'uri' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check passed; the caller receives the indices built above.
        return columnInfo;
    }

    /**
     * The 'class_'-prefixed name of this class's table.
     */
    public static String getTableName() {
        return "class_Notification";
    }

    /**
     * The 14 field names in schema column order, wrapped unmodifiable so the shared list cannot be
     * altered.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("multiplicity");
        fieldNames.add("subject_type");
        fieldNames.add("subject_id");
        fieldNames.add("event_type");
        fieldNames.add("event_user_id");
        fieldNames.add("event_user");
        fieldNames.add("created_at");
        fieldNames.add("visited");
        fieldNames.add("user_id");
        fieldNames.add("user");
        fieldNames.add("data");
        fieldNames.add("message");
        fieldNames.add("uri");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Builds or updates a managed Notification from JSON. With update set and a non-null id
     * matching an existing row, that row is reused; otherwise a new object is created with the
     * JSON id. Each key present in the JSON is then applied through the setters: an absent key
     * leaves the field as it is, and a JSON null clears it.
     */
    @SuppressWarnings("cast")
    public static com.cylalia.savarin.app.models.Notification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link names present in the JSON so their construction-time defaults are
        // skipped and the JSON values win.
        final List<String> excludeFields = new ArrayList<String>(3);
        com.cylalia.savarin.app.models.Notification obj = null;
        if (update) {
            Table table = realm.getTable(com.cylalia.savarin.app.models.Notification.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true for a missing key, so without an id rowIndex stays
            // NO_MATCH and the creation branch below rejects the JSON.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // Matched row: wrap it in a proxy through the thread-local context with default values
            // off, so no model defaults overwrite stored data.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.cylalia.savarin.app.models.Notification.class), false, Collections.<String> emptyList());
                    obj = new io.realm.NotificationRealmProxy();
                } finally {
                    // Clearing in finally leaves no stale context on this thread, even if
                    // construction throws.
                    objectContext.clear();
                }
            }
        }
        // No existing row was found, or update is false, so a new object is created.
        if (obj == null) {
            if (json.has("event_user")) {
                excludeFields.add("event_user");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("data")) {
                excludeFields.add("data");
            }
            // A present but null id passes null as the primary key value; an absent id throws
            // below.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.NotificationRealmProxy) realm.createObjectInternal(com.cylalia.savarin.app.models.Notification.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.NotificationRealmProxy) realm.createObjectInternal(com.cylalia.savarin.app.models.Notification.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Example: {"id":5,"multiplicity":null} with update true and row 5 present clears
        // multiplicity and leaves every other field of row 5 unchanged.
        if (json.has("multiplicity")) {
            if (json.isNull("multiplicity")) {
                ((NotificationRealmProxyInterface) obj).realmSet$multiplicity(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$multiplicity((int) json.getInt("multiplicity"));
            }
        }
        if (json.has("subject_type")) {
            if (json.isNull("subject_type")) {
                ((NotificationRealmProxyInterface) obj).realmSet$subject_type(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$subject_type((String) json.getString("subject_type"));
            }
        }
        if (json.has("subject_id")) {
            if (json.isNull("subject_id")) {
                ((NotificationRealmProxyInterface) obj).realmSet$subject_id(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$subject_id((long) json.getLong("subject_id"));
            }
        }
        if (json.has("event_type")) {
            if (json.isNull("event_type")) {
                ((NotificationRealmProxyInterface) obj).realmSet$event_type(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$event_type((String) json.getString("event_type"));
            }
        }
        if (json.has("event_user_id")) {
            if (json.isNull("event_user_id")) {
                ((NotificationRealmProxyInterface) obj).realmSet$event_user_id(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$event_user_id((long) json.getLong("event_user_id"));
            }
        }
        // A nested event_user object is itself created or updated through UserRealmProxy with the
        // same update flag, then linked.
        if (json.has("event_user")) {
            if (json.isNull("event_user")) {
                ((NotificationRealmProxyInterface) obj).realmSet$event_user(null);
            } else {
                com.cylalia.savarin.app.models.User eventUserObj = io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("event_user"), update);
                ((NotificationRealmProxyInterface) obj).realmSet$event_user(eventUserObj);
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                ((NotificationRealmProxyInterface) obj).realmSet$created_at(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$created_at((String) json.getString("created_at"));
            }
        }
        if (json.has("visited")) {
            if (json.isNull("visited")) {
                ((NotificationRealmProxyInterface) obj).realmSet$visited(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$visited((boolean) json.getBoolean("visited"));
            }
        }
        // user_id is primitive, so an explicit JSON null is rejected rather than stored.
        if (json.has("user_id")) {
            if (json.isNull("user_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'user_id' to null.");
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$user_id((long) json.getLong("user_id"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                ((NotificationRealmProxyInterface) obj).realmSet$user(null);
            } else {
                com.cylalia.savarin.app.models.User userObj = io.realm.UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                ((NotificationRealmProxyInterface) obj).realmSet$user(userObj);
            }
        }
        if (json.has("data")) {
            if (json.isNull("data")) {
                ((NotificationRealmProxyInterface) obj).realmSet$data(null);
            } else {
                // Nested data JSON goes through NotificationDataRealmProxy with the same update
                // flag before linking.
                com.cylalia.savarin.app.models.NotificationData dataObj = io.realm.NotificationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("data"), update);
                ((NotificationRealmProxyInterface) obj).realmSet$data(dataObj);
            }
        }
        if (json.has("message")) {
            if (json.isNull("message")) {
                ((NotificationRealmProxyInterface) obj).realmSet$message(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$message((String) json.getString("message"));
            }
        }
        if (json.has("uri")) {
            if (json.isNull("uri")) {
                ((NotificationRealmProxyInterface) obj).realmSet$uri(null);
            } else {
                ((NotificationRealmProxyInterface) obj).realmSet$uri((String) json.getString("uri"));
            }
        }
        // Returns either the proxy over the reused row or the newly created object; both are
        // managed by realm.
        return obj;
    }

    /**
     * Entry point for copying a Notification into realm. Objects from another thread's Realm are
     * rejected, objects managed by a Realm with the same path are returned unchanged, and objects
     * already copied in this operation come from cache. With update set, an existing row with the
     * same id is updated in place; otherwise copy creates a new row.
     */
    public static com.cylalia.savarin.app.models.Notification copyOrUpdate(Realm realm, com.cylalia.savarin.app.models.Notification object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Unmanaged model objects are not proxies and pass both checks. The thread check comes
        // first, so a foreign-thread object fails even when its path matches.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives in this Realm's file, so nothing is copied
        // and update is not applied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed counterparts for the whole operation,
        // including nested calls made by copy and update.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.cylalia.savarin.app.models.Notification) cachedRealmObject;
        }

        com.cylalia.savarin.app.models.Notification realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.cylalia.savarin.app.models.Notification.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Looks up by the source object's id; for example id 12 finds the row whose primary
            // key is 12, or NO_MATCH.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((NotificationRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.cylalia.savarin.app.models.Notification.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.NotificationRealmProxy();
                    // The cache entry is recorded before update runs, so nested links that lead
                    // back to this object reuse it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No matching row: fall back to creating a new one even though update was
                // requested.
                canUpdate = false;
            }
        }

        // canUpdate stays true only when an existing row was found and bound to realmObject.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row with the source's id and copies every field into it. Each link is
     * looked up in cache first, then copied or updated through the target's proxy with the
     * caller's update flag.
     */
    public static com.cylalia.savarin.app.models.Notification copy(Realm realm, com.cylalia.savarin.app.models.Notification newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.cylalia.savarin.app.models.Notification) cachedRealmObject;
        } else {
            // The id is passed at creation because realmSet$id rejects any change once the object
            // is built.
            com.cylalia.savarin.app.models.Notification realmObject = realm.createObjectInternal(com.cylalia.savarin.app.models.Notification.class, ((NotificationRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Registered in cache before any link is copied, so a cycle that leads back to
            // newObject ends at this entry.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((NotificationRealmProxyInterface) realmObject).realmSet$multiplicity(((NotificationRealmProxyInterface) newObject).realmGet$multiplicity());
            ((NotificationRealmProxyInterface) realmObject).realmSet$subject_type(((NotificationRealmProxyInterface) newObject).realmGet$subject_type());
            ((NotificationRealmProxyInterface) realmObject).realmSet$subject_id(((NotificationRealmProxyInterface) newObject).realmGet$subject_id());
            ((NotificationRealmProxyInterface) realmObject).realmSet$event_type(((NotificationRealmProxyInterface) newObject).realmGet$event_type());
            ((NotificationRealmProxyInterface) realmObject).realmSet$event_user_id(((NotificationRealmProxyInterface) newObject).realmGet$event_user_id());

            // Handle relations
            com.cylalia.savarin.app.models.User eventUserObj = ((NotificationRealmProxyInterface) newObject).realmGet$event_user();
            // A null link in the source is written as an explicit null on the new object.
            if (eventUserObj != null) {
                // An object already copied during this operation is linked directly instead of
                // being copied again.
                com.cylalia.savarin.app.models.User cacheeventUser = (com.cylalia.savarin.app.models.User) cache.get(eventUserObj);
                if (cacheeventUser != null) {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(cacheeventUser);
                } else {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(UserRealmProxy.copyOrUpdate(realm, eventUserObj, update, cache));
                }
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(null);
            }
            ((NotificationRealmProxyInterface) realmObject).realmSet$created_at(((NotificationRealmProxyInterface) newObject).realmGet$created_at());
            ((NotificationRealmProxyInterface) realmObject).realmSet$visited(((NotificationRealmProxyInterface) newObject).realmGet$visited());
            ((NotificationRealmProxyInterface) realmObject).realmSet$user_id(((NotificationRealmProxyInterface) newObject).realmGet$user_id());

            // Handle relations
            com.cylalia.savarin.app.models.User userObj = ((NotificationRealmProxyInterface) newObject).realmGet$user();
            if (userObj != null) {
                com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(userObj);
                if (cacheuser != null) {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$user(cacheuser);
                } else {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
                }
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$user(null);
            }

            // Handle relations
            com.cylalia.savarin.app.models.NotificationData dataObj = ((NotificationRealmProxyInterface) newObject).realmGet$data();
            if (dataObj != null) {
                com.cylalia.savarin.app.models.NotificationData cachedata = (com.cylalia.savarin.app.models.NotificationData) cache.get(dataObj);
                if (cachedata != null) {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$data(cachedata);
                } else {
                    ((NotificationRealmProxyInterface) realmObject).realmSet$data(NotificationDataRealmProxy.copyOrUpdate(realm, dataObj, update, cache));
                }
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$data(null);
            }
            ((NotificationRealmProxyInterface) realmObject).realmSet$message(((NotificationRealmProxyInterface) newObject).realmGet$message());
            ((NotificationRealmProxyInterface) realmObject).realmSet$uri(((NotificationRealmProxyInterface) newObject).realmGet$uri());
            // Returns the managed copy that is also stored in cache.
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Notification from a managed one, following links down to maxDepth. cache
     * keeps one unmanaged object per source so shared or cyclic links yield shared objects.
     * Example with maxDepth 1: the Notification at depth 0 gets its User and NotificationData
     * copied at depth 1, but their own links, at depth 2, become null.
     */
    public static com.cylalia.savarin.app.models.Notification createDetachedCopy(com.cylalia.savarin.app.models.Notification realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Also ends the recursion on empty links, because each link copy passes the linked object
        // straight in.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.cylalia.savarin.app.models.Notification standaloneObject;
        // A copy made at an equal or shallower depth already has at least as many levels filled
        // in, so it is returned as is.
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.cylalia.savarin.app.models.Notification)cachedObject.object;
            } else {
                // Seen before only at a deeper level: reuse the same object but refill it from
                // this shallower depth. Example: first reached at depth 3 with maxDepth 3 (links
                // null), later at depth 1, it is refilled with links copied at depth 2.
                standaloneObject = (com.cylalia.savarin.app.models.Notification)cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // A plain model object, not a proxy, so its setters store values in the object itself.
            standaloneObject = new com.cylalia.savarin.app.models.Notification();
            // Cached before the fields are copied so links that cycle back find it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        }
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$id(((NotificationRealmProxyInterface)realmObject).realmGet$id());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$multiplicity(((NotificationRealmProxyInterface)realmObject).realmGet$multiplicity());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$subject_type(((NotificationRealmProxyInterface)realmObject).realmGet$subject_type());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$subject_id(((NotificationRealmProxyInterface)realmObject).realmGet$subject_id());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$event_type(((NotificationRealmProxyInterface)realmObject).realmGet$event_type());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$event_user_id(((NotificationRealmProxyInterface)realmObject).realmGet$event_user_id());

        // Deep copy of event_user
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$event_user(UserRealmProxy.createDetachedCopy(((NotificationRealmProxyInterface)realmObject).realmGet$event_user(), currentDepth + 1, maxDepth, cache));
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$created_at(((NotificationRealmProxyInterface)realmObject).realmGet$created_at());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$visited(((NotificationRealmProxyInterface)realmObject).realmGet$visited());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$user_id(((NotificationRealmProxyInterface)realmObject).realmGet$user_id());

        // Deep copy of user
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$user(UserRealmProxy.createDetachedCopy(((NotificationRealmProxyInterface)realmObject).realmGet$user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of data
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$data(NotificationDataRealmProxy.createDetachedCopy(((NotificationRealmProxyInterface)realmObject).realmGet$data(), currentDepth + 1, maxDepth, cache));
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$message(((NotificationRealmProxyInterface)realmObject).realmGet$message());
        ((NotificationRealmProxyInterface)standaloneObject).realmSet$uri(((NotificationRealmProxyInterface)realmObject).realmGet$uri());
        // The values were copied, so later changes to the managed row do not appear in this
        // object.
        return standaloneObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with the values of newObject; id
     * is left alone because it already matched. Links are looked up in cache first and otherwise
     * resolved with update true.
     */
    static com.cylalia.savarin.app.models.Notification update(Realm realm, com.cylalia.savarin.app.models.Notification realmObject, com.cylalia.savarin.app.models.Notification newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((NotificationRealmProxyInterface) realmObject).realmSet$multiplicity(((NotificationRealmProxyInterface) newObject).realmGet$multiplicity());
        ((NotificationRealmProxyInterface) realmObject).realmSet$subject_type(((NotificationRealmProxyInterface) newObject).realmGet$subject_type());
        ((NotificationRealmProxyInterface) realmObject).realmSet$subject_id(((NotificationRealmProxyInterface) newObject).realmGet$subject_id());
        ((NotificationRealmProxyInterface) realmObject).realmSet$event_type(((NotificationRealmProxyInterface) newObject).realmGet$event_type());
        ((NotificationRealmProxyInterface) realmObject).realmSet$event_user_id(((NotificationRealmProxyInterface) newObject).realmGet$event_user_id());
        // A cached managed User is used first; otherwise copyOrUpdate with update true updates or
        // creates it.
        com.cylalia.savarin.app.models.User eventUserObj = ((NotificationRealmProxyInterface) newObject).realmGet$event_user();
        if (eventUserObj != null) {
            com.cylalia.savarin.app.models.User cacheeventUser = (com.cylalia.savarin.app.models.User) cache.get(eventUserObj);
            if (cacheeventUser != null) {
                ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(cacheeventUser);
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(UserRealmProxy.copyOrUpdate(realm, eventUserObj, true, cache));
            }
        } else {
            ((NotificationRealmProxyInterface) realmObject).realmSet$event_user(null);
        }
        ((NotificationRealmProxyInterface) realmObject).realmSet$created_at(((NotificationRealmProxyInterface) newObject).realmGet$created_at());
        ((NotificationRealmProxyInterface) realmObject).realmSet$visited(((NotificationRealmProxyInterface) newObject).realmGet$visited());
        ((NotificationRealmProxyInterface) realmObject).realmSet$user_id(((NotificationRealmProxyInterface) newObject).realmGet$user_id());
        // Same resolution for the user link.
        com.cylalia.savarin.app.models.User userObj = ((NotificationRealmProxyInterface) newObject).realmGet$user();
        if (userObj != null) {
            com.cylalia.savarin.app.models.User cacheuser = (com.cylalia.savarin.app.models.User) cache.get(userObj);
            if (cacheuser != null) {
                ((NotificationRealmProxyInterface) realmObject).realmSet$user(cacheuser);
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        } else {
            ((NotificationRealmProxyInterface) realmObject).realmSet$user(null);
        }
        // Same resolution for the data link, through NotificationDataRealmProxy.
        com.cylalia.savarin.app.models.NotificationData dataObj = ((NotificationRealmProxyInterface) newObject).realmGet$data();
        if (dataObj != null) {
            com.cylalia.savarin.app.models.NotificationData cachedata = (com.cylalia.savarin.app.models.NotificationData) cache.get(dataObj);
            if (cachedata != null) {
                ((NotificationRealmProxyInterface) realmObject).realmSet$data(cachedata);
            } else {
                ((NotificationRealmProxyInterface) realmObject).realmSet$data(NotificationDataRealmProxy.copyOrUpdate(realm, dataObj, true, cache));
            }
        } else {
            ((NotificationRealmProxyInterface) realmObject).realmSet$data(null);
        }
        ((NotificationRealmProxyInterface) realmObject).realmSet$message(((NotificationRealmProxyInterface) newObject).realmGet$message());
        ((NotificationRealmProxyInterface) realmObject).realmSet$uri(((NotificationRealmProxyInterface) newObject).realmGet$uri());
        // Returns the same managed object it was given.
        return realmObject;
    }

    /**
     * Renders every field, but links only by class name ('User', 'NotificationData') or 'null', so
     * the text never recurses into linked objects. Example: Notification =
     * [{id:5},{multiplicity:null},...,{uri:null}].
     */
    @Override
    public String toString() {
        // An object whose row can no longer be read, such as a deleted one, prints 'Invalid
        // object' instead of touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Notification = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{multiplicity:");
        // Each nullable getter is called twice, once to test and once to append; both calls read
        // the same row.
        stringBuilder.append(realmGet$multiplicity() != null ? realmGet$multiplicity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_type:");
        stringBuilder.append(realmGet$subject_type() != null ? realmGet$subject_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subject_id:");
        stringBuilder.append(realmGet$subject_id() != null ? realmGet$subject_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_type:");
        stringBuilder.append(realmGet$event_type() != null ? realmGet$event_type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_user_id:");
        stringBuilder.append(realmGet$event_user_id() != null ? realmGet$event_user_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event_user:");
        // A present link prints only the literal 'User'.
        stringBuilder.append(realmGet$event_user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at() != null ? realmGet$created_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{visited:");
        stringBuilder.append(realmGet$visited() != null ? realmGet$visited() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user_id:");
        // The primitive fields id and user_id are appended directly, with no null branch.
        stringBuilder.append(realmGet$user_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{data:");
        stringBuilder.append(realmGet$data() != null ? "NotificationData" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{message:");
        stringBuilder.append(realmGet$message() != null ? realmGet$message() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uri:");
        stringBuilder.append(realmGet$uri() != null ? realmGet$uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState so other proxies can check the Realm and row of a value being linked.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the underlying row (Realm path, table name and row index) with the
     * 17/31 scheme, matching what equals compares.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR with its upper half; for example row index
        // 5 contributes 5 ^ (5 >>> 32) = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equal exactly when both proxies point to the same row index of the same table in Realms with
     * the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means an unmanaged Notification never equals a proxy, even with
        // identical values.
        if (o == null || getClass() != o.getClass()) return false;

        NotificationRealmProxy aNotification = (NotificationRealmProxy)o;

        String path = proxyState.getRealm().getPath();
        String otherPath = aNotification.proxyState.getRealm().getPath();
        // Null-safe path comparison; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aNotification.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, once path and table name agree.
        if (proxyState.getRow().getIndex() != aNotification.proxyState.getRow().getIndex()) return false;

        return true;
    }

}
