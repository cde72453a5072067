/*
 * Writes to logcat under one tag; log and debug both use debug level.
 */
package com.renladex.mapnavi.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "MapNavi";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
