/*
 * Singleton front for calendar settings; the calendar type is read from preferences on every call
 * instead of being held in a field.
 */
package e.n.a.d.settings;

import com.jimi.kmwnl.module.calendar.bean.CalendarTabBean;

import app.calendar.core.prefs.PrefsHelper;

import java.util.List;

public class CalendarSettings {
    public volatile static CalendarSettings instance;

    public static CalendarSettings getInstance() {
        if (instance == null) {
            synchronized (CalendarSettings.class) {
                if (instance == null) {
                    instance = new CalendarSettings();
                }
            }
        }
        return instance;
    }

    /**
     * 获取日历类型
     */
    public int getCalendarType() {
        // Returns 1 when the key has never been written.
        return PrefsHelper.getInt("sp_key_calendar_type", 1);
    }

    public void setWeatherList(List<CalendarTabBean.CalendarWeatherFifteen> weatherList) {

    }
}
