/*
 * Value holder whose three fields become one template entry of a slot in the request JSON.
 */
package com.evrovan.feedads.data.entity.request;

/**
 * One template the slot accepts, with the size the ad will be shown at (px).
 */
public class TplInfo {
    public int templateId;
    public int width;
    public int height;

    public TplInfo(int templateId, int width, int height) {
        this.templateId = templateId;
        this.width = width;
        this.height = height;
    }
}
