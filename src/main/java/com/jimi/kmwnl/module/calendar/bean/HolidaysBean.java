/*
 * The calendar tab prints each entry's name and date on one line.
 */
package com.jimi.kmwnl.module.calendar.bean;

import java.util.List;

/**
 * The coming public holidays, in date order.
 */
public class HolidaysBean {
    public List<Holiday> list;

    public static class Holiday {
        public String name;
        public String date;
    }
}
