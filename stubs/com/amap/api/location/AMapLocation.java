// Stand-in for AMap's AMapLocation: a platform fix with the address fields the Geocoder gave for it.
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location, this stub extends nothing.
 */
public class AMapLocation {
    /** AMap's code for "no fix could be had". */
    public static final int ERROR_CODE_FAILURE_LOCATION = 4;

    int errorCode;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String street;

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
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
}
