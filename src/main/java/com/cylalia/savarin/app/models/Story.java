/*
 * Realm-stored feed story linking an event user to a subject that is a Media or an Event, with a
 * Gson name for each JSON key. A Casting subject can be held in memory but is not stored, since
 * Realm ignores that field. The public getters read through realmGet$, so they return database
 * values on a managed proxy; id, subject_id and subject_type have accessors but no public getter
 * here.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.StoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Ignore;

import java.util.Date;

public class Story extends RealmObject implements StoryRealmProxyInterface {

    /**
     * String primary key, so Realm keeps one story per id.
     */
    @SerializedName("id")
    @PrimaryKey
    private String id;
    @SerializedName("subject_id")
    private String subject_id;
    @SerializedName("subject_type")
    private String subject_type;
    @SerializedName("subject_media")
    private Media subject_media;
    @SerializedName("subject_event")
    private Event subject_event;
    @Ignore
    private Casting subject_casting;

    @SerializedName("event_user_id")
    private Long event_user_id;
    /**
     * Gson parses the JSON value into a Date using the Gson instance's date settings.
     */
    @SerializedName("created_at")
    private Date created_at;
    @SerializedName("event_user")
    private User event_user;

    /**
     * Hands a Realm proxy its object context; a plain new Story() skips this.
     */
    public Story() {
        // Let a Realm-managed proxy initialise its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Media getSubjectMedia() {
        return realmGet$subject_media();
    }

    public Event getSubjectEvent() {
        return realmGet$subject_event();
    }

    public Long getEventUserId() {
        return realmGet$event_user_id();
    }

    public Date getCreatedAt() {
        return realmGet$created_at();
    }

    public User getEventUser() {
        return realmGet$event_user();
    }

    /**
     * Plain field access for unmanaged stories; Realm proxies override these accessors.
     */
    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public User realmGet$event_user() {
        return event_user;
    }

    @Override
    public Long realmGet$event_user_id() {
        return event_user_id;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Event realmGet$subject_event() {
        return subject_event;
    }

    @Override
    public String realmGet$subject_id() {
        return subject_id;
    }

    @Override
    public Media realmGet$subject_media() {
        return subject_media;
    }

    @Override
    public String realmGet$subject_type() {
        return subject_type;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$event_user(User event_user) {
        this.event_user = event_user;
    }

    @Override
    public void realmSet$event_user_id(Long event_user_id) {
        this.event_user_id = event_user_id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$subject_event(Event subject_event) {
        this.subject_event = subject_event;
    }

    @Override
    public void realmSet$subject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    @Override
    public void realmSet$subject_media(Media subject_media) {
        this.subject_media = subject_media;
    }

    @Override
    public void realmSet$subject_type(String subject_type) {
        this.subject_type = subject_type;
    }
}
