package com.cylalia.savarin.app.bean;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cylalia.savarin.app.activities.LoginActivity;
import com.cylalia.savarin.app.activities.MainActivity;
import com.cylalia.savarin.app.network.WipApi;
import com.cylalia.savarin.app.network.WipAuth;

import java.util.UUID;

/**
 * The application: starts the API client, Realm, the saved session, location tracking and the
 * recordings folder once, and opens the main screens from anywhere.
 */
public class WipApplication extends Application {

    /**
     * Logging switches; off in this build.
     */
    public static final boolean DEBUG = false;
    public static boolean debug = false;
    /**
     * Blocks the feedback screen while the app is being tried out.
     */
    public static boolean debugMode = false;
    /**
     * True switches every casting feature off.
     */
    public static boolean verbose = false;

    public static final String DEVICE_MODEL = Build.MANUFACTURER + " " + Build.MODEL;
    public static final String OS_VERSION = Build.VERSION.RELEASE;

    private static WipApplication instance;
    private static String clientId;
    private static String versionName;
    private static String versionCode;

    private boolean initialized = false;

    public static WipApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The client id names this installation in the X-From-Client-ID header.
        SharedPreferences prefs = getSharedPreferences("CylaLiaPrefs", MODE_PRIVATE);
        clientId = prefs.getString("WipApplication$Preferences.client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            prefs.edit().putString("WipApplication$Preferences.client_id", clientId).apply();
        }

        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ensureInitialized();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The order matters: the session restore reads Realm and calls the API.
     */
    public synchronized void ensureInitialized() {
        if (initialized) return;
        WipApi.init(this);
        RealmManager.initialize(this);
        WipAuth.initialize(this);
        LocationTracker.init(this);
        RecordingsManager.init(this, new RegisterStore());
        initialized = true;
    }

    /**
     * Not getUserId, which Android's Context already declares.
     */
    public static String getClientId() {
        return clientId;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getVersionCode() {
        return versionCode;
    }

    public static void startLoginActivity() {
        Intent intent = LoginActivity.createIntent(instance, false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    public static void startMainActivity() {
        Intent intent = MainActivity.createIntent(instance);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    /**
     * Opens the manifest's launcher activity as a new task.
     */
    public static void startLauncherActivity() {
        Intent intent = instance.getPackageManager().getLaunchIntentForPackage(instance.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }

    /**
     * With clearRealm, the main screen wipes the local database before it loads.
     */
    public static void restartMainActivity(boolean clearRealm) {
        Intent intent = MainActivity.createIntent(instance);
        intent.putExtra("WipApplicationActivity$Intent.clearRealm", clearRealm);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        instance.startActivity(intent);
    }
}
