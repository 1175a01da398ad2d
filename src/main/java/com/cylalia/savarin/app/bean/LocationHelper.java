/*
 * Picks the most recent cached location among the enabled providers, without asking for a new fix.
 * It uses the application instance as its context, and without location permission it returns null
 * at once.
 */
package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import be.zalbefen.android.location.DistanceCalculator;

public class LocationHelper {

    /**
     * The newest fix any enabled provider still holds, or null without permission or fix.
     */
    public static Location getLastKnownLocation() {
        Context context = WipApplication.getInstance();
        if (!DistanceCalculator.hasLocationPermission(context)) return null;

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the newer fix; for example, a fix with time 2000 replaces one with time 1500.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
