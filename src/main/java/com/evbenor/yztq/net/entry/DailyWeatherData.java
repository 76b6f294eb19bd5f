/*
 * Holds one day of forecast data and turns raw strings into display text, with placeholders where
 * a value is missing. The no-argument constructor seeds each string with a default, so a field
 * left unset keeps it. Getters then add units, separators or a mapped air-quality label when read,
 * leaving the stored fields unchanged.
 */
package com.evbenor.yztq.net.entry;

import com.evbenor.yztq.widget.weatherview.IBaseWeatherData;

import com.google.gson.annotations.SerializedName;

import f.b.a.f.WeatherIconMapper;

import java.util.List;

public final class DailyWeatherData extends IBaseWeatherData {

    public final String date;

    public final String date_week;

    public final String precip;

    /**
	 * 雨量
	 */
    public final String rainfall;

    /**
	 * 高温
	 */
    @SerializedName("high")
    public String highDegree;

    /**
	 * 低温
	 */
    @SerializedName("low")
    public String lowDegree;

    public final String text_day;

    public final Integer code_day = 0;

    public final String text_night;

    /**
     * Initialisers run in declaration order, so this copies code_day's starting 0 and both codes
     * begin at 0.
     */
    public final Integer code_night = code_day;

    /**
	 * 风速等级
	 */
    public final String wind_scale;

    /**
	 * 风向
	 */
    public final String wind_direction;

    /**
	 * 空气质量
	 */
    public final String air_quality;

    /**
	 * 日出时间
	 */
    public final String sunrise;

    /**
	 * 日落时间
	 */
    public final String sunset;

    /**
	 * 气压
	 */
    public final String pressure;

    /**
	 * 湿度
	 */
    public final String humidity;

    public final String getDate() {
        return this.date;
    }

    public final String getDate_week() {
        return this.date_week;
    }

    public final String getPrecip() {
        return this.precip;
    }

    public final String getRainfall() {
        // Both null and an empty string yield "--", so this getter never returns blank text.
        final CharSequence txt = this.rainfall;
        return (txt == null || txt.length() == 0) ? "--" : this.rainfall;
    }

    @Override
    public String getHighDegree() {
        return this.highDegree;
    }

    @Override
    public void setHighDegree(final String highDegree) {
        this.highDegree = highDegree;
    }

    @Override
    public String getLowDegree() {
        return this.lowDegree;
    }

    @Override
    public void setLowDegree(final String lowDegree) {
        this.lowDegree = lowDegree;
    }

    public final String getText_day() {
        return this.text_day;
    }

    public final String getText_night() {
        return this.text_night;
    }

    public final String getWind_scale() {
        return this.wind_scale;
    }

    public final String getWind_direction() {
        return this.wind_direction;
    }

    public final String getAir_quality() {
        // Hands the stored raw value to WeatherIconMapper for conversion; with the constructor
        // default that raw value is "--".
        return WeatherIconMapper.INSTANCE.getAirQualityText(this.air_quality);
    }

    public final String getSunrise() {
        return this.sunrise;
    }

    public final String getSunset() {
        return this.sunset;
    }

    public final String getPressure() {
        return this.pressure;
    }

    public final String getHumidity() {
        // The char is joined by string concatenation, so "65" gives "65%" and the default "0"
        // gives "0%".
        return this.humidity + '%';
    }

    public List<HoursDataListItem> hourly;

    public final List<HoursDataListItem> getHourly() {
        return this.hourly;
    }

    public final Integer getCode_day() {
        return this.code_day;
    }

    public final Integer getCode_night() {
        return this.code_night;
    }

    public final String getDegreeArea() {
        // Low comes first: low "5" and high "12" give "5~12°", and the empty defaults give "~°".
        return this.getLowDegree() + "~" + this.getHighDegree() + "°";
    }

    /**
	 * 风力
	 */
    public final String getWindInfo() {
        // Direction "东" and scale "3" give "东风3级".
        return this.wind_direction + "风" + this.wind_scale + "级";
    }

    public final SunRiseSetInfo getSunsetData() {
        // A null sunrise or sunset falls back to "00:00"; date is passed on as is.
        return new SunRiseSetInfo((this.sunrise!=null)?this.sunrise:"00:00", (this.sunset!=null)?this.sunset:"00:00", this.date);
    }

    /**
     * hourly stays null until set; precip, rainfall, air_quality and pressure default to "--",
     * sunrise and sunset to "00:00", humidity to "0" and the other strings to empty text.
     */
    public DailyWeatherData() {
        this.hourly = null;
        this.date = "";
        this.date_week = "";
        this.precip = "--";
        this.rainfall = "--";
        this.highDegree = "";
        this.lowDegree = "";
        this.text_day = "";
        this.text_night = "";
        this.wind_scale = "";
        this.wind_direction = "";
        this.air_quality = "--";
        this.sunrise = "00:00";
        this.sunset = "00:00";
        this.pressure = "--";
        this.humidity = "0";
    }
}
