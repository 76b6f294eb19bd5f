/*
 * Holds an area's air-quality response as public fields with getters: the current index and its
 * quality word, the advice text, the hourly, daily and station lists of AqiItem, and the city's
 * rank.
 */
package com.dorromex.weather.module.aqi.bean;

import java.util.List;

/**
 * An area's air quality: the index now, advice, the coming hours and days, the city's rank among
 * the cities and its monitoring stations.
 */
public class AqiBean {
    public AqiInfo aqiInfo;
    public String suggest;
    public List<AqiItem> aqiHours;
    public List<AqiItem> aqiDays;
    public CityRank cityRank;
    public List<AqiItem> stationData;

    public AqiInfo getAqiInfo() {
        return aqiInfo;
    }

    public String getSuggest() {
        return suggest;
    }

    public List<AqiItem> getAqiHours() {
        return aqiHours;
    }

    public List<AqiItem> getAqiDays() {
        return aqiDays;
    }

    public CityRank getCityRank() {
        return cityRank;
    }

    public List<AqiItem> getStationData() {
        return stationData;
    }

    /**
     * The current reading; aqi is a float here, while each AqiItem carries an int.
     */
    public static class AqiInfo {
        public float aqi;
        public String quality;

        public float getAqi() {
            return aqi;
        }
    }

    /** An hour, a day or a station (name) with its index and quality. */
    public static class AqiItem {
        public String name;
        public int aqi;
        public String quality;
    }

    /**
     * rank is the city's place among total cities, as in 12 of 300.
     */
    public static class CityRank {
        public int rank;
        public int total;
    }
}
