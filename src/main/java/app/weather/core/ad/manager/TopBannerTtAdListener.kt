/*
 * Receives a Pangle banner load for one container. The first ad is handed to showExpressAd, which
 * renders it and fills or empties the container.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Pangle banner express ad for the container at index; a failed load empties the container.
 */
open class TopBannerTtAdListener(
    private val group: ViewGroup,
    private val index: Int,
    private val manager: TopBannerAdManager,
    private val activity: Activity
) : TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String?) {
        Log.e("ps/", "${manager.page} 横幅广告穿山甲加载失败 $index code $code $message")
        // A load failure empties the slot at once, because no render callback will follow.
        group.removeAllViews()
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // Only the first ad is used. A null or empty list returns and leaves the container as it
        // was.
        val ad = ads?.firstOrNull() ?: return
        // The container changes only later, when the render succeeds or fails, or when the user
        // dislikes the ad.
        showExpressAd(ad, group, activity)
    }
}
