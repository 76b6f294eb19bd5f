/*
 * The answer for one sign key; the calendar tab shows only summary.
 */
package com.jimi.kmwnl.module.calendar.bean;

/**
 * Today's fortune of one constellation.
 */
public class ConstellationBean {
    public String xz;
    public int score;
    public String summary;
}
