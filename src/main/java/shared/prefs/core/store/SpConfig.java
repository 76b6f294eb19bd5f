/*
 * A singleton facade over the default SPUtils file. The typed reads and writes go through
 * SPUtils.getInstance(). getPrefs opens the same file by name through the platform, so both paths
 * see the same values.
 */
package shared.prefs.core.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/**
 * The app's settings. They live in the file of blankj SPUtils.getInstance(), because some keys are
 * written here and read through SPUtils elsewhere ("dialog", "banner_pos_ids", "city"...).
 */
public final class SpConfig {
    /** The name SPUtils.getInstance() gives its file. */
    private static final String FILE_NAME = "spUtils";

    private static final SpConfig INSTANCE = new SpConfig();

    private SpConfig() {
    }

    public static SpConfig getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPrefs() {
        // Reads through these prefs bypass SPUtils but hit the same file, as long as FILE_NAME
        // matches the SPUtils default.
        return Utils.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return SPUtils.getInstance().getString(key, defaultValue);
    }

    public String getString(String key) {
        // A missing key reads as the empty string.
        return getString(key, "");
    }

    public void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }
}
