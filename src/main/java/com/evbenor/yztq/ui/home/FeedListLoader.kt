/*
 * Suspends until a callback object resumes with a list of feed ad items from the network picked by
 * feedAdManager.adType. Client objects are created lazily and cached on feedAdManager, so later
 * loads reuse them. The exception is branch 10002, which builds a new ad object on every load.
 * Null comes back when the activity is gone, when a client can't be made or when adType is
 * unknown.
 */
package com.evbenor.yztq.ui.home

import ad.feed.BaiduFeedCallback
import ad.feed.GdtFeedListener
import ad.feed.SogouFeedListener
import ad.feed.TtFeedCallback
import app.weather.core.ad.config.TtAdManagerHolder
import app.weather.core.ad.manager.FeedAdManager
import base.weather.app.util.DensityUtil
import com.chad.library.adapter.base.entity.MultiItemEntity as FeedAd
import core.event.report.util.AdRequestBuilder
import shared.prefs.core.store.SpConfig
import com.baidu.mobad.feeds.BaiduNativeManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.evrovan.feedads.api.AdClient
import com.evrovan.feedads.api.view.FeedAdLoader
import com.evrovan.feedads.data.net.AdClientContext
import support.ui.util.AppUtils
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun loadAds(feedAdManager: FeedAdManager): List<FeedAd>? {
    // activityRef yields null once the activity is gone, and then nothing is requested.
    val activity = feedAdManager.activityRef?.get() ?: return null
    return when (feedAdManager.adType) {
        // Pangle (TTAdNative)
        10000 -> {
            // Created once and reused; if creation yields null, the coroutine below resumes with
            // null.
            if (feedAdManager.ttAdNative == null) {
                feedAdManager.ttAdNative =
                    TtAdManagerHolder.get()?.createAdNative(activity)
            }
            suspendCancellableCoroutine { cont ->
                val ttAdNative = feedAdManager.ttAdNative
                if (ttAdNative == null) {
                    cont.resume(null)
                    return@suspendCancellableCoroutine
                }
                // Express width is the screen width in dp and height is 0f; adCount sets how many
                // ads are asked for.
                val slot =  AdRequestBuilder.ttSlotBuilder("feed_pos_ids2", "0", AdSlot.Builder(), true)
                    .setExpressViewAcceptedSize(DensityUtil.getScreenWidthDp(AppUtils.getAppContext()), 0f)
                    .setAdCount(feedAdManager.adCount).build()
                ttAdNative.loadNativeExpressAd(slot, TtFeedCallback(cont, feedAdManager, ttAdNative))
            }
        }
        // Baidu
        10001 -> suspendCancellableCoroutine { cont ->
            if (feedAdManager.baiduManager == null) {
                // Made once per manager, so the position id read from prefs at creation stays in
                // use even if the setting later changes.
                feedAdManager.baiduManager = BaiduNativeManager(
                    activity,
                    SpConfig.getInstance().getString(
                        "feed_pos_ids2",
                        "0"
                    )
                )
            }
            // The request parameters are fixed values, rebuilt by AdRequestBuilder on every load.
            val map = AdRequestBuilder.addExtrasAndBuild(
                AdRequestBuilder.baiduParamsBuilder(1, "sex",
                    "1", "fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3")
                    .addExtra("page_title", "测试书名")
                    .addExtra("page_content_id", "10930484090"), "page_content_category", "一级分类/二级分类",
                "page_content_label", "标签1/标签2/标签3/标签3/标签3/标签3")
            feedAdManager.baiduManager?.loadFeedAd(map, BaiduFeedCallback(cont))
        }
        // GDT
        10002 -> suspendCancellableCoroutine { cont ->
            val ad= NativeExpressAD(activity, ADSize(-1, -1), "YOUR_GDT_APP_ID", SpConfig.getInstance().getString("feed_pos_ids2", "0"), GdtFeedListener(cont, feedAdManager, activity))
            ad.setBrowserType(BrowserType.Inner)
            // A new NativeExpressAD is made on every load and replaces the one held in nativeExpressAd.
            feedAdManager.nativeExpressAd = ad
            ad.setVideoPlayPolicy(1)
            // Requests adCount ads; results arrive through the listener given to the constructor.
            ad.loadAD(feedAdManager.adCount)
        }
        // Sogou
        10003 -> {
            if (feedAdManager.sogouClient == null) {
                // A failure while building the client is printed and swallowed, leaving
                // sogouClient null. This branch then returns null, and creation is tried again on
                // the next load.
                try {
                    feedAdManager.sogouClient =
                        AdClient.newClient().pid("YOUR_SOGOU_PID")
                            .mid(
                                SpConfig.getInstance()
                                    .getString("feed_pos_ids2", "0")
                            )
                            .addAdTemplate(201)
                            .addAdTemplate(101)
                            .addAdTemplate(203)
                            .addAdTemplate(102)
                            .addAdTemplate(101)
                            .addAdTemplate(105)
                            .addAdTemplate(103)
                            .addAdTemplate(205).debug(true)
                            .create()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // with(activity) runs here and again inside the coroutine, where its result is the one
            // used.
            feedAdManager.sogouClient?.with(activity)
            suspendCancellableCoroutine<List<FeedAd>?> { cont ->
                val called = Ref.BooleanRef()
                called.element = false
                val client = feedAdManager.sogouClient
                if (client == null) {
                    cont.resume(null)
                    return@suspendCancellableCoroutine
                }
                val response: AdClientContext? = client.with(activity)
                val adView: FeedAdLoader? = response?.feedView
                // Ad views are requested only when with() returns a context that has a feedView.
                adView?.setFeedAdViewListener(SogouFeedListener(called, cont))?.getAd(feedAdManager.adCount)
            }
        }
        else -> null
    }
}
