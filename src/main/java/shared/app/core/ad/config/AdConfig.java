/*
 * Holds constants only. The private constructor blocks instances, and the string literals are
 * compiled into the classes that read them.
 */
package shared.app.core.ad.config;

/**
 * Fixed Baidu position ids. Not the JSON ad config (com.evbenor.yztq.net.entry.AdConfig).
 */
public final class AdConfig {
    // 百度开屏广告位
    public static final String baiduSplashPosId = "YOUR_BAIDU_SPLASH_ID";
    // 百度插屏广告位
    public static final String INTERSTITIAL_ID = "YOUR_BAIDU_INTERSTITIAL_ID";

    private AdConfig() {
    }
}
