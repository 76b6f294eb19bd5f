/*
 * Formats timestamps for the lock-screen clock using the default time zone and the Chinese locale,
 * and turns a weekday number back into its Chinese name.
 */
package com.example.mylibrary.contents;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lock-screen clock.
 */
public final class Constant {

    private static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private Constant() {
    }

    /**
     * type 1: the day of the week as Calendar numbers it ("1" is Sunday), 3: "MM月dd日",
     * 4: "HH:mm"; any other type: "yyyy-MM-dd HH:mm".
     */
    public static String getDateString(long millis, int type) {
        // Type 2 has no case of its own and falls through to the full date-and-time format.
        switch (type) {
            case 1: {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(millis);
                return String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
            }
            case 3:
                return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(millis));
            case 4:
                // HH is the 24-hour clock, so 9 pm shows as 21:00.
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
            default:
                return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        }
    }

    /**
     * "1".."7" from getDateString(ms, 1) to "星期日".."星期六".
     */
    public static String changeWeekday(String day) {
        // Calendar numbers Sunday 1 and Saturday 7, so "1" maps to index 0; anything outside
        // "1".."7" throws.
        return WEEKDAYS[Integer.parseInt(day) - 1];
    }
}
