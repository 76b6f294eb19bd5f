/*
 * Mutable holder bundling a list of CalendarWeatherFifteen entries, a list of constellations and
 * an int index. Setters return this so calls chain, for example new
 * CalendarWeatherData().setIndex(2).setWeatherList(list). Getters return the stored list
 * references themselves, so later changes to those lists show through.
 */
package e.n.a.d.settings.weather;

import com.jimi.kmwnl.module.calendar.bean.CalendarTabBean;

import java.util.List;

public class CalendarWeatherData {
    /**
     * Stays 0 until setIndex is called.
     */
    public int index;
    public List<CalendarTabBean.CalendarWeatherFifteen> weatherList;
    public List<CalendarTabBean.Constellation> constellations;

    public List<CalendarTabBean.Constellation> getConstellations() {
        return constellations;
    }

    public int getIndex() {
        return index;
    }

    public List<CalendarTabBean.CalendarWeatherFifteen> getWeatherList() {
        return weatherList;
    }

    public CalendarWeatherData setConstellations(List<CalendarTabBean.Constellation> constellations) {
        this.constellations = constellations;
        return this;
    }

    public CalendarWeatherData setIndex(int index) {
        this.index = index;
        return this;
    }

    public CalendarWeatherData setWeatherList(List<CalendarTabBean.CalendarWeatherFifteen> weatherList) {
        this.weatherList = weatherList;
        return this;
    }
}
