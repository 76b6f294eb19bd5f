/*
 * Listener for one in-house banner. On success it places the banner view into its container; on
 * failure or close it clears the container. The log is labelled with the page and slot index.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.evrovan.feedads.api.AdClient
import com.evrovan.feedads.api.AdViewListener
import com.evrovan.feedads.api.view.BannerADView

/**
 * In-house banner: the banner view goes into the container once loaded; a failure or a close
 * empties the container.
 */
open class TopBannerSogouAdListener(
    private val group: ViewGroup,
    private val bannerADView: BannerADView,
    private val index: Int,
    private val manager: TopBannerAdManager,
    private val client: AdClient,
    private val activity: Activity
) : AdViewListener {

    override fun onSuccess() {
        // showAdView detaches the view from any parent and makes it the container's only child. A
        // repeated success therefore never shows two copies.
        showAdView(bannerADView, group)
    }

    override fun onFailed(e: Exception?) {
        Log.e("ps/", "${manager.page} 横幅广告搜狗加载失败 $index ${e?.message}")
        // The banner view is removed as well, so the slot collapses.
        group.removeAllViews()
    }

    override fun onAdClick() {
    }

    override fun onClose() {
        // A close clears the slot just as a failure does.
        group.removeAllViews()
    }
}
