/*
 * The ad is shown as soon as the SDK reports it ready, unless the activity is already finishing;
 * dismissal destroys it, and a failure is only logged.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import com.baidu.mobads.InterstitialAd
import com.baidu.mobads.InterstitialAdListener

/**
 * Baidu interstitial: shown over the activity once it is ready, destroyed when dismissed.
 */
class BaiduInterstitialAdListener(
    private val manager: ExpressAdManager,
    private val interstitialAd: InterstitialAd,
    private val activity: Activity
) : InterstitialAdListener {

    override fun onAdReady() {
        if (!activity.isFinishing) {
            interstitialAd.showAd(activity)
        }
    }

    override fun onAdPresent() {
    }

    override fun onAdClick(ad: InterstitialAd?) {
    }

    override fun onAdDismissed() {
        interstitialAd.destroy()
    }

    override fun onAdFailed(reason: String?) {
        Log.e("ps/", "插屏广告百度加载失败 $reason")
    }
}
