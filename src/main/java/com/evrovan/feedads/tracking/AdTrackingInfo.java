/*
 * Plain holder filled by AdListener.onTouch; every field stays zero until a touch sets it.
 */
package com.evrovan.feedads.tracking;

/**
 * The last touch on an ad, sent with click URLs as "&ml=..&mc=..&ma=pressSize,pressure,downX,
 * downY,upX,upY,screenW,screenH". All values are whole numbers (px, ms, or hundredths).
 */
public class AdTrackingInfo {
    // width of the touched area, px
    public int touchAreaWidth;
    // time from down to up, ms
    public int touchDurationTime;
    // size of the press, hundredths of the device's range
    public int pressSize;
    // pressure of the press, hundredths
    public int pressure;
    /**
     * Raw screen coordinates in px, truncated; each press overwrites the down values, and only a
     * lift overwrites the up values.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
