/*
 * Captures package, version, OS, model, screen size and network type once at construction; Gson
 * turns it, with the slot list, into the request body.
 */
package com.evrovan.feedads.data.entity.request;

import android.content.Context;
import android.os.Build;

import com.evrovan.feedads.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad request: the app and device it comes from and the slots asked for.
 */
public class AdRequest {
    /**
     * Marked transient so Gson leaves it out of the JSON; the sender reads it to open its shared
     * preferences.
     */
    public transient Context context;
    public String pkg;
    public String appVersion;
    public String os = "android";
    public String osVersion = Build.VERSION.RELEASE;
    public String model = Build.MODEL;
    public int screenWidth;
    public int screenHeight;
    public int network;
    public List<Muti> mutis = new ArrayList<>();

    public AdRequest(Context context) {
        this.context = context;
        pkg = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
        } catch (Exception e) {
            // Missing package info falls back to an empty version rather than failing the request.
            appVersion = "";
        }
        screenWidth = DeviceUtils.getScreenWidth(context);
        screenHeight = DeviceUtils.getScreenHeight(context);
        network = DeviceUtils.getNetworkType(context);
    }

    public void setMutis(List<Muti> mutis) {
        this.mutis = mutis;
    }
}
