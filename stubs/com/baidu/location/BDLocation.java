// Stand-in for the Baidu location SDK's BDLocation: one location result (a fix and its address, or a failure type).
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String country;
    String province;
    String city;
    String district;
    String street;
    String locationDescribe;
    String addrStr;
    String town;
    final java.util.List<Poi> poiList = new java.util.ArrayList<>();

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** The geocoder gives no town. */
    public String getTown() {
        return town;
    }

    /** The named place at the fix, when the geocoder has one. */
    public java.util.List<Poi> getPoiList() {
        return poiList;
    }
}
