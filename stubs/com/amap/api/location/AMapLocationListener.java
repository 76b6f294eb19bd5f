// Stand-in for AMap's AMapLocationListener (the served SDK locates through AMap's own servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
