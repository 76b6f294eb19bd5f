/*
 * Serves two responses with one type, the weather template and the constellation list; the
 * calendar tab reads only the list that matches its request.
 */
package com.jimi.kmwnl.module.calendar.bean;

import java.util.List;

/**
 * The calendar tab's template: the weather of the coming days (weather template) or the twelve
 * constellations (constellation list).
 */
public class CalendarTabBean {
    public List<CalendarWeatherFifteen> weatherList;
    public List<Constellation> constellations;

    /** One day's weather; date is yyyy-MM-dd. */
    public static class CalendarWeatherFifteen {
        public String date;
        public String week;
        public String weather;
        public int code;
        /**
         * Whole degrees, shown by the calendar tab as low~high.
         */
        public int tempHigh;
        public int tempLow;
    }

    /** A sign: its key (as ConstellationDialog offers it), its name and its dates. */
    public static class Constellation {
        /**
         * Matched against the key stored by ConstellationManager to choose the title.
         */
        public String xz;
        public String name;
        public String date;
    }
}
