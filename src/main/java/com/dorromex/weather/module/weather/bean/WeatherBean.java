/*
 * Groups an area's weather into two parts read through getters: the real-time reading, with its
 * weather code, text, temperature and air-quality value and wording, and today's low and high
 * temperatures.
 */
package com.dorromex.weather.module.weather.bean;

/**
 * The weather of one area: the real-time values and today's range.
 */
public class WeatherBean {
    public WeatherRealTime weatherRealTime;
    public WeatherDay weatherToday;

    public WeatherRealTime getWeatherRealTime() {
        return weatherRealTime;
    }

    public WeatherDay getWeatherToday() {
        return weatherToday;
    }

    public static class WeatherRealTime {
        public int weatherCode;
        public float temperature;
        public String weatherText;
        public String aqiText;
        /**
         * The air-quality number is a float, with aqiText holding its wording.
         */
        public float aqi;

        public int getWeatherCode() {
            return weatherCode;
        }

        public float getTemperature() {
            return temperature;
        }

        public String getWeatherText() {
            return weatherText;
        }

        public String getAqiText() {
            return aqiText;
        }

        public float getAqi() {
            return aqi;
        }
    }

    public static class WeatherDay {
        /**
         * Today's bounds are floats, unlike the int temperatures of WeatherCityBean.
         */
        public float tempLow;
        public float tempHigh;

        public float getTempLow() {
            return tempLow;
        }

        public float getTempHigh() {
            return tempHigh;
        }
    }
}
