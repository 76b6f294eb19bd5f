package com.evrovan.feedads.tracking;

/**
 * The last touch on an ad, sent with click URLs as "&ml=..&mc=..&ma=touchTime,touchCount,downX,
 * downY,upX,upY,screenW,screenH". All values are whole numbers (px, ms, or hundredths).
 */
public class AdTrackingInfo {
    // width of the touched area, px
    public int ml;
    // time from down to up, ms
    public int mc;
    // size of the press, hundredths of the device's range
    public int touchTime;
    // pressure of the press, hundredths
    public int touchCount;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
}
