/*
 * Sets up the process at start. It keeps the application object and one AppConfigViewModel in
 * statics, reached through the static getters or the holder. It then initialises the utilities,
 * the ad SDK when already allowed and the location service. Finally it registers
 * BackgroundReturnCallbacks, which count started activities to notice a return from the background
 * and relaunch the splash, skipping that once after an ad tap. Statistics and push start only when
 * initStatistics is called.
 */
package com.evbenor.yztq;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import app.weather.core.ad.config.TtAdManagerHolder;
import base.app.component.location.service.LocationService;
import shared.prefs.core.store.SpConfig;
import support.ui.util.AppUtils;

public class WeatherApp extends Application {
    /** The launcher screen, shown again when the app returns from the background. */
    private static final String SPLASH_ACTIVITY = "com.evbenor.yztq.SplashActivity";

    /**
     * The holder's getters read the same statics as the static methods, so both return null until
     * onCreate has run.
     */
    public static final Holder holder = new Holder();

    private static WeatherApp instance;
    private static AppConfigViewModel appConfig;

    public LocationService locationService;

    public static WeatherApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return holder.getAppContext();
    }

    public static AppConfigViewModel getAppConfig() {
        return holder.getAppConfig();
    }

    /**
     * The app's statics as one object (WeatherApp.holder.getAppContext() ...).
     */
    public static final class Holder {
        public Context getAppContext() {
            return instance;
        }

        public WeatherApp getInstance() {
            return instance;
        }

        public AppConfigViewModel getAppConfig() {
            return appConfig;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so every later step of start-up, and any code it calls, can reach the app and
        // its configuration statically.
        instance = this;
        appConfig = new AppConfigViewModel();
        // The utilcode library needs this init before its utilities can be used.
        Utils.init(this);
        // a user who agreed to the privacy terms on an earlier run: the splash may show an ad at once
        if (AppUtils.canShowAd()) {
            initAdSdk();
        }
        locationService = new LocationService(this);
        // Registered in Application.onCreate, before any activity starts, so the started count
        // begins at zero.
        registerActivityLifecycleCallbacks(new BackgroundReturnCallbacks());
    }

    /**
     * Initialises the ad SDKs: at the start for a user who agreed to the terms on an earlier run, else on
     * the first home page once the user has agreed.
     */
    public void initAdSdk() {
        TtAdManagerHolder.init(this);
    }

    /** Initialises Umeng statistics and push; the push token goes to the push-time requests. */
    public void initStatistics() {
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent.getInstance(this).register(new PushTokenCallback());
    }

    private static final class PushTokenCallback implements IUmengRegisterCallback {
        @Override
        public void onSuccess(String deviceToken) {
            // Each successful registration overwrites the stored token; a failure leaves the last
            // one in place.
            SpConfig.getInstance().putString("push_token", deviceToken);
        }

        @Override
        public void onFailure(String code, String message) {
            Log.w("WeatherApp", "push register failed: " + code + " " + message);
        }
    }

    /**
     * Shows the splash again when the app comes back from the background, unless an ad tap sent it
     * there (the flag is then cleared).
     */
    private static final class BackgroundReturnCallbacks implements ActivityLifecycleCallbacks {
        /**
         * Activities started but not yet stopped; the count reaches 0 only when none is visible.
         */
        private int startedActivities;
        private boolean inBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
            // Moving between activities never counts as a return, since the new activity starts
            // before the old one stops: going from A to B runs the count 1, 2, 1. Leaving with
            // home runs it from 1 to 0 and marks the background; coming back runs it from 0 to 1
            // and acts here.
            if (startedActivities == 1 && inBackground) {
                inBackground = false;
                if (appConfig.adClicked) {
                    // The flag is used up by one return, so the next return from the background
                    // shows the splash again.
                    appConfig.adClicked = false;
                } else if (!SPLASH_ACTIVITY.equals(activity.getClass().getName())) {
                    Intent intent = new Intent().setComponent(new ComponentName(activity, SPLASH_ACTIVITY));
                    activity.startActivity(intent.putExtra("isFromBackground", true));
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // A rotation stops and restarts the activity; while it is changing configuration, the
            // drop to 0 is not treated as going to the background.
            if (startedActivities == 0 && !activity.isChangingConfigurations()) {
                inBackground = true;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
