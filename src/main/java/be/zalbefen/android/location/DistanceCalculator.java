/*
 * Static helpers around android.location: the straight distance in meters between two points,
 * given as raw coordinates or as Location objects, a "latitude,longitude" string form of a
 * Location, and checks on the fine location permission and on whether a location provider is on.
 * No state is kept; each method reads only its arguments and the system services.
 */
package be.zalbefen.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Distances in meters between coordinates, and the device's location state.
 */
public class DistanceCalculator {

    /**
     * Location.distanceBetween writes into the array it is given; a one-element array receives
     * only the distance, with no bearings, which is all this returns.
     */
    public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    public static double distanceBetween(Location from, Location to) {
        return from.distanceTo(to);
    }

    /**
     * "latitude,longitude", as sent in the X-Live-Location header.
     */
    public static String formatLocation(Location location) {
        // Plain double concatenation with no rounding or spaces, so 50.85 and 4.35 give
        // "50.85,4.35".
        return location.getLatitude() + "," + location.getLongitude();
    }

    public static boolean hasLocationPermission(Context context) {
        // Only fine location is checked, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * With gpsOnly false, either the GPS or the network provider is enough.
     */
    public static boolean isLocationEnabled(Context context, boolean gpsOnly) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service counts as location off.
        if (manager == null) return false;
        // GPS alone is always enough; the network provider counts only when gpsOnly is false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (!gpsOnly && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
