/*
 * A single instance stores the push choice in the push_helper preferences and passes it on to the
 * push SDK. isEnabled reads only the stored flag and never asks the SDK.
 */
package lib.app.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.PushAgent;

import lib.app.base.AppContext;

/**
 * Turns the push SDK's messages on or off; the choice is kept across starts (on by default).
 */
public class PushHelper {
    private static final String PREFS = "push_helper";
    private static final String KEY_ENABLED = "push_enabled";
    private static final PushHelper instance = new PushHelper();

    public static PushHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, true);
    }

    public void enablePush() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background; the SDK is called afterwards with no result callback.
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
        PushAgent.getInstance(AppContext.getContext()).enable(null);
    }

    public void disablePush() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
        PushAgent.getInstance(AppContext.getContext()).disable(null);
    }
}
