/*
 * Names one area for the request by its location string and coordinates, each set through its own
 * setter.
 */
package com.dorromex.weather.module.weather.bean;

/**
 * One area in a city-list weather request.
 */
public class WeatherCityRequest {
    public String location;
    public double lat;
    public double lng;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
