/*
 * Realm model tracking a media file's transcoding. It holds timestamps for when the file was
 * loaded, queued, started, encoded, saved or failed, plus an error text. Each Date stays null
 * until that step has a value. The deprecated getters forward to the realmGet$ accessors, which a
 * managed proxy overrides to read stored data.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.MediaTranscodeRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class MediaTranscode extends RealmObject implements MediaTranscodeRealmProxyInterface {

    /**
     * Each SerializedName repeats its field name, so JSON keys map one to one onto these fields,
     * and renaming a field does not change its JSON key.
     */
    @SerializedName(value = "loaded_at")
    public Date loaded_at;
    @SerializedName(value = "queued_at")
    public Date queued_at;
    @SerializedName(value = "started_at")
    public Date started_at;
    @SerializedName(value = "encoded_at")
    public Date encoded_at;
    @SerializedName(value = "saved_at")
    public Date saved_at;
    /**
     * error_at and error are independent fields; the class does not require one to be set when the
     * other is.
     */
    @SerializedName(value = "error_at")
    public Date error_at;
    @SerializedName(value = "error")
    public String error;

    /**
     * When this object is built as a managed proxy, the Realm context is injected first.
     */
    public MediaTranscode() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deprecated wrappers; each returns the matching realmGet$ value unchanged, null included.
     */
    @Deprecated
    public Date getQueuedAt() {
        return realmGet$queued_at();
    }

    @Deprecated
    public Date getStartedAt() {
        return realmGet$started_at();
    }

    @Deprecated
    public Date getLoadedAt() {
        return realmGet$loaded_at();
    }

    @Deprecated
    public Date getEncodedAt() {
        return realmGet$encoded_at();
    }

    @Deprecated
    public Date getSavedAt() {
        return realmGet$saved_at();
    }

    @Deprecated
    public Date getErrorAt() {
        return realmGet$error_at();
    }

    @Deprecated
    public String getError() {
        return realmGet$error();
    }

    /**
     * Accessor pairs implementing MediaTranscodeRealmProxyInterface; on an unmanaged instance they
     * read and write the public fields.
     */
    @Override
    public Date realmGet$encoded_at() {
        return encoded_at;
    }

    @Override
    public String realmGet$error() {
        return error;
    }

    @Override
    public Date realmGet$error_at() {
        return error_at;
    }

    @Override
    public Date realmGet$loaded_at() {
        return loaded_at;
    }

    @Override
    public Date realmGet$queued_at() {
        return queued_at;
    }

    @Override
    public Date realmGet$saved_at() {
        return saved_at;
    }

    @Override
    public Date realmGet$started_at() {
        return started_at;
    }

    @Override
    public void realmSet$encoded_at(Date encoded_at) {
        this.encoded_at = encoded_at;
    }

    @Override
    public void realmSet$error(String error) {
        this.error = error;
    }

    @Override
    public void realmSet$error_at(Date error_at) {
        this.error_at = error_at;
    }

    @Override
    public void realmSet$loaded_at(Date loaded_at) {
        this.loaded_at = loaded_at;
    }

    @Override
    public void realmSet$queued_at(Date queued_at) {
        this.queued_at = queued_at;
    }

    @Override
    public void realmSet$saved_at(Date saved_at) {
        this.saved_at = saved_at;
    }

    @Override
    public void realmSet$started_at(Date started_at) {
        this.started_at = started_at;
    }
}
