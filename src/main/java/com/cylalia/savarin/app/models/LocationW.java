/*
 * Realm model for a geographic point with its address components, creation date, formatted text
 * and flag. getOrderedComponents sorts the stored component list in place by
 * LocationComponent.TYPES rank. getLocation and getAddressedLocation turn the coordinates into
 * Android Location objects. The two-argument constructor fills both coordinates, which getLocation
 * needs.
 */
package com.cylalia.savarin.app.models;

import android.location.Location;

import be.zalbefen.android.location.AddressedLocation;

import com.google.gson.annotations.SerializedName;

import io.realm.LocationWRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LocationW extends RealmObject implements LocationWRealmProxyInterface {

    public Double latitude;
    public Double longitude;
    @SerializedName(value = "components")
    private RealmList<LocationComponent> components;
    public Date created_at;
    public String formatted;
    public String flag;

    public LocationW() {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Sets the coordinates through the realmSet$ accessors after the proxy context is injected, so
     * a managed proxy stores them as well.
     */
    public LocationW(final double lat, final double lng) {
        super();
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$latitude(lat);
        realmSet$longitude(lng);
    }

    /**
     * Sorts the stored list itself rather than a copy, so the new order stays on this object.
     * Returns null when no list is set.
     */
    public List<LocationComponent> getOrderedComponents() {
        if (realmGet$components() != null)
            Collections.sort(realmGet$components(), new Comparator<LocationComponent>() {
                @Override
                public int compare(LocationComponent lhs, LocationComponent rhs) {
                    // Both start at -1, so a type absent from TYPES, or a null type, ranks before
                    // country.
                    int lIndex = -1, rIndex = -1;

                    for (int i=0; i < LocationComponent.TYPES.length; i++) {
                        if (LocationComponent.TYPES[i].equals(lhs.getType()))
                            lIndex = i;
                        if (LocationComponent.TYPES[i].equals(rhs.getType()))
                            rIndex = i;
                        if (lIndex != -1 && rIndex != -1)
                            break;
                    }

                    // Returns the difference of the ranks. Comparing locality (3) with country (0)
                    // gives 3, so country comes first. Comparing postal_code (-1) with country (0)
                    // gives -1, so postal_code comes first. Ranks only span -1 to 5, so the
                    // subtraction cannot overflow.
                    return lIndex - rIndex;
                }
            });

        return realmGet$components();
    }

    /**
     * Both coordinates must be set, because a null Double throws NullPointerException when
     * unboxed. "CylaLia" is only the provider label.
     */
    public Location getLocation() {
        Location location = new Location("CylaLia");
        location.setLatitude(realmGet$latitude());
        location.setLongitude(realmGet$longitude());
        return location;
    }

    public AddressedLocation getAddressedLocation() {
        // Wraps the Location from getLocation with null as the second argument, so the same rule
        // about both coordinates being set applies here.
        return new AddressedLocation(getLocation(), null);
    }

    @Override
    public RealmList<LocationComponent> realmGet$components() {
        return components;
    }

    @Override
    public Date realmGet$created_at() {
        return created_at;
    }

    @Override
    public String realmGet$flag() {
        return flag;
    }

    @Override
    public String realmGet$formatted() {
        return formatted;
    }

    @Override
    public Double realmGet$latitude() {
        return latitude;
    }

    @Override
    public Double realmGet$longitude() {
        return longitude;
    }

    @Override
    public void realmSet$components(RealmList<LocationComponent> components) {
        this.components = components;
    }

    @Override
    public void realmSet$created_at(Date created_at) {
        this.created_at = created_at;
    }

    @Override
    public void realmSet$flag(String flag) {
        this.flag = flag;
    }

    @Override
    public void realmSet$formatted(String formatted) {
        this.formatted = formatted;
    }

    @Override
    public void realmSet$latitude(Double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void realmSet$longitude(Double longitude) {
        this.longitude = longitude;
    }
}
