/*
 * Listener for the in-house interstitial. Its only action is to log a failed load.
 */
package app.weather.core.ad.manager

import android.util.Log
import com.evrovan.feedads.api.AdViewListener

/**
 * In-house interstitial: the insert view shows and closes itself, so only a failure is logged.
 */
class SogouInsertAdListener(
    private val manager: ExpressAdManager
) : AdViewListener {

    override fun onSuccess() {
    }

    override fun onFailed(e: Exception?) {
        // A null exception logs null as the message.
        Log.e("ps/", "插屏广告搜狗加载失败 ${e?.message}")
    }

    override fun onAdClick() {
    }

    override fun onClose() {
    }
}
