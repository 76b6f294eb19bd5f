/*
 * Listener for the interstitial kept on the manager. Only the receive and no-ad events do
 * anything.
 */
package app.weather.core.ad.manager

import android.util.Log
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError

/**
 * GDT interstitial: the manager's interstitialAd is shown as soon as it is received.
 */
class GdtInterstitialAdListener(
    private val manager: ExpressAdManager
) : UnifiedInterstitialADListener {

    override fun onADReceive() {
        // The ad is read from the manager, so interstitialAd must be assigned before loading
        // starts. A null field shows nothing.
        manager.interstitialAd?.show()
    }

    override fun onNoAD(error: AdError?) {
        // A null error still logs, with both fields printed as null.
        Log.e("ps/", "插屏广告广点通加载失败 code ${error?.errorCode} ${error?.errorMsg}")
    }

    override fun onADOpened() {
    }

    override fun onADExposure() {
    }

    override fun onADClicked() {
    }

    override fun onADClosed() {
    }
}
