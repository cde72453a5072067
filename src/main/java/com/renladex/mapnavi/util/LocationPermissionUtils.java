/*
 * Checks and requests location access; holding either fine or coarse location counts as having it.
 */
package com.renladex.mapnavi.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LocationPermissionUtils {

    /**
     * The code MainActivity.onRequestPermissionsResult handles.
     */
    public static final int REQUEST_CODE_LOCATION = 1002;

    /**
     * Both are asked for in one request, and either grant satisfies hasLocationPermission.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static boolean hasLocationPermission(Context context) {
        // Coarse alone returns true, so callers may get only approximate location.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns whether the permission is held; if not, asks the system for it and the answer comes
     * to the activity's onRequestPermissionsResult.
     */
    public static boolean checkAndRequestPermission(Activity activity, Context context) {
        // context is used for the check and activity for the request; they may be the same object.
        if (hasLocationPermission(context)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        // false means a request is now pending, not a refusal; the caller should wait for the
        // result callback.
        return false;
    }
}
