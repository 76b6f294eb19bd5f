/*
 * Carries a picked area as public fields with getters: its short and full names, the name parts by
 * level from province down to town, and its latitude and longitude.
 */
package com.dorromex.weather.module.city.bean;

/**
 * An area chosen in the city picker.
 */
public class AreaInfo {
    public String areaName;
    public String areaFullName;
    public String provName;
    public String cityName;
    public String counName;
    public String townName;
    /**
     * lat and lng hold the area's coordinates; nothing here checks their range.
     */
    public double lat;
    public double lng;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public String getProvName() {
        return provName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCounName() {
        return counName;
    }

    public String getTownName() {
        return townName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
