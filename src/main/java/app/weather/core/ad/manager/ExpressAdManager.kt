/*
 * All fields start null, and which of expressAd and interstitialAd is set depends on the source
 * that loaded; activityRef is weak, so holding it doesn't keep a closed page in memory.
 */
package app.weather.core.ad.manager

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import java.lang.ref.WeakReference

/**
 * State of the page's interstitial (插屏) ad: the Pangle express ad or the GDT interstitial shown,
 * destroyed with the page.
 */
class ExpressAdManager {
    var activityRef: WeakReference<out Activity>? = null
    var ttAdNative: TTAdNative? = null
    var expressAd: TTNativeExpressAd? = null
    var interstitialAd: UnifiedInterstitialAD? = null
}
