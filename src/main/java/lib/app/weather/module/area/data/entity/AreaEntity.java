/*
 * A Room row for each followed area. Its full name serves both as its identity in equals and
 * hashCode and as the location sent in weather requests. The setters fill the row from an area
 * lookup, getParams turns it into a String query, and getRequestParams turns it into an
 * Object-valued one. Fields without ColumnInfo are stored under their own names.
 */
package lib.app.weather.module.area.data.entity;

import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A followed area, a row of weather_area. location_city marks the located area, default_city the
 * area added first; an area is known by its full name.
 */
@Entity(tableName = "weather_area")
public class AreaEntity {
    /**
     * An id of 0 on insert lets Room assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String areaName;
    @ColumnInfo(name = "area_full_name")
    public String areaFullName;
    public String provName;
    public String cityName;
    public String counName;
    public String townName;
    public String street;
    public String address;
    public double lat;
    public double lng;
    @ColumnInfo(name = "default_city")
    public int defaultCity;
    @ColumnInfo(name = "location_city")
    public int locationCity;

    public String getName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public void setProvName(String provName) {
        this.provName = provName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCounName(String counName) {
        this.counName = counName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLongitude() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setDefaultCity(int defaultCity) {
        this.defaultCity = defaultCity;
    }

    /** 1 marks the located area. */
    public void setLocationType(int locationType) {
        this.locationCity = locationType;
    }

    /** What the weather requests name the area by. */
    public String getLocation() {
        return areaFullName;
    }

    /** The query of a weather request for this area: its location and coordinates. */
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A null full name is put in as a null value, which HashMap accepts.
        params.put("location", getLocation());
        // Coordinates are sent as Java's text for a double: 39.9 gives "39.9", and an unset
        // coordinate gives "0.0".
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        return params;
    }

    public Map<String, Object> getRequestParams() {
        // Each call returns a new copy, so callers may add to it or change it freely.
        return new HashMap<>(getParams());
    }

    public boolean isValid() {
        // Only the full name counts, so an area with a name and coordinates but no full name is
        // invalid.
        return !TextUtils.isEmpty(areaFullName);
    }

    @Override
    public boolean equals(Object o) {
        // Ids and all other fields are ignored: two rows with the same full name are equal, and so
        // are two rows whose full names are both null.
        return o instanceof AreaEntity && TextUtils.equals(areaFullName, ((AreaEntity) o).areaFullName);
    }

    @Override
    public int hashCode() {
        // A null full name hashes to 0, which agrees with equals treating null names as equal.
        return areaFullName == null ? 0 : areaFullName.hashCode();
    }
}
