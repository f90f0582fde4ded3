/*
 * Writes SDK messages to logcat under one tag, debug at debug level and log at info level; both do
 * nothing while enabled is false, and it starts true.
 */
package com.EldaLio.utils;

import android.util.Log;

/** The SDK's log; OkGameSdk.setLogEnabled switches its output. */
public class Logger {
    private static final String TAG = "OkGameSdk";
    static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }
}
