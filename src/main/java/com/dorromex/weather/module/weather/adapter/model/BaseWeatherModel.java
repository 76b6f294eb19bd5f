/*
 * Describes one list card by its item type plus either an AqiBean or an ad place id; the setters
 * return this, so a card can be built in one chain.
 */
package com.dorromex.weather.module.weather.adapter.model;

import com.dorromex.weather.module.aqi.bean.AqiBean;

/**
 * One card of a weather list: its item type, and the data or the ad position it shows.
 */
public class BaseWeatherModel {
    public int itemType;
    public AqiBean aqiBean;
    public String adPlaceId;

    public int getItemType() {
        return itemType;
    }

    public AqiBean getAqiBean() {
        return aqiBean;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    /**
     * For example, new BaseWeatherModel().setItemType(type).setAdPlaceId(id) yields an ad card,
     * and the other field stays null.
     */
    public BaseWeatherModel setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public BaseWeatherModel setAqiBean(AqiBean aqiBean) {
        this.aqiBean = aqiBean;
        return this;
    }

    public BaseWeatherModel setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
        return this;
    }
}
