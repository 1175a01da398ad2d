/*
 * Pairs a realmGet$ reader with a realmSet$ writer for each of seven user counters, all Integer.
 */
package io.realm;

public interface UserCountersRealmProxyInterface {
    /**
     * Integer, not int: a counter can be null, and unboxing a null one into an int throws
     * NullPointerException.
     */
    public Integer realmGet$events();
    public void realmSet$events(Integer value);
    public Integer realmGet$medias();
    public void realmSet$medias(Integer value);
    public Integer realmGet$followers();
    public void realmSet$followers(Integer value);
    public Integer realmGet$subscriptions();
    public void realmSet$subscriptions(Integer value);
    public Integer realmGet$castings();
    public void realmSet$castings(Integer value);
    public Integer realmGet$inbox_unseen();
    public void realmSet$inbox_unseen(Integer value);
    public Integer realmGet$unseen_notifications();
    public void realmSet$unseen_notifications(Integer value);
}
