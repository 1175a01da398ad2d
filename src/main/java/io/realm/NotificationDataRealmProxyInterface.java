package io.realm;

/**
 * Holds one getter and one setter per persisted NotificationData field. The proxy and the copy and JSON
 * helpers reach NotificationData fields only through these.
 */
public interface NotificationDataRealmProxyInterface {

    Long realmGet$casting_id();

    void realmSet$casting_id(Long value);
}
