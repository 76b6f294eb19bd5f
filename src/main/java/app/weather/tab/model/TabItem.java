/*
 * Plain holder pairing an integer tab type with an optional area; WeatherTabPresenter gives type 1
 * a city and leaves types 2 and 3 without one.
 */
package app.weather.tab.model;

import lib.app.weather.module.area.data.entity.AreaEntity;

public class TabItem {
    public AreaEntity city;
    public int type;

    public TabItem() {
    }

    public TabItem(int type) {
        this.type = type;
    }

    public AreaEntity getCity() {
        return city;
    }

    public int getType() {
        return type;
    }

    public void setCity(AreaEntity city) {
        this.city = city;
    }

    public void setType(int type) {
        this.type = type;
    }

}
