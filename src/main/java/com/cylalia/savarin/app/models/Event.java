/*
 * Persists an event record through Realm: plain fields hold the title, description, schedule,
 * location, media, mentions, attendee lists and counters, and each field has a realmGet$/realmSet$
 * pair implementing the proxy interface. Realm's generated proxy subclass overrides those
 * accessors to read and write the database. The helper methods therefore call realmGet$ rather
 * than reading fields, so they answer the same on managed and unmanaged instances. The Mentionable
 * methods expose the id as a string, the names of the mention fields and the owner id.
 */
package com.cylalia.savarin.app.models;

import com.cylalia.savarin.app.bean.Formatter;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.EventRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Event extends RealmObject implements Mentionable, EventRealmProxyInterface {
    public static final int MIN_TITLE_LENGTH = 10;
    public static final int MIN_DESCRIPTION_LENGTH = 30;
    public static final int MIN_DURATION = 15;

    /**
     * Comma-separated field names for a compact view of an event, where braces nest the sub-fields
     * taken from a related object, as in counters{attendees} or media{title,thumbnail_url}.
     */
    public static final String FIELDS_THUMBNAIL = "self_going,owner_id,self_mentioned,title,counters{attendees},media_id,media{title,thumbnail_url},cover_url,starts_at,ends_at,location,venue_mention{user_display_name}";


    /**
     * Realm keeps at most one Event per id value, so this key identifies the stored row.
     */
    @PrimaryKey
    public Long id;
    public String title;
    public String description;
    public Long media_id;

    public Boolean self_going;

    public Boolean self_mentioned;


    public String cover_url;

    public Date starts_at;
    public Date ends_at;
    public LocationW location;
    public Date published_at;

    public Long owner_id;

    public Mention venue_mention;
    public Mention organizer_mention;

    public RealmList<Mention> artist_mentions;
    public RealmList<User> confirmed_mentioned_users;
    public RealmList<User> attendees;

    /**
     * May be null; read it through getCounters_() to always get an object back.
     */
    public EventCounters counters;

    public Media media;

    public Date created_at;


    public User owner;

    public Event() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Helper methods
     */
    public EventCounters getCounters_() {
        // Falls back to a new, unsaved EventCounters when none is stored, so callers can chain
        // getAttendees_() without a null check: with counters null this yields an empty object
        // whose getAttendees_() gives 0. The fallback is not assigned to the event, so each such
        // call builds a fresh instance.
        return realmGet$counters() == null ? new EventCounters() : realmGet$counters();
    }

    @Override
    public String getId() {
        // Mentionable works with string ids, so the Long primary key goes through Formatter; the
        // getter is used instead of the field so a managed proxy reads the stored value.
        return Formatter.longToString(realmGet$id());
    }

    @Override
    public String getFields() {
        // Names this class's three mention fields, joined by commas in the same style as
        // FIELDS_THUMBNAIL.
        return "venue_mention,organizer_mention,artist_mentions";
    }

    @Override
    public Class getClazz() {
        return Event.class;
    }

    @Override
    public Long getOwnerId() {
        return realmGet$owner_id();
    }

    @Override
    public RealmList<Mention> realmGet$artist_mentions() {
        // Each realmGet$ method returns its field directly; on an unmanaged object that field is
        // the live value, while on a managed proxy Realm's override reads the database instead.
        return artist_mentions;
    }

    @Override
    public RealmList<User> realmGet$attendees() {
        return attendees;
    }

    @Override
    public RealmList<User> realmGet$confirmed_mentioned_users() {
        return confirmed_mentioned_users;
    }

    @Override
    public EventCounters realmGet$counters() {
        return counters;
    }

    @Override
    public String realmGet$cover_url() {
        return cover_url;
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
    public Date realmGet$ends_at() {
        return ends_at;
    }

    @Override
    public Long realmGet$id() {
        return id;
    }

    @Override
    public LocationW realmGet$location() {
        return location;
    }

    @Override
    public Media realmGet$media() {
        return media;
    }

    @Override
    public Long realmGet$media_id() {
        return media_id;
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
    public Date realmGet$published_at() {
        return published_at;
    }

    @Override
    public Boolean realmGet$self_going() {
        return self_going;
    }

    @Override
    public Boolean realmGet$self_mentioned() {
        return self_mentioned;
    }

    @Override
    public Date realmGet$starts_at() {
        return starts_at;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Mention realmGet$venue_mention() {
        return venue_mention;
    }

    @Override
    public void realmSet$artist_mentions(RealmList<Mention> artist_mentions) {
        // Each realmSet$ method only stores the reference; on a managed proxy Realm's override
        // writes to the database, which requires an open write transaction.
        this.artist_mentions = artist_mentions;
    }

    @Override
    public void realmSet$attendees(RealmList<User> attendees) {
        this.attendees = attendees;
    }

    @Override
    public void realmSet$confirmed_mentioned_users(RealmList<User> confirmed_mentioned_users) {
        this.confirmed_mentioned_users = confirmed_mentioned_users;
    }

    @Override
    public void realmSet$counters(EventCounters counters) {
        this.counters = counters;
    }

    @Override
    public void realmSet$cover_url(String cover_url) {
        this.cover_url = cover_url;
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
    public void realmSet$ends_at(Date ends_at) {
        this.ends_at = ends_at;
    }

    @Override
    public void realmSet$id(Long id) {
        this.id = id;
    }

    @Override
    public void realmSet$location(LocationW location) {
        this.location = location;
    }

    @Override
    public void realmSet$media(Media media) {
        this.media = media;
    }

    @Override
    public void realmSet$media_id(Long media_id) {
        this.media_id = media_id;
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
    public void realmSet$published_at(Date published_at) {
        this.published_at = published_at;
    }

    @Override
    public void realmSet$self_going(Boolean self_going) {
        this.self_going = self_going;
    }

    @Override
    public void realmSet$self_mentioned(Boolean self_mentioned) {
        this.self_mentioned = self_mentioned;
    }

    @Override
    public void realmSet$starts_at(Date starts_at) {
        this.starts_at = starts_at;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$venue_mention(Mention venue_mention) {
        this.venue_mention = venue_mention;
    }
}
