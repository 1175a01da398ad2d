/*
 * Holds an event's attendee count as a Realm object, with Gson mapping the JSON key attendees onto
 * the private field.
 */
package com.cylalia.savarin.app.models;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.EventCountersRealmProxyInterface;

public class EventCounters extends RealmObject implements EventCountersRealmProxyInterface  {
    @SerializedName("attendees") private Integer attendees;

    public EventCounters() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getAttendees_() {
        // Treats a missing count as zero, so a null attendees field gives 0 instead of throwing on
        // unboxing.
        return realmGet$attendees() == null? 0 : realmGet$attendees().intValue();
    }

    @Override
    public Integer realmGet$attendees() {
        return attendees;
    }

    @Override
    public void realmSet$attendees(Integer attendees) {
        this.attendees = attendees;
    }
}
