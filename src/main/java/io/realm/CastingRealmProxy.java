/*
 * Maps a Casting onto one row of the class_Casting table: each realmGet$ or realmSet$ method reads
 * or writes one of 23 columns through the Row in proxyState, at indices cached in ColumnInfo.
 * Static methods declare the schema, check an existing table against it, fill a Casting from JSON,
 * copy or merge another Casting in with a shared cache map, and build an unmanaged copy cut off at
 * a depth. Link fields pass their targets to the LocationW, User, Application, CastingCounters and
 * Mention proxies. a() sets up instance state from the BaseRealm.g_3 context that the static
 * methods fill around each new CastingRealmProxy().
 */
package io.realm;

import com.cylalia.savarin.app.models.Application;
import com.cylalia.savarin.app.models.Casting;
import com.cylalia.savarin.app.models.CastingCounters;
import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.Mention;
import com.cylalia.savarin.app.models.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CastingRealmProxy extends com.cylalia.savarin.app.models.Casting implements CastingRealmProxyInterface,  RealmObjectProxy {

    /**
     * Column names in the same order as the ColumnInfo fields and the createRealmObjectSchema
     * calls. The strings, self_appliction included, are the exact names that validateTable and the
     * JSON keys use, so a rename here alone no longer matches them.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in a static block, so the list is complete before any code can read FIELD_NAMES.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("description");
        fieldNames.add("cover_url");
        fieldNames.add("performance_starts_at");
        fieldNames.add("performance_ends_at");
        fieldNames.add("budget");
        fieldNames.add("booking_code");
        fieldNames.add("state");
        fieldNames.add("ends_at");
        fieldNames.add("location");
        fieldNames.add("owner_id");
        fieldNames.add("owner");
        fieldNames.add("venue_id");
        fieldNames.add("venue");
        fieldNames.add("organizer");
        fieldNames.add("self_applied");
        fieldNames.add("self_appliction");
        fieldNames.add("selected_application");
        fieldNames.add("counters");
        fieldNames.add("organizer_mention");
        fieldNames.add("venue_mention");
        fieldNames.add("is_unselectable");
        // Wrapped read-only, so a caller that calls add or remove on FIELD_NAMES gets
        // UnsupportedOperationException instead of changing the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds one long column index per Casting field for the table this proxy reads, so the
     * accessors use fixed numbers instead of looking columns up by name on each call. Both clone()
     * and b() hand back copy().
     */
    static final class ColumnInfo extends io.realm.internal.ColumnInfo implements Cloneable{

        /**
         * One index per column, in FIELD_NAMES order. Only the constructor and a(ColumnInfo)
         * assign them; the accessors only read them.
         */
        public long idIndex;
        public long titleIndex;
        public long descriptionIndex;
        public long coverUrlIndex;
        public long performanceStartsAtIndex;
        public long performanceEndsAtIndex;
        public long budgetIndex;
        public long bookingCodeIndex;
        public long stateIndex;
        public long endsAtIndex;
        public long locationIndex;
        public long ownerIdIndex;
        public long ownerIndex;
        public long venueIdIndex;
        public long venueIndex;
        public long organizerIndex;
        public long selfAppliedIndex;
        public long selfApplictionIndex;
        public long selectedApplicationIndex;
        public long countersIndex;
        public long organizerMentionIndex;
        public long venueMentionIndex;
        public long isUnselectableIndex;

        /**
         * Overrides b() to return copy(), so a caller holding the base type gets back the value of
         * copy(), already cast to this class.
         */
        @Override
        public io.realm.internal.ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Resolves each of the 23 columns by calling a(path, table, "Casting", name), keeps the
         * result both in its field and in indicesMap under the same name, then passes the map to
         * a(indicesMap). Field and map entry are set in pairs. Adding a column means a new field,
         * a new pair of lines here and a new line in a(ColumnInfo).
         */
        ColumnInfo(String path, Table table) {
            // HashMap rounds capacity 23 up to 32 buckets, and 32 times the 0.75 load factor gives
            // a threshold of 24, so the 23 puts below fit without a resize.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(23);
            this.idIndex = a(path, table, "Casting", "id");
            indicesMap.put("id", this.idIndex);
            this.titleIndex = a(path, table, "Casting", "title");
            indicesMap.put("title", this.titleIndex);
            this.descriptionIndex = a(path, table, "Casting", "description");
            indicesMap.put("description", this.descriptionIndex);
            this.coverUrlIndex = a(path, table, "Casting", "cover_url");
            indicesMap.put("cover_url", this.coverUrlIndex);
            this.performanceStartsAtIndex = a(path, table, "Casting", "performance_starts_at");
            indicesMap.put("performance_starts_at", this.performanceStartsAtIndex);
            this.performanceEndsAtIndex = a(path, table, "Casting", "performance_ends_at");
            indicesMap.put("performance_ends_at", this.performanceEndsAtIndex);
            this.budgetIndex = a(path, table, "Casting", "budget");
            indicesMap.put("budget", this.budgetIndex);
            this.bookingCodeIndex = a(path, table, "Casting", "booking_code");
            indicesMap.put("booking_code", this.bookingCodeIndex);
            this.stateIndex = a(path, table, "Casting", "state");
            indicesMap.put("state", this.stateIndex);
            this.endsAtIndex = a(path, table, "Casting", "ends_at");
            indicesMap.put("ends_at", this.endsAtIndex);
            this.locationIndex = a(path, table, "Casting", "location");
            indicesMap.put("location", this.locationIndex);
            this.ownerIdIndex = a(path, table, "Casting", "owner_id");
            indicesMap.put("owner_id", this.ownerIdIndex);
            this.ownerIndex = a(path, table, "Casting", "owner");
            indicesMap.put("owner", this.ownerIndex);
            this.venueIdIndex = a(path, table, "Casting", "venue_id");
            indicesMap.put("venue_id", this.venueIdIndex);
            this.venueIndex = a(path, table, "Casting", "venue");
            indicesMap.put("venue", this.venueIndex);
            this.organizerIndex = a(path, table, "Casting", "organizer");
            indicesMap.put("organizer", this.organizerIndex);
            this.selfAppliedIndex = a(path, table, "Casting", "self_applied");
            indicesMap.put("self_applied", this.selfAppliedIndex);
            this.selfApplictionIndex = a(path, table, "Casting", "self_appliction");
            indicesMap.put("self_appliction", this.selfApplictionIndex);
            this.selectedApplicationIndex = a(path, table, "Casting", "selected_application");
            indicesMap.put("selected_application", this.selectedApplicationIndex);
            this.countersIndex = a(path, table, "Casting", "counters");
            indicesMap.put("counters", this.countersIndex);
            this.organizerMentionIndex = a(path, table, "Casting", "organizer_mention");
            indicesMap.put("organizer_mention", this.organizerMentionIndex);
            this.venueMentionIndex = a(path, table, "Casting", "venue_mention");
            indicesMap.put("venue_mention", this.venueMentionIndex);
            this.isUnselectableIndex = a(path, table, "Casting", "is_unselectable");
            indicesMap.put("is_unselectable", this.isUnselectableIndex);

            // Runs after all 23 puts, so it receives the complete name-to-index map.
            a(indicesMap);
        }

        /**
         * Overwrites every index field with the values from another ColumnInfo. That object must
         * be a CastingRealmProxy.ColumnInfo, or the cast throws ClassCastException. The field list
         * here must match the constructor's, or the missed column keeps its old index.
         */
        @Override
        public final void a(io.realm.internal.ColumnInfo other) {
            final CastingRealmProxy.ColumnInfo otherInfo = (CastingRealmProxy.ColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.titleIndex = otherInfo.titleIndex;
            this.descriptionIndex = otherInfo.descriptionIndex;
            this.coverUrlIndex = otherInfo.coverUrlIndex;
            this.performanceStartsAtIndex = otherInfo.performanceStartsAtIndex;
            this.performanceEndsAtIndex = otherInfo.performanceEndsAtIndex;
            this.budgetIndex = otherInfo.budgetIndex;
            this.bookingCodeIndex = otherInfo.bookingCodeIndex;
            this.stateIndex = otherInfo.stateIndex;
            this.endsAtIndex = otherInfo.endsAtIndex;
            this.locationIndex = otherInfo.locationIndex;
            this.ownerIdIndex = otherInfo.ownerIdIndex;
            this.ownerIndex = otherInfo.ownerIndex;
            this.venueIdIndex = otherInfo.venueIdIndex;
            this.venueIndex = otherInfo.venueIndex;
            this.organizerIndex = otherInfo.organizerIndex;
            this.selfAppliedIndex = otherInfo.selfAppliedIndex;
            this.selfApplictionIndex = otherInfo.selfApplictionIndex;
            this.selectedApplicationIndex = otherInfo.selectedApplicationIndex;
            this.countersIndex = otherInfo.countersIndex;
            this.organizerMentionIndex = otherInfo.organizerMentionIndex;
            this.venueMentionIndex = otherInfo.venueMentionIndex;
            this.isUnselectableIndex = otherInfo.isUnselectableIndex;

            // Hands otherInfo.c() to a(...) only after all 23 fields are copied, mirroring the
            // constructor's closing a(indicesMap) call.
            a(otherInfo.c());
        }

        /**
         * Calls super.b() and not b(): b() in this class returns copy(), so calling it here would
         * recurse until StackOverflowError.
         */
        public final CastingRealmProxy.ColumnInfo copy() {
            return (CastingRealmProxy.ColumnInfo) super.b();
        }
    }
    /**
     * Column indices for this instance. a() sets it from context.c(), and every accessor reads its
     * index through it, so it must be set before any realmGet$ or realmSet$ call.
     */
    private CastingRealmProxy.ColumnInfo columnInfo;
    /**
     * Holds the Row (proxyState.b()) and the realm (proxyState.a(), cast to Realm in the link
     * setters) behind this object. a() creates it, and c() hands it to code that sees this object
     * as a RealmObjectProxy.
     */
    private ProxyState<com.cylalia.savarin.app.models.Casting> proxyState;

    CastingRealmProxy() {
        proxyState.g();
    }

    /**
     * Sets up columnInfo and proxyState from the context object in BaseRealm.g_3. That is the same
     * context that copyOrUpdate and createOrUpdateUsingJsonObject fill through
     * objectContext.a(...) just before they create a CastingRealmProxy, so it must still hold this
     * object's values when a() runs.
     */
    @Override
    public void a() {
        // Runs only while proxyState is null, so a second call leaves the existing state and
        // column info untouched.
        if (proxyState == null) {
            final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
            this.columnInfo = (CastingRealmProxy.ColumnInfo) context.c();
            this.proxyState = new ProxyState<com.cylalia.savarin.app.models.Casting>(this);
            // Copies context.a(), b(), d() and e() into the new ProxyState in this order;
            // context.c() is not among them because it became columnInfo above.
            proxyState.a(context.a());
            proxyState.a(context.b());
            proxyState.a(context.d());
            proxyState.a(context.e());
        }
    }


    /**
     * Reads id as a primitive long with the row's f(index). Unlike owner_id there is no null test,
     * so it always returns a number.
     */
    public long realmGet$id() {
        proxyState.a().e();
        return proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * Neither branch writes value. In this class the id reaches a new row only as the key argument
     * that copy and createOrUpdateUsingJsonObject pass to realm.a(Casting.class, ...).
     */
    public void realmSet$id(long value) {
        if (this.proxyState.f()) {
            // the primary key is only set while the object is being created
        } else {
            // Outside the proxyState.f() case every call ends in RealmException once
            // proxyState.a().e() has run, even when the value equals the current id.
            this.proxyState.a().e();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * String columns are read with the row's k(index) at the cached index; the other eight string
     * getters differ only in the index they pass.
     */
    public String realmGet$title() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.titleIndex);
    }

    /**
     * Each string setter has this shape. When proxyState.f() is true, the write goes through the
     * row's table row.b(), with the row index row.c() and a trailing true, and only if
     * proxyState.c() also holds. Otherwise it goes straight to the row after proxyState.a().e().
     */
    public void realmSet$title(String value) {
        if (this.proxyState.f()) {
            // With proxyState.f() true but proxyState.c() false, the call does nothing, so the
            // value is dropped without an error.
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                // Null and non-null use different table calls: the three-argument a(index, row,
                // true) for null and the four-argument form that carries the string.
                if (value == null) {
                    row.b().a(this.columnInfo.titleIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.titleIndex, row.c(), value, true);
                }
            }
        } else {
            // Calls e() on proxyState.a() before the write, as every getter does before a read.
            this.proxyState.a().e();
            // A null value goes to the row's c(index) and a non-null one to a(index, value); both
            // target titleIndex.
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.titleIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.titleIndex, value);
            }
        }
    }

    /**
     * Same k(index) read as title, on descriptionIndex. A change to the read pattern has to be
     * made in all nine string getters together.
     */
    public String realmGet$description() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.descriptionIndex);
    }

    /**
     * Mirrors realmSet$title on descriptionIndex. createOrUpdateUsingJsonObject calls it with null
     * when the JSON holds an explicit null for description, and skips it when the key is absent.
     */
    public void realmSet$description(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.descriptionIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.descriptionIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.descriptionIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.descriptionIndex, value);
            }
        }
    }

    /**
     * cover_url is a plain String column; this class checks nothing about its content on read or
     * write.
     */
    public String realmGet$cover_url() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.coverUrlIndex);
    }

    /**
     * copy, update and createDetachedCopy all pass whatever realmGet$cover_url returns straight
     * into this setter, null included.
     */
    public void realmSet$cover_url(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.coverUrlIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.coverUrlIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.coverUrlIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.coverUrlIndex, value);
            }
        }
    }

    /**
     * performance_starts_at, performance_ends_at and ends_at are kept as Strings; this class
     * neither parses nor compares them.
     */
    public String realmGet$performance_starts_at() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.performanceStartsAtIndex);
    }

    public void realmSet$performance_starts_at(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.performanceStartsAtIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.performanceStartsAtIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.performanceStartsAtIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.performanceStartsAtIndex, value);
            }
        }
    }

    public String realmGet$performance_ends_at() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.performanceEndsAtIndex);
    }

    public void realmSet$performance_ends_at(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.performanceEndsAtIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.performanceEndsAtIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.performanceEndsAtIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.performanceEndsAtIndex, value);
            }
        }
    }

    /**
     * budget is stored as a String column, not a number, and is read back the same way.
     */
    public String realmGet$budget() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.budgetIndex);
    }

    public void realmSet$budget(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.budgetIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.budgetIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.budgetIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.budgetIndex, value);
            }
        }
    }

    public String realmGet$booking_code() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.bookingCodeIndex);
    }

    /**
     * Same write rules as title, on bookingCodeIndex: null clears the column in both branches.
     */
    public void realmSet$booking_code(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.bookingCodeIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.bookingCodeIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.bookingCodeIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.bookingCodeIndex, value);
            }
        }
    }

    public String realmGet$state() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.stateIndex);
    }

    /**
     * state is free text to this class; no set of allowed values is checked before the write.
     */
    public void realmSet$state(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.stateIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.stateIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.stateIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.stateIndex, value);
            }
        }
    }

    public String realmGet$ends_at() {
        this.proxyState.a().e();
        return this.proxyState.b().k(this.columnInfo.endsAtIndex);
    }

    public void realmSet$ends_at(String value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.endsAtIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.endsAtIndex, row.c(), value, true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.endsAtIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.endsAtIndex, value);
            }
        }
    }

    /**
     * Returns null when the row's a(locationIndex) is true. Otherwise it passes the link value
     * m(locationIndex) to the realm's a(LocationW.class, ..., false, emptyList) and casts the
     * result. Every link getter works this way, differing only in class and index.
     */
    public LocationW realmGet$location() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.locationIndex)) {
            return null;
        }
        return (LocationW) this.proxyState.a().a(LocationW.class, this.proxyState.b().m(this.columnInfo.locationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setters keep the two branches of the string setters and add checks on the target. It
     * must be valid, and its own proxy's realm must be the very same object as proxyState.a(),
     * because the comparison uses != by reference.
     */
    public void realmSet$location(LocationW value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                // Skips the write when the field name is in proxyState.d(). The names tested here
                // are the same strings that createOrUpdateUsingJsonObject collects in
                // excludeFields.
                if (this.proxyState.d().contains("location")) {
                    return;
                }

                // In this branch an unmanaged target is first passed through ((Realm)
                // proxyState.a()).a(value), and the result of that call is what gets linked, not
                // the caller's own object.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = (LocationW) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    // A null value goes to the row's o(index) and not through the table.
                    row.o(this.columnInfo.locationIndex);
                } else {
                    // Checked after the copy step, so this test applies to the object that step
                    // returned when a copy was made.
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    // Compared by reference, so the target must come from exactly the same realm
                    // object as this row.
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    // Writes the target's row index, read as value.c().b().c(), into locationIndex
                    // through the table, with this row's index and a trailing true.
                    row.b().b(this.columnInfo.locationIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            // Unlike the branch above, nothing is copied in here: null clears the link through
            // o(index), and any other value must already be managed and valid.
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.locationIndex);
                return;
            }
            // An unmanaged LocationW fails isManaged here, so callers outside the proxyState.f()
            // case get IllegalArgumentException unless they copy the object into the realm first.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Stores the link with the row's two-argument b(index, targetRowIndex).
            this.proxyState.b().b(this.columnInfo.locationIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Boxed Long read. When the row's b(ownerIdIndex) is true it returns null without reading.
     * Otherwise it boxes f(ownerIdIndex), so a stored 42 comes back as Long 42. Callers that unbox
     * the result must handle the null.
     */
    public Long realmGet$owner_id() {
        this.proxyState.a().e();
        return !this.proxyState.b().b(this.columnInfo.ownerIdIndex) ? Long.valueOf(this.proxyState.b().f(this.columnInfo.ownerIdIndex)) : null;
    }

    /**
     * Writes value.longValue(). Null takes the same clear calls as the string setters, and
     * owner_id changes independently of the owner link.
     */
    public void realmSet$owner_id(Long value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.ownerIdIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.ownerIdIndex, row.c(), value.longValue(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.ownerIdIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.ownerIdIndex, value.longValue());
            }
        }
    }

    /**
     * owner, venue and organizer all resolve User rows, so one User can sit behind more than one
     * of them. Each getter passes its own index to the realm's a(User.class, ...).
     */
    public User realmGet$owner() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.ownerIndex)) {
            return null;
        }
        return (User) this.proxyState.a().a(User.class, this.proxyState.b().m(this.columnInfo.ownerIndex), false, Collections.<String>emptyList());
    }

    /**
     * The skip test in the first branch checks the name "owner", not "owner_id", so excluding the
     * link still leaves owner_id writable.
     */
    public void realmSet$owner(User value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("owner")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (User) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.ownerIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.ownerIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.ownerIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.ownerIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Same boxed read as owner_id, on venueIdIndex. venue_id and the venue link are separate
     * columns, and setting one does not change the other.
     */
    public Long realmGet$venue_id() {
        this.proxyState.a().e();
        return !this.proxyState.b().b(this.columnInfo.venueIdIndex) ? Long.valueOf(this.proxyState.b().f(this.columnInfo.venueIdIndex)) : null;
    }

    public void realmSet$venue_id(Long value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.venueIdIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.venueIdIndex, row.c(), value.longValue(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.venueIdIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.venueIdIndex, value.longValue());
            }
        }
    }

    public User realmGet$venue() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.venueIndex)) {
            return null;
        }
        return (User) this.proxyState.a().a(User.class, this.proxyState.b().m(this.columnInfo.venueIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$owner on venueIndex. The skip name is "venue", so "venue_id" and
     * "venue_mention" in proxyState.d() do not block it.
     */
    public void realmSet$venue(User value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("venue")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (User) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.venueIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.venueIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.venueIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.venueIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    public User realmGet$organizer() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.organizerIndex)) {
            return null;
        }
        return (User) this.proxyState.a().a(User.class, this.proxyState.b().m(this.columnInfo.organizerIndex), false, Collections.<String>emptyList());
    }

    /**
     * organizer has no id column beside it, unlike owner and venue. Its companion
     * organizer_mention is a separate Mention link with its own setter.
     */
    public void realmSet$organizer(User value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("organizer")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (User) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.organizerIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.organizerIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.organizerIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.organizerIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Boolean read with the row's g(index), after the same b(index) test as owner_id. When that
     * test is true it yields null, not false, so unboxing callers must check.
     */
    public Boolean realmGet$self_applied() {
        this.proxyState.a().e();
        return !this.proxyState.b().b(this.columnInfo.selfAppliedIndex) ? Boolean.valueOf(this.proxyState.b().g(this.columnInfo.selfAppliedIndex)) : null;
    }

    /**
     * Stores value.booleanValue(); passing null takes the clear path instead.
     */
    public void realmSet$self_applied(Boolean value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.selfAppliedIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.selfAppliedIndex, row.c(), value.booleanValue(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.selfAppliedIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.selfAppliedIndex, value.booleanValue());
            }
        }
    }

    /**
     * Links to an Application row; selected_application below links to the same class at another
     * index.
     */
    public Application realmGet$self_appliction() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.selfApplictionIndex)) {
            return null;
        }
        return (Application) this.proxyState.a().a(Application.class, this.proxyState.b().m(this.columnInfo.selfApplictionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Skipped in the first branch when "self_appliction" is in proxyState.d(), matched by that
     * exact column name.
     */
    public void realmSet$self_appliction(Application value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("self_appliction")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (Application) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.selfApplictionIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.selfApplictionIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.selfApplictionIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.selfApplictionIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    public Application realmGet$selected_application() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.selectedApplicationIndex)) {
            return null;
        }
        return (Application) this.proxyState.a().a(Application.class, this.proxyState.b().m(this.columnInfo.selectedApplicationIndex), false, Collections.<String>emptyList());
    }

    /**
     * As with the other link setters, an unmanaged Application given in the proxyState.f() branch
     * is copied through the realm before linking, while in the other branch it throws
     * IllegalArgumentException.
     */
    public void realmSet$selected_application(Application value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("selected_application")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (Application) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.selectedApplicationIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.selectedApplicationIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.selectedApplicationIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.selectedApplicationIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * The proxy keeps no reference to the linked CastingCounters, so every call asks the realm
     * again with the current link value.
     */
    public CastingCounters realmGet$counters() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.countersIndex)) {
            return null;
        }
        return (CastingCounters) this.proxyState.a().a(CastingCounters.class, this.proxyState.b().m(this.columnInfo.countersIndex), false, Collections.<String>emptyList());
    }

    /**
     * An unmanaged CastingCounters given in the first branch is turned into a realm object by
     * ((Realm) proxyState.a()).a(value) before linking.
     */
    public void realmSet$counters(CastingCounters value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("counters")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (CastingCounters) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.countersIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.countersIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.countersIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.countersIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * organizer_mention and venue_mention both resolve Mention rows, each from its own column.
     */
    public Mention realmGet$organizer_mention() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.organizerMentionIndex)) {
            return null;
        }
        return (Mention) this.proxyState.a().a(Mention.class, this.proxyState.b().m(this.columnInfo.organizerMentionIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$organizer_mention(Mention value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("organizer_mention")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (Mention) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.organizerMentionIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.organizerMentionIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.organizerMentionIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.organizerMentionIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    public Mention realmGet$venue_mention() {
        this.proxyState.a().e();
        if (this.proxyState.b().a(this.columnInfo.venueMentionIndex)) {
            return null;
        }
        return (Mention) this.proxyState.a().a(Mention.class, this.proxyState.b().m(this.columnInfo.venueMentionIndex), false, Collections.<String>emptyList());
    }

    /**
     * Skipped in the first branch when "venue_mention" is in proxyState.d(); otherwise the same
     * checks as every other link setter.
     */
    public void realmSet$venue_mention(Mention value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                if (this.proxyState.d().contains("venue_mention")) {
                    return;
                }

                if (value != null && !RealmObject.isManaged(value)) {
                    value = (Mention) ((Realm) this.proxyState.a()).a(value);
                }

                final Row row = this.proxyState.b();
                if (value == null) {
                    row.o(this.columnInfo.venueMentionIndex);
                } else {
                    if (!RealmObject.isValid((RealmModel) value)) {
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    }
                    if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    }
                    row.b().b(this.columnInfo.venueMentionIndex, row.c(), ((RealmObjectProxy) value).c().b().c(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().o(this.columnInfo.venueMentionIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");

            }

            if (((RealmObjectProxy) value).c().a() != proxyState.a()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            this.proxyState.b().b(this.columnInfo.venueMentionIndex, ((RealmObjectProxy) value).c().b().c());
        }
    }

    /**
     * Same nullable Boolean read as self_applied, on isUnselectableIndex.
     */
    public Boolean realmGet$is_unselectable() {
        this.proxyState.a().e();
        return !this.proxyState.b().b(this.columnInfo.isUnselectableIndex) ? Boolean.valueOf(this.proxyState.b().g(this.columnInfo.isUnselectableIndex)) : null;
    }

    /**
     * is_unselectable accepts null as well as true and false; the null path clears the column as
     * owner_id's setter does.
     */
    public void realmSet$is_unselectable(Boolean value) {
        if (this.proxyState.f()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.b().a(this.columnInfo.isUnselectableIndex, row.c(), true);
                } else {
                    row.b().a(this.columnInfo.isUnselectableIndex, row.c(), value.booleanValue(), true);
                }
            }
        } else {
            this.proxyState.a().e();
            if (value == null) {
                this.proxyState.b().c(this.columnInfo.isUnselectableIndex);
            } else {
                this.proxyState.b().a(this.columnInfo.isUnselectableIndex, value.booleanValue());
            }
        }
    }


    /**
     * Declares the Casting class in realmSchema once. When c("Casting") is already true it returns
     * the schema from a("Casting") without touching it, so editing the field list here has no
     * effect on a schema that already holds Casting.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema schema;
        if(!realmSchema.c("Casting")) {
            schema = realmSchema.b("Casting");
            // id alone gets true for all three flags, and every other scalar field gets false for
            // all three. validateTable later requires id to be the primary key and to carry a
            // search index.
            schema.b("id", RealmFieldType.INTEGER, true, true, true);
            schema.b("title", RealmFieldType.STRING, false, false, false);
            schema.b("description", RealmFieldType.STRING, false, false, false);
            schema.b("cover_url", RealmFieldType.STRING, false, false, false);
            schema.b("performance_starts_at", RealmFieldType.STRING, false, false, false);
            schema.b("performance_ends_at", RealmFieldType.STRING, false, false, false);
            schema.b("budget", RealmFieldType.STRING, false, false, false);
            schema.b("booking_code", RealmFieldType.STRING, false, false, false);
            schema.b("state", RealmFieldType.STRING, false, false, false);
            schema.b("ends_at", RealmFieldType.STRING, false, false, false);
            // A link needs its target class declared first, so a missing LocationW is created
            // through its proxy before realmSchema.a("LocationW") is read for the link.
            if (!realmSchema.c("LocationW")) {
                LocationWRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("location", RealmFieldType.OBJECT, realmSchema.a("LocationW"));
            schema.b("owner_id", RealmFieldType.INTEGER, false, false, false);
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("owner", RealmFieldType.OBJECT, realmSchema.a("User"));
            schema.b("venue_id", RealmFieldType.INTEGER, false, false, false);
            // On the first pass, owner has already triggered
            // UserRealmProxy.createRealmObjectSchema, so for venue and organizer c("User") is true
            // and these repeated checks skip the call.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("venue", RealmFieldType.OBJECT, realmSchema.a("User"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("organizer", RealmFieldType.OBJECT, realmSchema.a("User"));
            schema.b("self_applied", RealmFieldType.BOOLEAN, false, false, false);
            if (!realmSchema.c("Application")) {
                ApplicationRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("self_appliction", RealmFieldType.OBJECT, realmSchema.a("Application"));
            // self_appliction has already declared Application if it was missing, so this second
            // check finds it and moves on; the two Mention checks below pair up the same way.
            if (!realmSchema.c("Application")) {
                ApplicationRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("selected_application", RealmFieldType.OBJECT, realmSchema
                    .a("Application"));
            if (!realmSchema.c("CastingCounters")) {
                CastingCountersRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("counters", RealmFieldType.OBJECT, realmSchema.a("CastingCounters"));
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("organizer_mention", RealmFieldType.OBJECT, realmSchema.a("Mention"));
            if (!realmSchema.c("Mention")) {
                MentionRealmProxy.createRealmObjectSchema(realmSchema);
            }
            schema.b("venue_mention", RealmFieldType.OBJECT, realmSchema.a("Mention"));
            schema.b("is_unselectable", RealmFieldType.BOOLEAN, false, false, false);
        } else {
            schema = realmSchema.a("Casting");
        }
        return schema;
    }

    /**
     * Compares the existing class_Casting table with the fields this proxy expects and returns a
     * ColumnInfo for it. A mismatch ends in RealmMigrationNeededException carrying
     * sharedRealm.h(), except the null id case, which raises IllegalStateException. Checks run top
     * to bottom and stop at the first failure, so only that problem is reported.
     */
    public static CastingRealmProxy.ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Casting")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "The 'Casting' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Casting");
        final long columnCount = table.c();
        // Fewer than 23 columns always fails. More than 23, for example 25, fails unless
        // allowExtraColumns is true; then the count goes to RealmLog.a, with the %1$d placeholder
        // taking 25, and the checks go on.
        if (columnCount != 23L) {
            if (columnCount < 23L) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is less than expected - expected 23 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 23 but was %1$d", Long.valueOf(columnCount));
            } else {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Field count is more than expected - expected 23 but was " + columnCount);
            }
        }
        // Maps every column name to its type, extras included, so the per-field checks below look
        // up by name and do not depend on column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the primary-key check, because that check compares table.e() with
        // columnInfo.idIndex.
        final CastingRealmProxy.ColumnInfo columnInfo = new CastingRealmProxy.ColumnInfo(sharedRealm.h(), table);

        if (!table.f()) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
        } else {
            // When the table's key column is not idIndex, the message names the current key column
            // through table.b(table.e()).
            if (table.e() != columnInfo.idIndex) {
                throw new RealmMigrationNeededException(sharedRealm.h(), "Primary Key annotation definition was changed, from field " + table.b(table.e()) + " to field id");
            }
        }

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // id must be INTEGER to match the long read by realmGet$id.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        // Throws IllegalStateException instead of a migration exception when table.a(idIndex)
        // holds and table.k(idIndex) is not -1.
        if (table.a(columnInfo.idIndex) && table.k(columnInfo.idIndex) != -1L) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'id'. Either maintain the same type for primary key field 'id', or remove the object with null value before migration.");
        }
        // Looks the column up again by name with table.a("id") before testing j(...); a false
        // result raises the missing-index message.
        if (!table.j(table.a("id"))) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each String field gets three checks in this order: the name exists, its type is STRING,
        // and table.a(index) is true. The third failure uses the "is required" wording. The same
        // triple repeats for every string column down to ends_at.
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.a(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("cover_url")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'cover_url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover_url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'cover_url' in existing Realm file.");
        }
        if (!table.a(columnInfo.coverUrlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'cover_url' is required. Either set @Required to field 'cover_url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("performance_starts_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'performance_starts_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("performance_starts_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'performance_starts_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.performanceStartsAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'performance_starts_at' is required. Either set @Required to field 'performance_starts_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("performance_ends_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'performance_ends_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("performance_ends_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'performance_ends_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.performanceEndsAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'performance_ends_at' is required. Either set @Required to field 'performance_ends_at' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("budget")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'budget' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("budget") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'budget' in existing Realm file.");
        }
        if (!table.a(columnInfo.budgetIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'budget' is required. Either set @Required to field 'budget' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("booking_code")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'booking_code' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("booking_code") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'booking_code' in existing Realm file.");
        }
        if (!table.a(columnInfo.bookingCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'booking_code' is required. Either set @Required to field 'booking_code' or migrate using RealmObjectSchema.setNullable().");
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
        if (!columnTypes.containsKey("ends_at")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'ends_at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ends_at") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'String' for field 'ends_at' in existing Realm file.");
        }
        if (!table.a(columnInfo.endsAtIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'ends_at' is required. Either set @Required to field 'ends_at' or migrate using RealmObjectSchema.setNullable().");
        }
        // Link fields are checked differently: the type must be OBJECT, the target class table
        // must exist, and table.e(index).a(targetTable) must be true. The failure message prints
        // both tables' j() values.
        if (!columnTypes.containsKey("location")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'location' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("location") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'LocationW' for field 'location'");
        }
        if (!sharedRealm.a("class_LocationW")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_LocationW' for field 'location'");
        }
        Table locationTable = sharedRealm.b("class_LocationW");
        if (!table.e(columnInfo.locationIndex).a(locationTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'location': '" + table.e(columnInfo.locationIndex).j() + "' expected - was '" + locationTable.j() + "'");
        }
        // Long and Boolean fields reuse the string triple, with a third message that offers
        // @Required or the primitive type as the way out.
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
        if (columnTypes.get("owner") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'owner'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'owner'");
        }
        Table ownerTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.ownerIndex).a(ownerTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'owner': '" + table.e(columnInfo.ownerIndex).j() + "' expected - was '" + ownerTable.j() + "'");
        }
        if (!columnTypes.containsKey("venue_id")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'venue_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("venue_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Long' for field 'venue_id' in existing Realm file.");
        }
        if (!table.a(columnInfo.venueIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'venue_id' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'venue_id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("venue")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'venue' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("venue") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'venue'");
        }
        // class_User is opened again for venue and again for organizer; each lookup and comparison
        // runs on its own.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'venue'");
        }
        Table venueTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.venueIndex).a(venueTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'venue': '" + table.e(columnInfo.venueIndex).j() + "' expected - was '" + venueTable.j() + "'");
        }
        if (!columnTypes.containsKey("organizer")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'organizer' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("organizer") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'User' for field 'organizer'");
        }
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_User' for field 'organizer'");
        }
        Table organizerTable = sharedRealm.b("class_User");
        if (!table.e(columnInfo.organizerIndex).a(organizerTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'organizer': '" + table.e(columnInfo.organizerIndex).j() + "' expected - was '" + organizerTable.j() + "'");
        }
        // Same Boolean checks as is_unselectable at the end: BOOLEAN type, then table.a(index)
        // must hold.
        if (!columnTypes.containsKey("self_applied")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_applied' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_applied") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'self_applied' in existing Realm file.");
        }
        if (!table.a(columnInfo.selfAppliedIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'self_applied' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'self_applied' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("self_appliction")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'self_appliction' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("self_appliction") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Application' for field 'self_appliction'");
        }
        if (!sharedRealm.a("class_Application")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Application' for field 'self_appliction'");
        }
        Table selfApplictionTable = sharedRealm.b("class_Application");
        if (!table.e(columnInfo.selfApplictionIndex).a(selfApplictionTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'self_appliction': '" + table.e(columnInfo.selfApplictionIndex).j() + "' expected - was '" + selfApplictionTable.j() + "'");
        }
        if (!columnTypes.containsKey("selected_application")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'selected_application' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("selected_application") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Application' for field 'selected_application'");
        }
        if (!sharedRealm.a("class_Application")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Application' for field 'selected_application'");
        }
        Table selectedApplicationTable = sharedRealm.b("class_Application");
        if (!table.e(columnInfo.selectedApplicationIndex).a(selectedApplicationTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'selected_application': '" + table.e(columnInfo.selectedApplicationIndex).j() + "' expected - was '" + selectedApplicationTable.j() + "'");
        }
        if (!columnTypes.containsKey("counters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'counters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("counters") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'CastingCounters' for field 'counters'");
        }
        if (!sharedRealm.a("class_CastingCounters")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_CastingCounters' for field 'counters'");
        }
        Table countersTable = sharedRealm.b("class_CastingCounters");
        if (!table.e(columnInfo.countersIndex).a(countersTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'counters': '" + table.e(columnInfo.countersIndex).j() + "' expected - was '" + countersTable.j() + "'");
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
        Table organizerMentionTable = sharedRealm.b("class_Mention");
        if (!table.e(columnInfo.organizerMentionIndex).a(organizerMentionTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'organizer_mention': '" + table.e(columnInfo.organizerMentionIndex).j() + "' expected - was '" + organizerMentionTable.j() + "'");
        }
        if (!columnTypes.containsKey("venue_mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'venue_mention' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("venue_mention") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Mention' for field 'venue_mention'");
        }
        if (!sharedRealm.a("class_Mention")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing class 'class_Mention' for field 'venue_mention'");
        }
        Table venueMentionTable = sharedRealm.b("class_Mention");
        if (!table.e(columnInfo.venueMentionIndex).a(venueMentionTable)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid RealmObject for field 'venue_mention': '" + table.e(columnInfo.venueMentionIndex).j() + "' expected - was '" + venueMentionTable.j() + "'");
        }
        if (!columnTypes.containsKey("is_unselectable")) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Missing field 'is_unselectable' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("is_unselectable") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Invalid type 'Boolean' for field 'is_unselectable' in existing Realm file.");
        }
        if (!table.a(columnInfo.isUnselectableIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.h(), "Field 'is_unselectable' does not support null values in the existing Realm file. Either set @Required, use the primitive type for field 'is_unselectable' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check passed, so each returned index refers to a column whose
        // name, type and link target matched.
        return columnInfo;
    }

    /**
     * The same "class_Casting" name that validateTable opens with sharedRealm.b(...).
     */
    public static String getTableName() {
        return "class_Casting";
    }

    /**
     * Fills a Casting from a JSONObject in two stages: first find or create the target object,
     * then apply each key present in the JSON through the realmSet$ methods. With update true and
     * a stored row whose primary key equals the JSON id, that row is reused; otherwise a new
     * object is created with the JSON id. Nested objects are built through their own proxies, with
     * the same update flag, before they are linked.
     */
    public static com.cylalia.savarin.app.models.Casting createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Capacity 9 equals the number of link keys that can be added below.
        ArrayList<String> excludeFields = new ArrayList<>(9);
        com.cylalia.savarin.app.models.Casting obj = null;
        if (update) {
            Table table = realm.c(Casting.class);
            long pkColumnIndex = table.e();
            // -1 stands for no matching row; only a real match changes it.
            long rowIndex = -1L;
            // JSONObject.isNull is true both for an explicit null and for a missing key, so either
            // case leaves rowIndex at -1 and the update path is skipped.
            if (!json.isNull("id")) {
                rowIndex = table.b(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                // objectContext.a(...) is set just before new CastingRealmProxy(), and f() sits in
                // finally so it runs even if construction throws. The construction must stay
                // between the two.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    objectContext.a(realm, table.f(rowIndex), realm.f.d(Casting.class), false, Collections.<String> emptyList());
                    obj = new CastingRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // excludeFields is filled only on the create path: each link key present in the JSON, even
        // one holding null, is listed and passed to realm.a(...). The reuse path above passes an
        // empty list instead.
        if (obj == null) {
            if (json.has("location")) {
                excludeFields.add("location");
            }
            if (json.has("owner")) {
                excludeFields.add("owner");
            }
            if (json.has("venue")) {
                excludeFields.add("venue");
            }
            if (json.has("organizer")) {
                excludeFields.add("organizer");
            }
            if (json.has("self_appliction")) {
                excludeFields.add("self_appliction");
            }
            if (json.has("selected_application")) {
                excludeFields.add("selected_application");
            }
            if (json.has("counters")) {
                excludeFields.add("counters");
            }
            if (json.has("organizer_mention")) {
                excludeFields.add("organizer_mention");
            }
            if (json.has("venue_mention")) {
                excludeFields.add("venue_mention");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // An explicit JSON null id is passed to realm.a as null; a number goes through
                    // json.getLong, so "id": 7 becomes 7L.
                    obj = (CastingRealmProxy) realm.a(Casting.class, null, true, excludeFields);
                } else {
                    obj = (CastingRealmProxy) realm.a(Casting.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                // With update true and no id key, the lookup above found nothing and the call
                // still ends here with IllegalArgumentException.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, an absent key leaves the field as it is and a JSON null calls the setter
        // with null. getLong, getBoolean and getJSONObject throw JSONException on values they
        // cannot convert, and this method passes that on.
        if (json.has("title")) {
            if (json.isNull("title")) {
                ((CastingRealmProxyInterface) obj).realmSet$title(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                ((CastingRealmProxyInterface) obj).realmSet$description(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("cover_url")) {
            if (json.isNull("cover_url")) {
                ((CastingRealmProxyInterface) obj).realmSet$cover_url(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$cover_url((String) json.getString("cover_url"));
            }
        }
        if (json.has("performance_starts_at")) {
            if (json.isNull("performance_starts_at")) {
                ((CastingRealmProxyInterface) obj).realmSet$performance_starts_at(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$performance_starts_at((String) json.getString("performance_starts_at"));
            }
        }
        if (json.has("performance_ends_at")) {
            if (json.isNull("performance_ends_at")) {
                ((CastingRealmProxyInterface) obj).realmSet$performance_ends_at(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$performance_ends_at((String) json.getString("performance_ends_at"));
            }
        }
        if (json.has("budget")) {
            if (json.isNull("budget")) {
                ((CastingRealmProxyInterface) obj).realmSet$budget(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$budget((String) json.getString("budget"));
            }
        }
        if (json.has("booking_code")) {
            if (json.isNull("booking_code")) {
                ((CastingRealmProxyInterface) obj).realmSet$booking_code(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$booking_code((String) json.getString("booking_code"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                ((CastingRealmProxyInterface) obj).realmSet$state(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("ends_at")) {
            if (json.isNull("ends_at")) {
                ((CastingRealmProxyInterface) obj).realmSet$ends_at(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$ends_at((String) json.getString("ends_at"));
            }
        }
        // A non-null location is first created or updated through
        // LocationWRealmProxy.createOrUpdateUsingJsonObject with the same realm and update flag,
        // and only then linked, so the link points at whatever that call returns.
        if (json.has("location")) {
            if (json.isNull("location")) {
                ((CastingRealmProxyInterface) obj).realmSet$location(null);
            } else {
                com.cylalia.savarin.app.models.LocationW locationObj = LocationWRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("location"), update);
                ((CastingRealmProxyInterface) obj).realmSet$location(locationObj);
            }
        }
        // getLong's result is cast and boxed into the Long setter; a JSON null clears owner_id.
        if (json.has("owner_id")) {
            if (json.isNull("owner_id")) {
                ((CastingRealmProxyInterface) obj).realmSet$owner_id(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$owner_id((long) json.getLong("owner_id"));
            }
        }
        if (json.has("owner")) {
            if (json.isNull("owner")) {
                ((CastingRealmProxyInterface) obj).realmSet$owner(null);
            } else {
                // owner, venue and organizer each build their User separately, so the same user
                // data under two keys is passed to UserRealmProxy twice.
                User ownerObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("owner"), update);
                ((CastingRealmProxyInterface) obj).realmSet$owner(ownerObj);
            }
        }
        if (json.has("venue_id")) {
            if (json.isNull("venue_id")) {
                ((CastingRealmProxyInterface) obj).realmSet$venue_id(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$venue_id((long) json.getLong("venue_id"));
            }
        }
        if (json.has("venue")) {
            if (json.isNull("venue")) {
                ((CastingRealmProxyInterface) obj).realmSet$venue(null);
            } else {
                User venueObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("venue"), update);
                ((CastingRealmProxyInterface) obj).realmSet$venue(venueObj);
            }
        }
        if (json.has("organizer")) {
            if (json.isNull("organizer")) {
                ((CastingRealmProxyInterface) obj).realmSet$organizer(null);
            } else {
                User organizerObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("organizer"), update);
                ((CastingRealmProxyInterface) obj).realmSet$organizer(organizerObj);
            }
        }
        // Booleans come from getBoolean; a JSON null stores null, not false.
        if (json.has("self_applied")) {
            if (json.isNull("self_applied")) {
                ((CastingRealmProxyInterface) obj).realmSet$self_applied(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$self_applied((boolean) json.getBoolean("self_applied"));
            }
        }
        if (json.has("self_appliction")) {
            if (json.isNull("self_appliction")) {
                ((CastingRealmProxyInterface) obj).realmSet$self_appliction(null);
            } else {
                com.cylalia.savarin.app.models.Application selfApplictionObj = ApplicationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("self_appliction"), update);
                ((CastingRealmProxyInterface) obj).realmSet$self_appliction(selfApplictionObj);
            }
        }
        if (json.has("selected_application")) {
            if (json.isNull("selected_application")) {
                ((CastingRealmProxyInterface) obj).realmSet$selected_application(null);
            } else {
                com.cylalia.savarin.app.models.Application selectedApplicationObj = ApplicationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("selected_application"), update);
                ((CastingRealmProxyInterface) obj).realmSet$selected_application(selectedApplicationObj);
            }
        }
        if (json.has("counters")) {
            if (json.isNull("counters")) {
                ((CastingRealmProxyInterface) obj).realmSet$counters(null);
            } else {
                CastingCounters countersObj = CastingCountersRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("counters"), update);
                ((CastingRealmProxyInterface) obj).realmSet$counters(countersObj);
            }
        }
        if (json.has("organizer_mention")) {
            if (json.isNull("organizer_mention")) {
                ((CastingRealmProxyInterface) obj).realmSet$organizer_mention(null);
            } else {
                Mention organizerMentionObj = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("organizer_mention"), update);
                ((CastingRealmProxyInterface) obj).realmSet$organizer_mention(organizerMentionObj);
            }
        }
        if (json.has("venue_mention")) {
            if (json.isNull("venue_mention")) {
                ((CastingRealmProxyInterface) obj).realmSet$venue_mention(null);
            } else {
                Mention venueMentionObj = MentionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("venue_mention"), update);
                ((CastingRealmProxyInterface) obj).realmSet$venue_mention(venueMentionObj);
            }
        }
        if (json.has("is_unselectable")) {
            if (json.isNull("is_unselectable")) {
                ((CastingRealmProxyInterface) obj).realmSet$is_unselectable(null);
            } else {
                ((CastingRealmProxyInterface) obj).realmSet$is_unselectable((boolean) json.getBoolean("is_unselectable"));
            }
        }
        // Returns the reused or created object with every present key applied; on the reuse path,
        // fields whose keys were absent keep their earlier values.
        return obj;
    }

    /**
     * Decides how a Casting enters realm. It rejects a managed object whose realm's c field
     * differs from realm.c, returns unchanged an object whose realm f() equals realm.f(), and
     * returns a cached result when there is one. Otherwise it updates the row found by id or
     * copies the object in.
     */
    public static Casting copyOrUpdate(Realm realm, Casting object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Thrown when the object's proxy realm field c is not the same as realm.c, with the
        // message about objects from other threads.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).c().a() != null && ((RealmObjectProxy)object).c().a().c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An equal f() value means the object already belongs to this realm, so it is returned
        // unchanged and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).c().a() != null && ((RealmObjectProxy)object).c().a().f().equals(realm.f())) {
            return object;
        }
        // A result already stored for this source object during the same operation wins over any
        // lookup, so an object reached twice is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Casting) cachedRealmObject;
        } else {
            Casting realmObject = null;
            boolean canUpdate = update;
            // Only with update true is the primary key looked up, and table.b(pkColumnIndex, id)
            // gives the row index or -1. For id 7 with no stored row 7 the result is -1, and the
            // method falls through to copy.
            if (canUpdate) {
                Table table = realm.c(Casting.class);
                long pkColumnIndex = table.e();
                long rowIndex = table.b(pkColumnIndex, ((CastingRealmProxyInterface) object).realmGet$id());
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                    try {
                        objectContext.a(realm, table.f(rowIndex), realm.f.d(Casting.class), false, Collections.<String> emptyList());
                        realmObject = new CastingRealmProxy();
                        // The new proxy is cached before update runs, so links that lead back to
                        // this source object resolve to it.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    // No existing row, so the call falls back to copy, which still receives the
                    // caller's update flag for nested objects.
                    canUpdate = false;
                }
            }

            // The update path overwrites the found row; the copy path creates a new one, either
            // because update was false or because no row matched.
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new Casting row keyed by newObject's id and copies every field across.
     * copyOrUpdate calls it when update is false or when no row with that id was found.
     */
    public static Casting copy(Realm realm, Casting newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Casting) cachedRealmObject;
        } else {
            // The id goes in as the creation key here, because realmSet$id never writes a value.
            Casting realmObject = realm.a(Casting.class, ((CastingRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
            // Cached before any link is copied, so a linked object that leads back to newObject
            // finds this entry in the nested copyOrUpdate instead of copying again without end.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((CastingRealmProxyInterface) realmObject).realmSet$title(((CastingRealmProxyInterface) newObject).realmGet$title());
            ((CastingRealmProxyInterface) realmObject).realmSet$description(((CastingRealmProxyInterface) newObject).realmGet$description());
            ((CastingRealmProxyInterface) realmObject).realmSet$cover_url(((CastingRealmProxyInterface) newObject).realmGet$cover_url());
            ((CastingRealmProxyInterface) realmObject).realmSet$performance_starts_at(((CastingRealmProxyInterface) newObject).realmGet$performance_starts_at());
            ((CastingRealmProxyInterface) realmObject).realmSet$performance_ends_at(((CastingRealmProxyInterface) newObject).realmGet$performance_ends_at());
            ((CastingRealmProxyInterface) realmObject).realmSet$budget(((CastingRealmProxyInterface) newObject).realmGet$budget());
            ((CastingRealmProxyInterface) realmObject).realmSet$booking_code(((CastingRealmProxyInterface) newObject).realmGet$booking_code());
            ((CastingRealmProxyInterface) realmObject).realmSet$state(((CastingRealmProxyInterface) newObject).realmGet$state());
            ((CastingRealmProxyInterface) realmObject).realmSet$ends_at(((CastingRealmProxyInterface) newObject).realmGet$ends_at());
            // Each link is resolved the same way: null clears it, a target already in the cache is
            // linked directly, and any other target goes through its proxy's copyOrUpdate with
            // this call's update flag.
            LocationW locationObj = ((CastingRealmProxyInterface) newObject).realmGet$location();
            if (locationObj != null) {
                LocationW cachelocation = (LocationW) cache.get(locationObj);
                if (cachelocation != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$location(cachelocation);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$location(LocationWRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$location(null);
            }
            ((CastingRealmProxyInterface) realmObject).realmSet$owner_id(((CastingRealmProxyInterface) newObject).realmGet$owner_id());
            // owner, venue and organizer each go through UserRealmProxy.copyOrUpdate; when two of
            // them hold the same User instance, the cache turns the second into a lookup.
            User ownerObj = ((CastingRealmProxyInterface) newObject).realmGet$owner();
            if (ownerObj != null) {
                User cacheowner = (User) cache.get(ownerObj);
                if (cacheowner != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$owner(cacheowner);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$owner(null);
            }
            ((CastingRealmProxyInterface) realmObject).realmSet$venue_id(((CastingRealmProxyInterface) newObject).realmGet$venue_id());
            User venueObj = ((CastingRealmProxyInterface) newObject).realmGet$venue();
            if (venueObj != null) {
                User cachevenue = (User) cache.get(venueObj);
                if (cachevenue != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$venue(cachevenue);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$venue(UserRealmProxy.copyOrUpdate(realm, venueObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue(null);
            }
            User organizerObj = ((CastingRealmProxyInterface) newObject).realmGet$organizer();
            if (organizerObj != null) {
                User cacheorganizer = (User) cache.get(organizerObj);
                if (cacheorganizer != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$organizer(cacheorganizer);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$organizer(UserRealmProxy.copyOrUpdate(realm, organizerObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer(null);
            }
            ((CastingRealmProxyInterface) realmObject).realmSet$self_applied(((CastingRealmProxyInterface) newObject).realmGet$self_applied());
            com.cylalia.savarin.app.models.Application selfApplictionObj = ((CastingRealmProxyInterface) newObject).realmGet$self_appliction();
            if (selfApplictionObj != null) {
                com.cylalia.savarin.app.models.Application cacheself_appliction = (com.cylalia.savarin.app.models.Application) cache.get(selfApplictionObj);
                if (cacheself_appliction != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(cacheself_appliction);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(ApplicationRealmProxy.copyOrUpdate(realm, selfApplictionObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(null);
            }
            com.cylalia.savarin.app.models.Application selectedApplicationObj = ((CastingRealmProxyInterface) newObject).realmGet$selected_application();
            if (selectedApplicationObj != null) {
                com.cylalia.savarin.app.models.Application cacheselected_application = (com.cylalia.savarin.app.models.Application) cache.get(selectedApplicationObj);
                if (cacheselected_application != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(cacheselected_application);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(ApplicationRealmProxy.copyOrUpdate(realm, selectedApplicationObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(null);
            }
            CastingCounters countersObj = ((CastingRealmProxyInterface) newObject).realmGet$counters();
            if (countersObj != null) {
                CastingCounters cachecounters = (CastingCounters) cache.get(countersObj);
                if (cachecounters != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$counters(cachecounters);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$counters(CastingCountersRealmProxy.copyOrUpdate(realm, countersObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$counters(null);
            }
            Mention organizer_mentionObj = ((CastingRealmProxyInterface) newObject).realmGet$organizer_mention();
            if (organizer_mentionObj != null) {
                Mention cacheorganizer_mention = (Mention) cache.get(organizer_mentionObj);
                if (cacheorganizer_mention != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(cacheorganizer_mention);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(MentionRealmProxy.copyOrUpdate(realm, organizer_mentionObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(null);
            }
            Mention venue_mentionObj = ((CastingRealmProxyInterface) newObject).realmGet$venue_mention();
            if (venue_mentionObj != null) {
                Mention cachevenue_mention = (Mention) cache.get(venue_mentionObj);
                if (cachevenue_mention != null) {
                    ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(cachevenue_mention);
                } else {
                    ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(MentionRealmProxy.copyOrUpdate(realm, venue_mentionObj, update, cache));
                }
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(null);
            }
            ((CastingRealmProxyInterface) realmObject).realmSet$is_unselectable(((CastingRealmProxyInterface) newObject).realmGet$is_unselectable());
            // Returned after all 23 columns are set; id was fixed at creation and not by a setter.
            return realmObject;
        }
    }

    /**
     * Builds an unmanaged Casting from realmObject, following links up to maxDepth. With maxDepth
     * 0 the result has every scalar field but all nine links null, because each link is asked for
     * at depth 1. With maxDepth 1 the linked objects are copied at depth 1, and what they link is
     * asked for at depth 2.
     */
    public static com.cylalia.savarin.app.models.Casting createDetachedCopy(com.cylalia.savarin.app.models.Casting realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Casting unmanagedObject;
        // This is also where the recursion ends: a null link, or one past maxDepth, yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // The cache entry's field a holds the depth at which the object was first copied;
            // reaching it again at the same or a deeper level reuses that copy as is.
            if (currentDepth >= cachedObject.a) {
                return (Casting) cachedObject.b;
            }
            // Reached at a shallower depth than before, so the same unmanaged object is refilled
            // from here and the lower depth is recorded. For example, first seen at depth 2 with
            // maxDepth 2 its links came back null; seen again at depth 1, they are copied at depth
            // 2.
            unmanagedObject = (Casting) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // The new entry is cached before the fields are filled, so a link back to realmObject
            // ends at the cache check above instead of recursing forever.
            unmanagedObject = new Casting();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$id(((CastingRealmProxyInterface) realmObject).realmGet$id());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$title(((CastingRealmProxyInterface) realmObject).realmGet$title());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$description(((CastingRealmProxyInterface) realmObject).realmGet$description());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$cover_url(((CastingRealmProxyInterface) realmObject).realmGet$cover_url());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$performance_starts_at(((CastingRealmProxyInterface) realmObject).realmGet$performance_starts_at());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$performance_ends_at(((CastingRealmProxyInterface) realmObject).realmGet$performance_ends_at());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$budget(((CastingRealmProxyInterface) realmObject).realmGet$budget());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$booking_code(((CastingRealmProxyInterface) realmObject).realmGet$booking_code());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$state(((CastingRealmProxyInterface) realmObject).realmGet$state());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$ends_at(((CastingRealmProxyInterface) realmObject).realmGet$ends_at());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$location(LocationWRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$location(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$owner_id(((CastingRealmProxyInterface) realmObject).realmGet$owner_id());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$owner(UserRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$owner(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$venue_id(((CastingRealmProxyInterface) realmObject).realmGet$venue_id());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$venue(UserRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$venue(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$organizer(UserRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$organizer(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$self_applied(((CastingRealmProxyInterface) realmObject).realmGet$self_applied());
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$self_appliction(ApplicationRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$self_appliction(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$selected_application(ApplicationRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$selected_application(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$counters(CastingCountersRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$counters(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$organizer_mention(MentionRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$organizer_mention(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$venue_mention(MentionRealmProxy.createDetachedCopy(((CastingRealmProxyInterface) realmObject).realmGet$venue_mention(), currentDepth + 1, maxDepth, cache));
        ((CastingRealmProxyInterface) unmanagedObject).realmSet$is_unselectable(((CastingRealmProxyInterface) realmObject).realmGet$is_unselectable());
        // The same unmanaged object is returned for every path to realmObject in this call, so
        // shared links stay shared in the copy.
        return unmanagedObject;
    }

    /**
     * Overwrites every field except id on the existing realmObject with newObject's values. Unlike
     * copy, nested objects always go through copyOrUpdate with true, so linked rows with matching
     * keys are updated too.
     */
    static com.cylalia.savarin.app.models.Casting update(Realm realm, com.cylalia.savarin.app.models.Casting realmObject, com.cylalia.savarin.app.models.Casting newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CastingRealmProxyInterface) realmObject).realmSet$title(((CastingRealmProxyInterface) newObject).realmGet$title());
        ((CastingRealmProxyInterface) realmObject).realmSet$description(((CastingRealmProxyInterface) newObject).realmGet$description());
        ((CastingRealmProxyInterface) realmObject).realmSet$cover_url(((CastingRealmProxyInterface) newObject).realmGet$cover_url());
        ((CastingRealmProxyInterface) realmObject).realmSet$performance_starts_at(((CastingRealmProxyInterface) newObject).realmGet$performance_starts_at());
        ((CastingRealmProxyInterface) realmObject).realmSet$performance_ends_at(((CastingRealmProxyInterface) newObject).realmGet$performance_ends_at());
        ((CastingRealmProxyInterface) realmObject).realmSet$budget(((CastingRealmProxyInterface) newObject).realmGet$budget());
        ((CastingRealmProxyInterface) realmObject).realmSet$booking_code(((CastingRealmProxyInterface) newObject).realmGet$booking_code());
        ((CastingRealmProxyInterface) realmObject).realmSet$state(((CastingRealmProxyInterface) newObject).realmGet$state());
        ((CastingRealmProxyInterface) realmObject).realmSet$ends_at(((CastingRealmProxyInterface) newObject).realmGet$ends_at());
        // A null link in newObject clears the stored link, so update replaces links instead of
        // merging them.
        LocationW locationObj = ((CastingRealmProxyInterface) newObject).realmGet$location();
        if (locationObj != null) {
            LocationW cachelocation = (LocationW) cache.get(locationObj);
            if (cachelocation != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$location(cachelocation);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$location(LocationWRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$location(null);
        }
        ((CastingRealmProxyInterface) realmObject).realmSet$owner_id(((CastingRealmProxyInterface) newObject).realmGet$owner_id());
        User ownerObj = ((CastingRealmProxyInterface) newObject).realmGet$owner();
        if (ownerObj != null) {
            User cacheowner = (User) cache.get(ownerObj);
            if (cacheowner != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$owner(cacheowner);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$owner(UserRealmProxy.copyOrUpdate(realm, ownerObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$owner(null);
        }
        ((CastingRealmProxyInterface) realmObject).realmSet$venue_id(((CastingRealmProxyInterface) newObject).realmGet$venue_id());
        User venueObj = ((CastingRealmProxyInterface) newObject).realmGet$venue();
        if (venueObj != null) {
            User cachevenue = (User) cache.get(venueObj);
            if (cachevenue != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue(cachevenue);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue(UserRealmProxy.copyOrUpdate(realm, venueObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$venue(null);
        }
        User organizerObj = ((CastingRealmProxyInterface) newObject).realmGet$organizer();
        if (organizerObj != null) {
            User cacheorganizer = (User) cache.get(organizerObj);
            if (cacheorganizer != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer(cacheorganizer);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer(UserRealmProxy.copyOrUpdate(realm, organizerObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$organizer(null);
        }
        ((CastingRealmProxyInterface) realmObject).realmSet$self_applied(((CastingRealmProxyInterface) newObject).realmGet$self_applied());
        com.cylalia.savarin.app.models.Application selfApplictionObj = ((CastingRealmProxyInterface) newObject).realmGet$self_appliction();
        if (selfApplictionObj != null) {
            com.cylalia.savarin.app.models.Application cacheself_appliction = (com.cylalia.savarin.app.models.Application) cache.get(selfApplictionObj);
            if (cacheself_appliction != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(cacheself_appliction);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(ApplicationRealmProxy.copyOrUpdate(realm, selfApplictionObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$self_appliction(null);
        }
        com.cylalia.savarin.app.models.Application selectedApplicationObj = ((CastingRealmProxyInterface) newObject).realmGet$selected_application();
        if (selectedApplicationObj != null) {
            com.cylalia.savarin.app.models.Application cacheselected_application = (com.cylalia.savarin.app.models.Application) cache.get(selectedApplicationObj);
            if (cacheselected_application != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(cacheselected_application);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(ApplicationRealmProxy.copyOrUpdate(realm, selectedApplicationObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$selected_application(null);
        }
        CastingCounters countersObj = ((CastingRealmProxyInterface) newObject).realmGet$counters();
        if (countersObj != null) {
            CastingCounters cachecounters = (CastingCounters) cache.get(countersObj);
            if (cachecounters != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$counters(cachecounters);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$counters(CastingCountersRealmProxy.copyOrUpdate(realm, countersObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$counters(null);
        }
        Mention organizer_mentionObj = ((CastingRealmProxyInterface) newObject).realmGet$organizer_mention();
        if (organizer_mentionObj != null) {
            Mention cacheorganizer_mention = (Mention) cache.get(organizer_mentionObj);
            if (cacheorganizer_mention != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(cacheorganizer_mention);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(MentionRealmProxy.copyOrUpdate(realm, organizer_mentionObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$organizer_mention(null);
        }
        Mention venue_mentionObj = ((CastingRealmProxyInterface) newObject).realmGet$venue_mention();
        if (venue_mentionObj != null) {
            Mention cachevenue_mention = (Mention) cache.get(venue_mentionObj);
            if (cachevenue_mention != null) {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(cachevenue_mention);
            } else {
                ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(MentionRealmProxy.copyOrUpdate(realm, venue_mentionObj, true, cache));
            }
        } else {
            ((CastingRealmProxyInterface) realmObject).realmSet$venue_mention(null);
        }
        ((CastingRealmProxyInterface) realmObject).realmSet$is_unselectable(((CastingRealmProxyInterface) newObject).realmGet$is_unselectable());
        // Returns the same realmObject it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Lists each field in column order as {name:value} inside "Casting = [...]", and links print
     * only their class name or "null". For id 7, title "A" and description unset, it begins
     * "Casting = [{id:7},{title:A},{description:null}".
     */
    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints "Invalid object" without reading any
        // column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Casting = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover_url:");
        stringBuilder.append(realmGet$cover_url() != null ? realmGet$cover_url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{performance_starts_at:");
        stringBuilder.append(realmGet$performance_starts_at() != null ? realmGet$performance_starts_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{performance_ends_at:");
        stringBuilder.append(realmGet$performance_ends_at() != null ? realmGet$performance_ends_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{budget:");
        stringBuilder.append(realmGet$budget() != null ? realmGet$budget() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{booking_code:");
        stringBuilder.append(realmGet$booking_code() != null ? realmGet$booking_code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ends_at:");
        stringBuilder.append(realmGet$ends_at() != null ? realmGet$ends_at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // Links show the target class name and not its fields, so printing never walks into linked
        // objects.
        stringBuilder.append(realmGet$location() != null ? "LocationW" : "null");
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
        stringBuilder.append("{venue_id:");
        stringBuilder.append(realmGet$venue_id() != null ? realmGet$venue_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue:");
        stringBuilder.append(realmGet$venue() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organizer:");
        stringBuilder.append(realmGet$organizer() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{self_applied:");
        stringBuilder.append(realmGet$self_applied() != null ? realmGet$self_applied() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{self_appliction:");
        stringBuilder.append(realmGet$self_appliction() != null ? "Application" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selected_application:");
        stringBuilder.append(realmGet$selected_application() != null ? "Application" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{counters:");
        stringBuilder.append(realmGet$counters() != null ? "CastingCounters" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organizer_mention:");
        stringBuilder.append(realmGet$organizer_mention() != null ? "Mention" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{venue_mention:");
        stringBuilder.append(realmGet$venue_mention() != null ? "Mention" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_unselectable:");
        stringBuilder.append(realmGet$is_unselectable() != null ? realmGet$is_unselectable() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hands out the live proxyState, not a copy; the link setters read value.c().a() and
     * value.c().b() through this method to compare realms and fetch row indices.
     */
    @Override
    public ProxyState<?> c() {
        return this.proxyState;
    }

    /**
     * Combines the string from proxyState.a().f(), the table name from j() and the row index with
     * the 17/31 scheme, matching the three things equals compares. The long index folds into an
     * int as (int)(rowIndex ^ (rowIndex >>> 32)): 5 stays 5, while 4294967297 becomes 4294967296
     * before the cast and 0 after it.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.a().f();
        String tableName = this.proxyState.b().b().j();
        long rowIndex = this.proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the proxyState.a().f() string, the table name and the
     * row index, so two proxy instances for the same row compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, so an unmanaged Casting or any other class never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        CastingRealmProxy aCasting = (CastingRealmProxy)o;

        String path = this.proxyState.a().f();
        String otherPath = aCasting.proxyState.a().f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = this.proxyState.b().b().j();
        String otherTableName = aCasting.proxyState.b().b().j();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after rows in other tables or realms have been ruled out
        // above.
        if (this.proxyState.b().c() != aCasting.proxyState.b().c()) return false;

        return true;
    }

}
