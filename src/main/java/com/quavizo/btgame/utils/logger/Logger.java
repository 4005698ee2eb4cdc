/*
 * Logs at error level under one fixed tag; String.valueOf turns a null message into "null" so
 * Log.e gets a string.
 */
package com.quavizo.btgame.utils.logger;

import android.util.Log;

public class Logger {
    private static final String TAG = "BTGame";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
