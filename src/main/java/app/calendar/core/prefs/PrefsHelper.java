/*
 * getInt returns defaultValue when the key was never stored in SPUtils' default file.
 */
package app.calendar.core.prefs;

import com.blankj.utilcode.util.SPUtils;

/**
 * The calendar's settings, in the app's preferences.
 */
public class PrefsHelper {

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }
}
