/*
 * Holds one WeatherCityBean per area; each carries the area's full name, which matches it back to
 * the area, along with its weather text, code and int high and low.
 */
package com.dorromex.weather.module.weather.bean;

import java.util.List;

/**
 * Today's weather of each requested area, for the drawer's city list.
 */
public class WeatherCityListBean {
    public List<WeatherCityBean> list;

    public List<WeatherCityBean> getWeatherCityBean() {
        return list;
    }

    public static class WeatherCityBean {
        public String areaFullName;
        public String weatherText;
        public int weatherCode;
        public int tempHigh;
        public int tempLow;

        public String getAreaFullName() {
            return areaFullName;
        }
    }
}
