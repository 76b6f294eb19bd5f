/*
 * The private constructor keeps this constants-only class from being instantiated.
 */
package app.weather.core.ad.config;

/**
 * Fixed slot ids (mid) of the in-house ("Sogou") SDK.
 */
public final class SogouAdConfig {
    // 开屏广告位
    public static final String splashId = "YOUR_SOGOU_SPLASH_MID";
    // 插屏广告位
    public static final String INSERT_MID = "YOUR_SOGOU_INSERT_MID";

    private SogouAdConfig() {
    }
}
