/*
 * d and info log under the caller's tag, error and log under the fixed tag; String.valueOf turns a
 * null message into "null", which android.util.Log would reject.
 */
package app.weather.common.log;

import android.util.Log;

/**
 * The app's log lines, written through android.util.Log.
 */
public class AdLogger {
    private static final String TAG = "AdLogger";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
