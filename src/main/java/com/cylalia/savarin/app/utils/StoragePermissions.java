/*
 * Checks and requests READ_EXTERNAL_STORAGE; the check runs against the application instance, so
 * it needs no activity.
 */
package com.cylalia.savarin.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.cylalia.savarin.R;
import com.cylalia.savarin.app.bean.WipApplication;

public class StoragePermissions {

    public static boolean hasReadStoragePermission() {
        WipApplication app = WipApplication.getInstance();
        int check = ContextCompat.checkSelfPermission(app,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return (check == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns true only when the permission is already granted. Otherwise it returns false and
     * does one of two things. When the platform says a rationale is due, it shows a toast without
     * requesting. In any other case it asks the system, whose answer arrives in the activity's
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean requestReadStoragePermission(int requestCode, Activity activity) {
        String debugTag = "WIP.ExternalReadUtil";
        if (hasReadStoragePermission()) return true;
        else {
            Log.i(debugTag, "WipApplicationActivity$requireExternalReadPermission() : has no permission");
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, R.string.permissions_needed, Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        requestCode);
            }
            return false;
        }
    }
}
