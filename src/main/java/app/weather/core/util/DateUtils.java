/*
 * Keeps the start of the current day in a static field and tests timestamps against it. The start
 * is taken once when the class loads and stays fixed until refreshToday() is called again.
 */
package app.weather.core.util;

import java.util.Calendar;

/**
 * Today and tomorrow as day ranges; refreshToday() moves them to the current date.
 */
public final class DateUtils {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Local midnight, in milliseconds, of the day last set.
     */
    private static long todayStart;

    static {
        // Running at class load means isToday works before anyone calls refreshToday.
        refreshToday();
    }

    /**
     * Static use only; the class cannot be instantiated.
     */
    private DateUtils() {
    }

    public static void refreshToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The default Calendar means this is midnight in the device's time zone.
        todayStart = calendar.getTimeInMillis();
    }

    public static boolean isToday(long millis) {
        // The range has an inclusive start and an exclusive end. For example, with todayStart at
        // 0, the timestamp 86,399,999 is today, while 86,400,000 is tomorrow.
        return millis >= todayStart && millis < todayStart + DAY;
    }

    public static boolean isTomorrow(long millis) {
        // Tomorrow is the next DAY-long span after today, from todayStart + DAY up to todayStart +
        // 2 * DAY.
        return millis >= todayStart + DAY && millis < todayStart + 2 * DAY;
    }
}
