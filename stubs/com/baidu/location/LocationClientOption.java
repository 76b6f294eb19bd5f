// Stand-in for the Baidu location SDK's LocationClientOption: the settings a client is given, kept as set.
package com.baidu.location;

/**
 * The settings are kept only: the stub client never reads this option, so none of them changes a
 * result.
 */
public class LocationClientOption {
    public enum LocationMode {Hight_Accuracy, Battery_Saving, Device_Sensors}

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needAddress;
    boolean needNewVersionRgc;
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    boolean needPoiList;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedNewVersionRgc(boolean needNewVersionRgc) {
        this.needNewVersionRgc = needNewVersionRgc;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }
}
