/*
 * Listener for one GDT banner slot. It adds no views; when no ad arrives, or the user closes the
 * banner, it clears the container. The log is labelled with the page and slot index.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.comm.util.AdError

/**
 * GDT banner (a UnifiedBannerView already in the container): no ad or a close empties the
 * container.
 */
open class TopBannerGdtAdListener(
    private val group: ViewGroup,
    private val index: Int,
    private val manager: TopBannerAdManager,
    private val activity: Activity
) : UnifiedBannerADListener {

    override fun onNoAD(error: AdError?) {
        Log.e("ps/", "${manager.page} 横幅广告广点通加载失败 $index code ${error?.errorCode} ${error?.errorMsg}")
        // Clearing removes the UnifiedBannerView too, so no blank banner area remains.
        group.removeAllViews()
    }

    override fun onADReceive() {
    }

    override fun onADExposure() {
    }

    override fun onADClosed() {
        // Closing empties the container just as a failure does.
        group.removeAllViews()
    }

    override fun onADClicked() {
    }
}
