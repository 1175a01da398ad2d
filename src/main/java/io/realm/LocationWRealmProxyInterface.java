/*
 * Declares the getter and setter pairs for the six LocationW fields, which LocationWRealmProxy
 * implements and its static copy, detach and JSON methods call after casting objects to this
 * interface.
 */
package io.realm;

import com.cylalia.savarin.app.models.LocationComponent;

import java.util.Date;

public interface LocationWRealmProxyInterface {

    public Double realmGet$latitude();
    public void realmSet$latitude(Double value);
    public Double realmGet$longitude();
    public void realmSet$longitude(Double value);
    public String realmGet$formatted();
    public void realmSet$formatted(String value);
    public Date realmGet$created_at();
    public void realmSet$created_at(Date value);
    public RealmList<LocationComponent> realmGet$components();
    public void realmSet$components(RealmList<LocationComponent> value);
    public String realmGet$flag();
    public void realmSet$flag(String value);
}
