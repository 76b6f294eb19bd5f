/*
 * One shared instance reads and writes a single key of SPUtils' default preferences file, so every
 * caller sees the same value: the last one set, or the empty string before any.
 */
package app.calendar.core.feature.settings.constellation;

import com.blankj.utilcode.util.SPUtils;

/**
 * The constellation chosen in the calendar tab, kept in the app's preferences ("" until one is
 * chosen).
 */
public class ConstellationManager {
    private static final ConstellationManager instance = new ConstellationManager();

    public static ConstellationManager getInstance() {
        return instance;
    }

    public String getConstellation() {
        return SPUtils.getInstance().getString("sp_key_constellation", "");
    }

    public void setConstellation(String constellation) {
        SPUtils.getInstance().put("sp_key_constellation", constellation);
    }
}
