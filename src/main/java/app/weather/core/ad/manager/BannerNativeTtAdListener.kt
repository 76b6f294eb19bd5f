/*
 * Only the first ad of the list is used, and it goes on the manager before showExpressAd, so the
 * manager holds it for destroy from the moment it loads; an error or empty list leaves the
 * container unchanged.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Pangle native express ad for one container of a FeedAdManager; the ad is kept for destroy.
 */
class BannerNativeTtAdListener(
    private val container: ViewGroup,
    private val manager: FeedAdManager,
    private val activity: Activity
) : TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String?) {
        Log.e("ps/", "模板广告穿山甲加载失败 code $code $message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        val ad = ads?.firstOrNull() ?: return
        manager.expressAdViews.add(ad)
        showExpressAd(ad, container, activity)
    }
}
