/*
 * Holds the getter and setter pair that the proxy's copy and JSON code call for the field
 * onboard_applications.
 */
package io.realm;

public interface CastingCountersRealmProxyInterface {
    public Integer realmGet$onboard_applications();
    public void realmSet$onboard_applications(Integer value);
}
