/*
 * No state lives here: init configures the SDK with the app id, and get returns the SDK's own
 * manager, from which loaders create TTAdNative.
 */
package app.weather.core.ad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the Pangle (穿山甲) SDK for the ad loaders.
 */
public final class TtAdManagerHolder {

    private TtAdManagerHolder() {
    }

    /**
     * Starts the SDK once; WeatherApp.initAdSdk calls it.
     */
    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder().appId("YOUR_TT_APP_ID").build());
    }

    /**
     * null until init has run, so every loader checks for it before creating a TTAdNative.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
