/*
 * Realm model for a published media item, keyed by id. It holds stream and thumbnail URLs, score,
 * counters, owner, artist mention, transcode progress and the self feeling. It implements
 * Mentionable, so mention code can take its id as a string, the artist_mention field name, its
 * class and its owner id. Null-tolerant getters turn a missing rating or discoverable value into 0
 * or false, and getState reduces the stored state to destroyed or null. The FIELDS constants list
 * attribute names for detail and thumbnail views.
 */
package com.cylalia.savarin.app.models;

import com.cylalia.savarin.app.bean.Formatter;

import io.realm.MediaRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Media extends RealmObject implements Mentionable, MediaRealmProxyInterface {

    /**
     * Length bounds for the title and description; the class holds them only as constants and
     * applies no checks itself.
     */
    public interface Validation {
        int TITLE_LENGTH_MIN = 6;
        int DESCRIPTION_LENGTH_MIN = 10;
        int DESCRIPTION_LENGTH_MAX = 500;
    }

    public static final String STATE_DESTROYED = "destroyed";
    /**
     * Marker annotation with no members, placed on getState to tag its result as one of the state
     * strings.
     */
    public @interface MediaState {
    }

    /**
     * Holds the single string live, the same value as CONTEXT_LIVE; the list itself is a mutable
     * ArrayList.
     */
    public static final List<String> LIMITED_ACCEPTED_CONTEXTS = new ArrayList<String>(1);
    static {
        LIMITED_ACCEPTED_CONTEXTS.add("live");
    }

    /**
     * Formats a score as a whole number padded to three characters, followed by a percent sign:
     * 87.4f gives " 87%" and 100f gives "100%".
     */
    public static final String SCORE_FORMAT = "%3.0f%%";

    public static final String FEELING_GOOD = "good";
    public static final String FEELING_WEAK = "weak";

    public static final String CONTEXT_LIVE = "live";

    /**
     * Comma-separated attribute names, with braces selecting the sub-attributes of owner and
     * counters. FIELDS_THUMBNAIL is a smaller subset of these names.
     */
    public static final String FIELDS_DETAILS = "self_feeling,context,genre,score,artist_mention,panel_size,counters{feelings,comments,views},discoverable,description,transcode,streaming_url,published_at,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}";
    public static final String FIELDS_THUMBNAIL = "self_feeling,score,thumbnail_url,title,owner_id,owner{display_name,avatar_url,status}";

    /**
     * Primary key; getId converts it to a string through Formatter.longToString.
     */
    @PrimaryKey
    public Long id;
    public String thumbnail_url;
    public String streaming_url;
    public String title;
    public String genre;
    public Float score;
    public MediaCounters counters;
    public Long owner_id;
    public Date created_at;
    public Date published_at;
    /**
     * owner and owner_id are separate fields, and nothing in this class keeps them in step with
     * each other.
     */
    public User owner;
    public Float rating;
    /**
     * Linked Mention; getFields names this field.
     */
    public Mention artist_mention;
    public Boolean discoverable;
    public Integer self_feeling;
    public Date self_feeling_created_at;
    public MediaTranscode transcode;
    public String description;
    public String context;
    public String state;
    public Integer panel_size;

    /**
     * Returns destroyed only when the stored state equals it; any other value, and a null state,
     * give null. The null check comes first because a switch on a null string throws
     * NullPointerException.
     */
    @MediaState
    public String getState() {
        if (realmGet$state() != null) {
            switch (realmGet$state()) {
                case STATE_DESTROYED:
                    return STATE_DESTROYED;
            }
        }
        return null;
    }

    /**
     * Unboxes the rating and gives 0 when it is unset, instead of throwing on a null Float.
     */
    public float getRating_() {
        return realmGet$rating() == null ? 0 : realmGet$rating();
    }

    /**
     * Uses the same pattern as getRating_: a null discoverable reads as false.
     */
    public boolean getDiscoverable() {
        return realmGet$discoverable() == null ? false : realmGet$discoverable();
    }

    @Override
    public String getId() {
        return Formatter.longToString(realmGet$id());
    }

    /**
     * Tells Mentionable callers which attribute holds the mention; it matches the artist_mention
     * field.
     */
    @Override
    public String getFields() {
        return "artist_mention";
    }

    @Override
    public Class getClazz() {
        return Media.class;
    }

    /**
     * Part of Mentionable; returns the boxed owner_id, which may be null.
     */
    @Override
    public Long getOwnerId() {
        return realmGet$owner_id();
    }

    /**
     * When Realm creates this object as a managed proxy, the context is injected inside the
     * constructor.
     */
    public Media() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * The plain getters below pass through to the realmGet$ accessors, so they read stored data on
     * a managed instance.
     */
    public Date getCreatedAt() {
        return realmGet$created_at();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public User getOwner() {
        return realmGet$owner();
    }

    public Mention getArtistMention() {
        return realmGet$artist_mention();
    }

    public MediaCounters getCounters() {
        return realmGet$counters();
    }

    public Integer getPanelSize() {
        return realmGet$panel_size();
    }

    public Date getPublishedAt() {
        return realmGet$published_at();
    }

    public Float getScore() {
        return realmGet$score();
    }

    /**
     * May be null; unlike getRating_, no default is applied.
     */
    public Integer getSelfFeeling() {
        return realmGet$self_feeling();
    }

    public String getStreamingUri() {
        return realmGet$streaming_url();
    }

    public MediaTranscode getTranscode() {
        return realmGet$transcode();
    }

    /**
     * The realmGet$ and realmSet$ pairs below implement MediaRealmProxyInterface. On an unmanaged
     * instance they read and write the public fields directly.
     */
    @Override
    public Mention realmGet$artist_mention() {
        return artist_mention;
    }

    @Override
    public String realmGet$context() {
        return context;
    }

    @Override
    public MediaCounters realmGet$counters() {
        return counters;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public Boolean realmGet$discoverable() {
        return discoverable;
    }

    @Override
    public String realmGet$genre() {
        return genre;
    }

    @Override
    public Long realmGet$id() {
        return id;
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
    public Integer realmGet$panel_size() {
        return panel_size;
    }

    @Override
    public Date realmGet$published_at() {
        return published_at;
    }

    @Override
    public Float realmGet$rating() {
        return rating;
    }

    @Override
    public Float realmGet$score() {
        return score;
    }

    @Override
    public Integer realmGet$self_feeling() {
        return self_feeling;
    }

    @Override
    public Date realmGet$self_feeling_created_at() {
        return self_feeling_created_at;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$streaming_url() {
        return streaming_url;
    }

    @Override
    public String realmGet$thumbnail_url() {
        return thumbnail_url;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public MediaTranscode realmGet$transcode() {
        return transcode;
    }

    @Override
    public void realmSet$artist_mention(Mention artist_mention) {
        this.artist_mention = artist_mention;
    }

    @Override
    public void realmSet$context(String context) {
        this.context = context;
    }

    @Override
    public void realmSet$counters(MediaCounters counters) {
        this.counters = counters;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$discoverable(Boolean discoverable) {
        this.discoverable = discoverable;
    }

    @Override
    public void realmSet$genre(String genre) {
        this.genre = genre;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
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
    public void realmSet$panel_size(Integer panel_size) {
        this.panel_size = panel_size;
    }

    @Override
    public void realmSet$published_at(Date published_at) {
        this.published_at = published_at;
    }

    @Override
    public void realmSet$rating(Float rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$score(Float score) {
        this.score = score;
    }

    @Override
    public void realmSet$self_feeling(Integer self_feeling) {
        this.self_feeling = self_feeling;
    }

    @Override
    public void realmSet$self_feeling_created_at(Date self_feeling_created_at) {
        this.self_feeling_created_at = self_feeling_created_at;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$streaming_url(String streaming_url) {
        this.streaming_url = streaming_url;
    }

    @Override
    public void realmSet$thumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$transcode(MediaTranscode transcode) {
        this.transcode = transcode;
    }
}
