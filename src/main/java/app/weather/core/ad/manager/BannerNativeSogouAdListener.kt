/*
 * A failure also sets loaded, so a success after it is ignored and the containers stay empty; only
 * the first answer of either kind counts.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import com.evrovan.feedads.api.FeedAdViewListener
import com.evrovan.feedads.api.FeedItemData
import kotlin.jvm.internal.Ref

/**
 * In-house feed ads for a FeedAdManager: the n-th ad view goes into the n-th container. loaded is
 * shared by the request, so only its first answer is used.
 */
class BannerNativeSogouAdListener(
    private val manager: FeedAdManager,
    private val loaded: Ref.BooleanRef,
    private val activity: Activity
) : FeedAdViewListener {

    override fun onSuccess(ads: List<FeedItemData>?) {
        if (loaded.element) {
            return
        }
        loaded.element = true
        manager.containers.forEachIndexed { index, container ->
            val view = ads?.getOrNull(index)?.view ?: return
            showAdView(view, container)
        }
    }

    override fun onFailed(e: Exception?) {
        loaded.element = true
        Log.e("ps/", "模板广告搜狗加载失败 ${e?.message}")
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
    }
}
