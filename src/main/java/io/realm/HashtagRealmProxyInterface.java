/*
 * Getter and setter for each Hashtag field, used by HashtagRealmProxy's copy and JSON methods.
 */
package io.realm;

import com.cylalia.savarin.app.models.HashtagCounters;

public interface HashtagRealmProxyInterface {
    public String realmGet$value();
    public void realmSet$value(String value);
    public HashtagCounters realmGet$counters();
    public void realmSet$counters(HashtagCounters value);
}
