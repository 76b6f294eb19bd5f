/*
 * Writes to the Android log under one tag. debug is a static switch read on every info call, so
 * changing it takes effect at once.
 */
package com.evrovan.feedads.util;

import android.util.Log;

/**
 * The SDK's log. Info lines are written only in debug mode (AdClient.Builder.debug); errors always.
 */
public class Logger {
    public static final String TAG = "feedads";
    public static boolean debug = false;

    public static void info(String msg) {
        if (debug) {
            // String.valueOf turns a null message into "null".
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logProgress(int progress) {
        info("download progress: " + progress + "%");
    }
}
