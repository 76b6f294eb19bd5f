/*
 * Gathers helpers the ad loaders call: two-entry HashMaps for Umeng events, joined source labels,
 * config values and Pangle code ids from SpConfig, and Baidu request parameters with two extras.
 */
package core.event.report.util;

import com.baidu.mobad.feeds.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.HashMap;

import shared.prefs.core.store.SpConfig;

/**
 * Small builders shared by the ad loaders: Umeng event parameters and the slot ids read from the
 * stored ad config.
 */
public final class AdRequestBuilder {

    private AdRequestBuilder() {
    }

    public static HashMap<String, Object> eventParams(String key1, String value1, String key2, String value2) {
        // If both keys are equal, the second value replaces the first.
        HashMap<String, Object> params = new HashMap<>();
        params.put(key1, value1);
        params.put(key2, value2);
        return params;
    }

    /**
     * params[key] = prefix + source, e.g. "插屏广告点击" + "tx".
     */
    public static void putJoined(String prefix, String source, HashMap<String, Object> params, String key) {
        // Overwrites any earlier value under key.
        params.put(key, prefix + source);
    }

    /**
     * A stored config value; type names its kind, and the ad ids are all stored as strings.
     */
    public static String configString(String key, String defaultValue, String type) {
        return SpConfig.getInstance().getString(key, defaultValue);
    }

    /**
     * The builder with the Pangle code id stored under key.
     */
    public static AdSlot.Builder ttSlotBuilder(String key, String defaultValue, AdSlot.Builder builder, boolean supportDeepLink) {
        // The builder passed in is changed and returned, so calls can chain on it.
        return builder.setCodeId(SpConfig.getInstance().getString(key, defaultValue)).setSupportDeepLink(supportDeepLink);
    }

    public static RequestParameters.Builder baiduParamsBuilder(int downloadPolicy, String key1, String value1, String key2, String value2) {
        // Creates a new Baidu builder on each call, with the download confirmation policy and two
        // extras set.
        return new RequestParameters.Builder()
                .downloadAppConfirmPolicy(downloadPolicy)
                .addExtra(key1, value1)
                .addExtra(key2, value2);
    }

    public static RequestParameters addExtrasAndBuild(RequestParameters.Builder builder, String key1, String value1, String key2, String value2) {
        // Adds two more extras to an existing builder, such as one from baiduParamsBuilder, and
        // builds it.
        return builder.addExtra(key1, value1).addExtra(key2, value2).build();
    }
}
