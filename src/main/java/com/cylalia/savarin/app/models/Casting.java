/*
 * Represents a casting: its title, description, performance window, budget, state and related
 * users and applications. Gson maps it from JSON through the @SerializedName keys, and Realm
 * stores it with the long id as primary key. As a Mentionable it exposes a string id, the names of
 * its mention fields and its class. All public getters read through the realmGet$ accessors, which
 * implement CastingRealmProxyInterface together with the realmSet$ mutators, so a managed proxy
 * can supply stored values. Nested constants list the state strings and the numeric thresholds for
 * casting input.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;
import com.cylalia.savarin.app.bean.Formatter;

import io.realm.RealmObject;
import io.realm.CastingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

public class Casting extends RealmObject implements Mentionable, CastingRealmProxyInterface {

    /**
     * Comma-separated relation list in which braces name sub-fields of one relation; for example,
     * self_application{media} pulls the media inside the self application and
     * counters{onboard_applications} a single counter.
     */
    public static final String FIELDS_LIST = "venue,self_applied,self_application{media},organizer,counters{onboard_applications}";

    static final String TAG = "WIP.Model";

    /**
     * State strings compared against getState(); getState returns the raw value, which may be
     * null.
     */
    public interface States {
        String DRAFT = "draft";
        String OUTDATED = "outdated";
        String EXPIRED = "expired";
        String ACTIVE = "active";
        String DECIDED = "decided";
        String BOOKED = "booked";
        String DESTROYED = "destroyed";
    }

    /**
     * Primary key; getId exposes it as text, while the proxy accessor keeps the long.
     */
    @SerializedName("id")
    @PrimaryKey
    public long id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("cover_url")
    private String cover_url;
    @SerializedName("performance_starts_at")
    private String performance_starts_at;
    @SerializedName("performance_ends_at")
    private String performance_ends_at;
    @SerializedName("budget")
    private String budget;
    @SerializedName("booking_code")
    private String booking_code;
    @SerializedName("state")
    private String state;
    @SerializedName("ends_at")
    private String ends_at;
    /**
     * Nullable: the JSON key may be missing, and isUnselectable returns this value without a
     * default.
     */
    @SerializedName("is_unselectable")
    private Boolean is_unselectable;

    @SerializedName("location")
    private LocationW location;

    /**
     * Boxed Long so an absent owner stays null rather than becoming 0.
     */
    @SerializedName("owner_id")
    public Long owner_id;
    @SerializedName("owner")
    private User owner;

    @SerializedName("venue_id")
    private Long venue_id;
    @SerializedName("venue")
    private User venue;

    @SerializedName("organizer")
    private User organizer;

    /**
     * The field and its accessors are spelled self_appliction while the JSON key is
     * self_application; the realmGet$/realmSet$ names must match the proxy interface, so the
     * spelling is kept as it stands.
     */
    @SerializedName("self_application")
    private Application self_appliction;
    @SerializedName("selected_application")
    private Application selected_application;

    @SerializedName("self_applied")
    private Boolean self_applied;

    /**
     * Embedded counters object; it is null unless the counters relation was included, as in
     * FIELDS_LIST.
     */
    @SerializedName("counters")
    private CastingCounters counters;

    /**
     * Mention objects named by getFields(); they are filled only when those fields were present in
     * the JSON.
     */
    @SerializedName("venue_mention")
    private Mention venue_mention;
    @SerializedName("organizer_mention")
    private Mention organizer_mention;

    public Casting() {
        // Attaches the Realm object context only for managed proxy subclasses; plain instances
        // skip it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Satisfies Mentionable's String id by converting the long key with Formatter.longToString.
     */
    @Override
    public String getId() {
        return Formatter.longToString(realmGet$id());
    }

    /**
     * Names the two mention fields of this type, in the same comma-separated form as FIELDS_LIST.
     */
    @Override
    public String getFields() {
        return "venue_mention,organizer_mention";
    }

    @Override
    public Class getClazz() {
        return Casting.class;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getCoverUrl() {
        return realmGet$cover_url();
    }

    /**
     * Start and end of the performance come back as raw strings and may be null; no date parsing
     * happens here.
     */
    public String getStartDateTime() {
        return realmGet$performance_starts_at();
    }

    public String getEndDateTime() {
        return realmGet$performance_ends_at();
    }

    public String getBudget() {
        return realmGet$budget();
    }

    public String getBookingCode() {
        return realmGet$booking_code();
    }

    public String getState() {
        return realmGet$state();
    }

    public String getSubmissionEndDate() {
        return realmGet$ends_at();
    }

    public LocationW getLocation() {
        return realmGet$location();
    }

    /**
     * Overrides Mentionable and returns the boxed owner id, which may be null.
     */
    @Override
    public Long getOwnerId() {
        return realmGet$owner_id();
    }

    public User getOwner() {
        return realmGet$owner();
    }

    public Long getVenueId() {
        return realmGet$venue_id();
    }

    public User getVenue() {
        return realmGet$venue();
    }

    public User getOrganizer() {
        return realmGet$organizer();
    }

    /**
     * Maps a missing self_applied value to false, so callers can unbox the result safely; for
     * example, JSON without self_applied yields false.
     */
    public Boolean getSelfApplied() {
        return realmGet$self_applied() != null ? realmGet$self_applied() : false;
    }

    public Application getSelfApplication() {
        return realmGet$self_appliction();
    }

    public Application getSelectedApplication() {
        return realmGet$selected_application();
    }

    public CastingCounters getCounters() {
        return realmGet$counters();
    }

    public Mention getOrganizerMention() {
        return realmGet$organizer_mention();
    }

    public Mention getVenueMention() {
        return realmGet$venue_mention();
    }

    /**
     * Unlike getSelfApplied, this has no default: a null result unboxed in an if condition throws
     * NullPointerException.
     */
    public Boolean isUnselectable() {
        return realmGet$is_unselectable();
    }

    /**
     * Proxy accessors return their fields unchanged; any null default lives only in the public
     * getters above.
     */
    @Override
    public String realmGet$booking_code() {
        return booking_code;
    }

    @Override
    public String realmGet$budget() {
        return budget;
    }

    @Override
    public CastingCounters realmGet$counters() {
        return counters;
    }

    @Override
    public String realmGet$cover_url() {
        return cover_url;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$ends_at() {
        return ends_at;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Boolean realmGet$is_unselectable() {
        return is_unselectable;
    }

    @Override
    public LocationW realmGet$location() {
        return location;
    }

    @Override
    public User realmGet$organizer() {
        return organizer;
    }

    @Override
    public Mention realmGet$organizer_mention() {
        return organizer_mention;
    }

    @Override
    public User realmGet$owner() {
        return owner;
    }

    @Override
    public Long realmGet$owner_id() {
        return owner_id;
    }

    @Override
    public String realmGet$performance_ends_at() {
        return performance_ends_at;
    }

    @Override
    public String realmGet$performance_starts_at() {
        return performance_starts_at;
    }

    @Override
    public Application realmGet$selected_application() {
        return selected_application;
    }

    @Override
    public Application realmGet$self_appliction() {
        return self_appliction;
    }

    @Override
    public Boolean realmGet$self_applied() {
        return self_applied;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public User realmGet$venue() {
        return venue;
    }

    @Override
    public Long realmGet$venue_id() {
        return venue_id;
    }

    @Override
    public Mention realmGet$venue_mention() {
        return venue_mention;
    }

    /**
     * Proxy mutators assign directly, with no checks on state values or on relations.
     */
    @Override
    public void realmSet$booking_code(String booking_code) {
        this.booking_code = booking_code;
    }

    @Override
    public void realmSet$budget(String budget) {
        this.budget = budget;
    }

    @Override
    public void realmSet$counters(CastingCounters counters) {
        this.counters = counters;
    }

    @Override
    public void realmSet$cover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$ends_at(String ends_at) {
        this.ends_at = ends_at;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$is_unselectable(Boolean is_unselectable) {
        this.is_unselectable = is_unselectable;
    }

    @Override
    public void realmSet$location(LocationW location) {
        this.location = location;
    }

    @Override
    public void realmSet$organizer(User organizer) {
        this.organizer = organizer;
    }

    @Override
    public void realmSet$organizer_mention(Mention organizer_mention) {
        this.organizer_mention = organizer_mention;
    }

    @Override
    public void realmSet$owner(User owner) {
        this.owner = owner;
    }

    @Override
    public void realmSet$owner_id(Long owner_id) {
        this.owner_id = owner_id;
    }

    @Override
    public void realmSet$performance_ends_at(String performance_ends_at) {
        this.performance_ends_at = performance_ends_at;
    }

    @Override
    public void realmSet$performance_starts_at(String performance_starts_at) {
        this.performance_starts_at = performance_starts_at;
    }

    @Override
    public void realmSet$selected_application(Application selected_application) {
        this.selected_application = selected_application;
    }

    /**
     * Keeps the self_appliction spelling required by CastingRealmProxyInterface.
     */
    @Override
    public void realmSet$self_appliction(Application self_appliction) {
        this.self_appliction = self_appliction;
    }

    @Override
    public void realmSet$self_applied(Boolean self_applied) {
        this.self_applied = self_applied;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$venue(User venue) {
        this.venue = venue;
    }

    @Override
    public void realmSet$venue_id(Long venue_id) {
        this.venue_id = venue_id;
    }

    @Override
    public void realmSet$venue_mention(Mention venue_mention) {
        this.venue_mention = venue_mention;
    }

    /**
     * Thresholds for casting input. Taken together as named, a submission end at least 2 hours
     * from now plus a start at least 2 hours later puts the performance start at least 4 hours
     * out, and its end at least 4 hours 15 minutes out.
     */
    public interface Validation {
        int DESCRIPTION_MIN_LENGTH = 10;
        int TITLE_MIN_LENGTH = 6;
        float BUDGET_MIN = 50f;
        int MIN_DURATION_IN_HOURS_BETWEEN_NOW_AND_END_OF_SUBMISSION = 2;
        int MIN_DURATION_IN_HOURS_BETWEEN_END_OF_SUBMISSION_AND_STARTS_AT = 2;
        int MIN_DURATION_IN_MINUTES_BETWEEN_PERFORMANCE_STARTS_AND_ENDS_AT = 15;
    }
}
