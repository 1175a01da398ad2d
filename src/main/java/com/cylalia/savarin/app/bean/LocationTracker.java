/*
 * Holds one process-wide location in static fields and tells registered listeners each time it
 * changes. init creates the singleton once, keeps the application context and seeds the location
 * from LocationHelper. requestRefresh needs init first: it applies the last known fix at once,
 * then asks each enabled provider for a single update, delivered on the main looper through
 * updateListener. Every new fix passes through setLocation, which stores it and notifies the
 * listeners.
 */
package com.cylalia.savarin.app.bean;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import be.zalbefen.android.location.DistanceCalculator;

import com.cylalia.savarin.app.models.LocationW;
import com.cylalia.savarin.app.models.User;
import com.cylalia.savarin.app.network.WipAuth;

import java.util.LinkedList;

/**
 * Keeps the device's last location, from Android's LocationManager, and tells listeners when it
 * changes. The live location is the one the server keeps for the signed-in user.
 */
public class LocationTracker {

    public interface LocationListener {
        void onLocationChanged(Location location);
    }

    private static LocationTracker instance;
    private static Location location;
    /**
     * Changed only inside the synchronized add and remove methods; setLocation iterates over a
     * copy.
     */
    private static LinkedList<LocationListener> listeners = new LinkedList<>();

    private final Context context;

    private final android.location.LocationListener updateListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location l) {
            setLocation(l);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationTracker(Context context) {
        // Keeps the application context, not the caller's, since the singleton outlives any
        // activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored, so the seed location is read only once.
        if (instance == null) {
            instance = new LocationTracker(context);
            location = LocationHelper.getLastKnownLocation();
        }
    }

    public static synchronized void addListener(LocationListener listener) {
        // A listener already present is not added again, so it hears each change only once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static synchronized void removeListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public static Location getLocation() {
        return location;
    }

    public static boolean isAvailable() {
        return location != null;
    }

    public static LocationW getLiveLocation() {
        User user = WipAuth.isAuthenticated() ? WipAuth.getUser() : null;
        // Null when nobody is signed in.
        return user == null ? null : user.realmGet$live_location();
    }

    /**
     * Asks every enabled provider for one new fix. Does nothing without the permission.
     */
    @SuppressWarnings("MissingPermission")
    public static void requestRefresh() {
        // Before init there is no context, so the call does nothing.
        if (instance == null || !DistanceCalculator.hasLocationPermission(instance.context)) return;

        Location last = LocationHelper.getLastKnownLocation();
        if (last != null) setLocation(last);

        LocationManager manager = (LocationManager) instance.context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            // Each enabled provider may answer, so one refresh can notify listeners several times.
            manager.requestSingleUpdate(provider, instance.updateListener, Looper.getMainLooper());
        }
    }

    private static void setLocation(Location l) {
        location = l;
        // Iterates over a copy, so a listener can add or remove listeners during the callback
        // without breaking the loop.
        for (LocationListener listener : new LinkedList<>(listeners)) {
            listener.onLocationChanged(l);
        }
    }
}
