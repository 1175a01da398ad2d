/*
 * Holds one application record linking a user, a media item and a casting. Gson maps it from JSON
 * through the @SerializedName keys, and Realm persists it with id as primary key. The public
 * getters read through the realmGet$ accessors. The realmGet$/realmSet$ pairs, which implement
 * ApplicationRealmProxyInterface, are the only methods that read or write the fields, so a
 * Realm-managed proxy can swap in database access. Each related object is kept both as a numeric
 * id and as an optional embedded object. Lifecycle timestamps stay raw strings and are not parsed
 * here.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.ApplicationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;

public class Application extends RealmObject implements ApplicationRealmProxyInterface {

    /**
     * State values compared against getState(); the strings must match the stored state text
     * exactly, since the code compares with plain string equality.
     */
    public interface States {
        String PENDING = "pending";
        String SUCCESS = "success";
        String SELECTED = "selected";
        String CONFIRMED = "confirmed";
        String FAILED = "failed";
    }

    /**
     * Primary key, so Realm keeps at most one stored Application per id.
     */
    @SerializedName("id")
    @PrimaryKey
    private long id;
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("user")
    private User user;
    @SerializedName("media_id")
    private long media_id;
    @SerializedName("media")
    private Media media;
    @SerializedName("casting_id")
    private long casting_id;
    @SerializedName("casting")
    private Casting casting;
    @SerializedName("message")
    private String message;
    @SerializedName("state")
    private String state;
    @SerializedName("status")
    private String status;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("selected_at")
    private String selected_at;
    @SerializedName("failed_at")
    private String failed_at;
    @SerializedName("discontinued_at")
    private String discontinued_at;
    @SerializedName("confirmed_at")
    private String confirmed_at;
    @SerializedName("refused_at")
    private String refused_at;
    @SerializedName("cancelled_at")
    private String cancelled_at;

    public Application() {
        // Only a Realm-managed proxy subclass gets its object context attached here; a plain
        // instance, such as one Gson builds through this no-arg constructor, skips the call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call realmGet$ rather than reading fields, so a managed proxy's override supplies
     * the stored value; a direct field read would bypass it.
     */
    public long getId() {
        return realmGet$id();
    }

    public long getUserId() {
        return realmGet$user_id();
    }

    public User getUser() {
        return realmGet$user();
    }

    public long getMediaId() {
        return realmGet$media_id();
    }

    public Media getMedia() {
        return realmGet$media();
    }

    public long getCastingId() {
        return realmGet$casting_id();
    }

    public Casting getCasting() {
        return realmGet$casting();
    }

    public String getMessage() {
        return realmGet$message();
    }

    /**
     * Turns a null status into "" so callers can call equals or length on the result without a
     * null check.
     */
    public String getStatus() {
        return realmGet$status() != null ? realmGet$status() : "";
    }

    /**
     * Same null-to-empty rule as getStatus; for example, a null state compared with States.PENDING
     * via getState().equals(...) yields false instead of throwing.
     */
    public String getState() {
        return realmGet$state() != null ? realmGet$state() : "";
    }

    /**
     * Timestamp getters return the raw server strings unchanged and may return null when the key
     * was absent.
     */
    public String getCreatedAt() {
        return realmGet$created_at();
    }

    public String getSelectedAt() {
        return realmGet$selected_at();
    }

    public String getFailedAt() {
        return realmGet$failed_at();
    }

    public String getDiscontinuedAt() {
        return realmGet$discontinued_at();
    }

    public String getConfirmedAt() {
        return realmGet$confirmed_at();
    }

    public String getRefusedAt() {
        return realmGet$refused_at();
    }

    public String getCancelledAt() {
        return realmGet$cancelled_at();
    }

    /**
     * Proxy interface accessors: each returns its backing field as is, with no defaults, so null
     * strings and objects pass straight through.
     */
    @Override
    public String realmGet$cancelled_at() {
        return cancelled_at;
    }

    @Override
    public Casting realmGet$casting() {
        return casting;
    }

    @Override
    public long realmGet$casting_id() {
        return casting_id;
    }

    @Override
    public String realmGet$confirmed_at() {
        return confirmed_at;
    }

    @Override
    public String realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$discontinued_at() {
        return discontinued_at;
    }

    @Override
    public String realmGet$failed_at() {
        return failed_at;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Media realmGet$media() {
        return media;
    }

    @Override
    public long realmGet$media_id() {
        return media_id;
    }

    @Override
    public String realmGet$message() {
        return message;
    }

    @Override
    public String realmGet$refused_at() {
        return refused_at;
    }

    @Override
    public String realmGet$selected_at() {
        return selected_at;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public long realmGet$user_id() {
        return user_id;
    }

    /**
     * Proxy interface mutators: each assigns the field directly, with no validation or state
     * checks.
     */
    @Override
    public void realmSet$cancelled_at(String cancelled_at) {
        this.cancelled_at = cancelled_at;
    }

    @Override
    public void realmSet$casting(Casting casting) {
        this.casting = casting;
    }

    @Override
    public void realmSet$casting_id(long casting_id) {
        this.casting_id = casting_id;
    }

    @Override
    public void realmSet$confirmed_at(String confirmed_at) {
        this.confirmed_at = confirmed_at;
    }

    @Override
    public void realmSet$created_at(String created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$discontinued_at(String discontinued_at) {
        this.discontinued_at = discontinued_at;
    }

    @Override
    public void realmSet$failed_at(String failed_at) {
        this.failed_at = failed_at;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$media(Media media) {
        this.media = media;
    }

    @Override
    public void realmSet$media_id(long media_id) {
        this.media_id = media_id;
    }

    @Override
    public void realmSet$message(String message) {
        this.message = message;
    }

    @Override
    public void realmSet$refused_at(String refused_at) {
        this.refused_at = refused_at;
    }

    @Override
    public void realmSet$selected_at(String selected_at) {
        this.selected_at = selected_at;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$user_id(long user_id) {
        this.user_id = user_id;
    }
}
