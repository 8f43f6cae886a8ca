package com.dalnotra.mylibrary.log;

import android.util.Log;

/**
 * Writes to logcat only while debug is on.
 */
public class LogUtil {

    private static final String TAG = "kmof";

    public static boolean debug = true;

    public static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
