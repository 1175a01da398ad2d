/*
 * Realm model holding a media item's view, comment and feeling counts, plus panel and good feeling
 * counts. Every count is a nullable Integer, so callers that unbox one must handle null. Only
 * feelings has a plain getter; the other counts are reached through the realmGet$ and realmSet$
 * accessors.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.MediaCountersRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class MediaCounters extends RealmObject implements MediaCountersRealmProxyInterface {

    public Integer views;
    public Integer comments;
    public Integer feelings;

    /**
     * Package-private. The SerializedName matches the field name, so the JSON key panel_feelings
     * maps here unchanged, and good_feelings below follows the same rule.
     */
    @SerializedName(value = "panel_feelings")
    Integer panel_feelings;

    @SerializedName(value = "good_feelings")
    Integer good_feelings;

    /**
     * Returns the boxed count, which is null when absent.
     */
    public Integer getFeelings() {
        return realmGet$feelings();
    }

    /**
     * Injects the proxy context when Realm builds a managed instance.
     */
    public MediaCounters() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public Integer realmGet$comments() {
        return comments;
    }

    @Override
    public Integer realmGet$feelings() {
        return feelings;
    }

    @Override
    public Integer realmGet$good_feelings() {
        return good_feelings;
    }

    @Override
    public Integer realmGet$panel_feelings() {
        return panel_feelings;
    }

    @Override
    public Integer realmGet$views() {
        return views;
    }

    @Override
    public void realmSet$comments(Integer comments) {
        this.comments = comments;
    }

    @Override
    public void realmSet$feelings(Integer feelings) {
        this.feelings = feelings;
    }

    @Override
    public void realmSet$good_feelings(Integer good_feelings) {
        this.good_feelings = good_feelings;
    }

    @Override
    public void realmSet$panel_feelings(Integer panel_feelings) {
        this.panel_feelings = panel_feelings;
    }

    @Override
    public void realmSet$views(Integer views) {
        this.views = views;
    }
}
