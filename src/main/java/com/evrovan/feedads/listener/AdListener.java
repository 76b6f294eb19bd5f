/*
 * Copies the raw screen position, contact width, size and pressure of the first finger down, and
 * the position and held time of its lift, into trackingInfo, which each new touch overwrites.
 */
package com.evrovan.feedads.listener;

import android.view.MotionEvent;

import com.evrovan.feedads.tracking.AdTrackingInfo;

/**
 * Records the touches on ad views (AdClient.onTouch) for the click URLs' anti-cheat parameters.
 */
public class AdListener {
    public AdTrackingInfo trackingInfo = new AdTrackingInfo();
    private long downTime;

    public void onTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = ev.getEventTime();
                trackingInfo.downX = (int) ev.getRawX();
                trackingInfo.downY = (int) ev.getRawY();
                trackingInfo.touchAreaWidth = (int) ev.getTouchMajor();
                // Size and pressure are scaled by 100 and truncated, so a size of 0.25 is stored
                // as 25.
                trackingInfo.pressSize = (int) (ev.getSize() * 100);
                trackingInfo.pressure = (int) (ev.getPressure() * 100);
                break;
            case MotionEvent.ACTION_UP:
                trackingInfo.upX = (int) ev.getRawX();
                trackingInfo.upY = (int) ev.getRawY();
                // Event times are in milliseconds, so a press from 1000 to 1120 stores 120.
                trackingInfo.touchDurationTime = (int) (ev.getEventTime() - downTime);
                break;
            default:
                break;
        }
    }
}
