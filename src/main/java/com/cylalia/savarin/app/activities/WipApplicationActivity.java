/*
 * Base activity that ties each screen to the WipApplication instance and drives a step-by-step
 * location flow. onCreate checks the application type, ensures initialization, can wipe the Realm
 * database on request, and opens the shared preferences. onStart and onStop register and
 * unregister this activity with the connectivity, location and auth notifiers, so those callbacks
 * arrive only while it is started. On each start, requireLocation first obtains the fine location
 * permission (request code 1), then asks for location services (request code 2), then requests a
 * refresh; a collecting dialog shown after success is dismissed on the next location update.
 */
package com.cylalia.savarin.app.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;
import com.cylalia.savarin.app.bean.LocationTracker;
import com.cylalia.savarin.app.bean.RealmManager;
import com.cylalia.savarin.app.network.ConnectivityReceiver;
import com.cylalia.savarin.app.network.WipAuth;

import be.zalbefen.android.location.DistanceCalculator;

import io.realm.Realm;

/**
 * Base class to ease location management
 * Automatically ask for permission
 */
public class WipApplicationActivity extends AppCompatActivity implements LocationTracker.LocationListener, ConnectivityReceiver.ConnectivityListener, WipAuth.AuthListener {

    /**
     * Static, so a denial or decline recorded by one activity stays visible to all instances for
     * the life of the process.
     */
    public static boolean locationPermissionDenied = false;
    public static boolean locationServicesDeclined = false;

    protected WipApplication app;
    protected SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application app = getApplication();
        // Fails with an explicit message before the cast further down, which would otherwise throw
        // a bare ClassCastException.
        if (!(app instanceof WipApplication)) {
            throw new ClassCastException("WipApplicationActivity should be used only in the context of a WipApplication");
        }
        if (!WipApplication.getInstance().isInitialized()) WipApplication.getInstance().ensureInitialized();

        // An intent carrying this extra set to true makes the activity delete every object in the
        // Realm from RealmManager, in a single transaction.
        if (getIntent().getBooleanExtra("WipApplicationActivity$Intent.clearRealm", false)) {
            Realm r = RealmManager.getRealm();
            r.beginTransaction();
            r.deleteAll();
            r.commitTransaction();
        }

        // The local variable shadows the field; the field is only set here, after the type check.
        this.app = (WipApplication) app;
        prefs = app.getSharedPreferences("CylaLiaPrefs", MODE_PRIVATE);

        AppsFlyerLib.getInstance().sendDeepLinkData(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ConnectivityReceiver.addListener(this);
        LocationTracker.addListener(this);
        WipAuth.addListener(this);
        // Runs on every start, so returning from the settings screen or another activity repeats
        // the location check.
        if (shouldRequireLocation()) ensureLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                boolean granted = (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                onPermissionResult(granted);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                // resultCode is ignored; the location state is read again directly to decide the
                // outcome.
                onLocationSettingsResult(DistanceCalculator.isLocationEnabled(this, false));
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ConnectivityReceiver.removeListener(this);
        LocationTracker.removeListener(this);
        WipAuth.removeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        app = null;
        prefs = null;
    }

    /**
     * An override returning false skips the location flow in onStart; requireLocation can still be
     * called directly.
     */
    protected boolean shouldRequireLocation() {
        return true;
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it starts either the
     * rationale dialog or the system request and returns false, and the answer arrives later
     * through onRequestPermissionsResult.
     */
    protected boolean checkLocationPermission() {
        if (!DistanceCalculator.hasLocationPermission(this)) {
            // Will next show rational -> will directly ask for permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showPermissionRationale();
            }
            // Else : Will ask for permission.
            else {
                requestLocationPermission();
            }
            return false;
        } else {
            return true;
        }
    }

    protected void showPermissionRationale() {
        // Not cancelable, so the only way out is OK, which always goes on to the system permission
        // request.
        new AlertDialog.Builder(this)
                .setMessage("You'll be asked to allow Melodrift to access to your location. It will help you to get more accurate results. If you do not accept, you may not have access to some features")
                .setPositiveButton(R.string.general_action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestLocationPermission();
                    }
                }).setCancelable(false).create().show();
    }

    protected void requestLocationPermission() {
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    private void onPermissionResult(boolean granted) {
        if (granted) {
            showLocationCollectingDialog();
            LocationTracker.requestRefresh();
        } else {
            // A denial only shows an informational dialog; no new request is made here.
            locationPermissionDenied = true;
            new AlertDialog.Builder(this)
                    .setTitle("Too bad :(")
                    .setMessage("If you change your mind, you can revert your choice from the app settings :)")
                    .create().show();
        }
    }

    protected void showLocationCollectingDialog() {
        // Kept in the dialog field so onLocationChanged can dismiss it once a location arrives; a
        // second call replaces the reference.
        dialog = new AlertDialog.Builder(this)
                .setMessage("We are collecting informations about your location to give you the best results. " +
                        "Depending on your device and your location, it may takes some times. " +
                        "If you can't wait, you can just keep on using the app and we'll update your content when the location is available.")
                .setPositiveButton("I can't wait !", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    protected void showLocationServicesDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.error_no_location_device)
                .setPositiveButton(R.string.error_no_location_device_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 2 routes the return from the settings screen to
                        // onActivityResult.
                        startActivityForResult(intent, 2);
                    }
                })
                .setNegativeButton(R.string.error_no_location_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both the negative button and cancelling the dialog mark location
                        // services as declined.
                        locationServicesDeclined = true;
                        dialogInterface.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        locationServicesDeclined = true;
                    }
                })
                .create().show();
    }

    /**
     * Mirrors onPermissionResult: success shows the collecting dialog and asks for a refresh,
     * failure only records the decline.
     */
    private void onLocationSettingsResult(boolean result) {
        if (result) {
            showLocationCollectingDialog();
            LocationTracker.requestRefresh();
        } else {
            locationServicesDeclined = true;
        }
    }

    /**
     * Handles one missing step per call, in the order permission, then services, then an actual
     * value; a later call, such as the next onStart, moves on once the current step is resolved.
     */
    protected void requireLocation(String reason) {

        // I don't have permission, shall I ask ?
        if (!DistanceCalculator.hasLocationPermission(this)) {
            Log.i("WIP", "WipApplicationActivity$requireLocation() : I don't have the right permissions to check the location state");
            checkLocationPermission();
        }
        // I have permission but location is off, shall I ask to turn it on ?
        else if (!DistanceCalculator.isLocationEnabled(this, false)) {
            Log.i("WIP", "WipApplicationActivity$requireLocation() : location disabled");
            showLocationServicesDialog();
        }
        // I have permission and location is on but what if I still have no value
        else {
            // Permission and services are both available here, so only a missing cached location
            // needs a refresh.
            if (LocationTracker.getLocation() == null) {
                LocationTracker.requestRefresh();
                Log.i("WIP", "WipApplicationActivity$requireLocation() : I have no real location");
            }
        }
    }
    protected void ensureLocation() {
        requireLocation(null);
    }

    @Override
    public void onConnectivityChanged(boolean connected, ConnectivityManager manager) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Any location update closes the collecting dialog if one was shown; the field is not
        // cleared afterwards.
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onAuthChanged(boolean loginState) {

    }

    @Override
    public void onUserChanged() {
        if (WipApplication.DEBUG) Log.i("WIP", "WipApplicationActivity#onUserUpdate() in " + this);
    }

    private AlertDialog dialog;
    /**
     * Looks up a string resource by name, for example general_action_ok; getIdentifier returns 0
     * for an unknown name, which is reported as null rather than an exception.
     */
    public String getStringResourceByName(String name) {
        Log.i("WIP", String.format("WipApplicationActivity getStringResourceByName: %s", name));
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        return (resId == 0) ? null : getString(resId);
    }
}
