/*
 * Holds the nested counter object of a casting; getOnBoardApplications turns a missing count into
 * 0.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.CastingCountersRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CastingCounters extends RealmObject implements CastingCountersRealmProxyInterface {
    @SerializedName("onboard_applications")
    private Integer onboard_applications;

    public CastingCounters() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * A null Integer would throw on unboxing to int, so the getter returns 0 instead; for example,
     * JSON counters without onboard_applications yield 0.
     */
    public int getOnBoardApplications() {
        return realmGet$onboard_applications() == null ? 0 : realmGet$onboard_applications();
    }

    @Override
    public Integer realmGet$onboard_applications() {
        return onboard_applications;
    }

    @Override
    public void realmSet$onboard_applications(Integer onboard_applications) {
        this.onboard_applications = onboard_applications;
    }
}
