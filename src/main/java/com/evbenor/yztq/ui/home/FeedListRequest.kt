/*
 * Extends FeedAdManager with a suspend loader that picks one of four ad SDKs by adType and turns
 * that SDK's callback-based load into a coroutine result. Each branch creates or reuses the SDK
 * client stored on the manager and builds a request from the "feed_pos_ids" value in SpConfig and
 * adCount. It then hands the continuation to a listener class, and the coroutine stays suspended
 * until that listener resumes it. If the manager's activityRef yields no activity, or adType
 * matches no branch, the call returns null without loading anything.
 */
package com.evbenor.yztq.ui.home

import ad.feed.BaiduFeedCallback
import ad.feed.GdtFeedListener
import ad.feed.SogouFeedListener
import ad.feed.TtFeedCallback
import android.util.Log
import app.weather.core.ad.config.TtAdManagerHolder
import app.weather.core.ad.manager.FeedAdManager
import base.weather.app.util.DensityUtil
import com.chad.library.adapter.base.entity.MultiItemEntity as FeedAd
import core.event.report.util.AdRequestBuilder
import shared.prefs.core.store.SpConfig
import support.ui.util.AppUtils
import com.baidu.mobad.feeds.BaiduNativeManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.evrovan.feedads.api.AdClient
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun FeedAdManager.loadAds() : List<FeedAd>? {
    Log.e("ps/","feed 加载...")
    // Every branch needs the activity to create or bind its client, so without one nothing is
    // requested.
    val activity = activityRef?.get() ?:return null
    return when(adType){
        10000 ->{
            suspendCancellableCoroutine {
                // The native client is created once and kept on the manager for later calls. If
                // TtAdManagerHolder yields none, the branch resumes with null at once instead of
                // staying suspended.
                if (ttAdNative == null) {
                    ttAdNative = TtAdManagerHolder.get()
                        ?.createAdNative(activity)
                }
                val ads = ttAdNative
                if (ads == null) {
                    it.resume(null)
                }else {
                    // The accepted size is the screen width in dp with a height of 0f.
                    // TtFeedCallback receives the continuation, the manager and the native client,
                    // and completes the coroutine.
                    ads.loadNativeExpressAd(
                        AdRequestBuilder.ttSlotBuilder(
                            "feed_pos_ids",
                            "YOUR_FEED_POS_ID",
                            AdSlot.Builder(),
                            true
                        )
                            .setExpressViewAcceptedSize(
                                DensityUtil.getScreenWidthDp(
                                    AppUtils.getAppContext()
                                ), 0f
                            )
                            .setAdCount(adCount)
                            .build(),
                        TtFeedCallback(it, this, ads)
                    )
                }
            }
        }
        10001 -> {
            suspendCancellableCoroutine {
                if (baiduManager == null){
                    // The manager is built only once, with the position id read at that moment, so
                    // a later change to feed_pos_ids does not reach an existing manager.
                    baiduManager = BaiduNativeManager(activity , SpConfig.getInstance().getString("feed_pos_ids" , "YOUR_FEED_POS_ID"))
                }
                val params = AdRequestBuilder.addExtrasAndBuild(
                    AdRequestBuilder.baiduParamsBuilder(
                        1,
                        "sex",
                        "1",
                        "fav_book",
                        "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3"
                    )
                        .addExtra("page_title", "测试书名")
                        .addExtra("page_content_id", "10930484090"),
                    "page_content_category", "一级分类/二级分类",
                    "page_content_label", "标签1/标签2/标签3/标签3/标签3/标签3"
                )
                // BaiduFeedCallback holds the continuation and is what resumes this branch.
                baiduManager?.loadFeedAd(params , BaiduFeedCallback(it))
            }
        }
        10002 -> {
            suspendCancellableCoroutine {
                // Unlike the other branches, this one builds a new NativeExpressAD on every call
                // and stores it on the manager, replacing the previous instance.
                val adSize = ADSize(-1, -1)
                val nativeExpressAd = NativeExpressAD(activity, adSize,
                    "YOUR_GDT_APP_ID",
                    SpConfig.getInstance().getString("feed_pos_ids", "YOUR_FEED_POS_ID"),
                    GdtFeedListener(it, this, activity))
                this.nativeExpressAd = nativeExpressAd
                nativeExpressAd.setBrowserType(BrowserType.Inner)
                nativeExpressAd.setVideoPlayPolicy(1)
                // adCount is the number of ads requested, and GdtFeedListener, given the
                // continuation, manager and activity, resumes the coroutine with them.
                nativeExpressAd.loadAD(adCount)
            }
        }
        10003 -> {
            suspendCancellableCoroutine {
                if (sogouClient == null) {
                    // A failure while building the client is only printed, which leaves
                    // sogouClient null. The check below then resumes with null, and the next call
                    // tries to build the client again.
                    try {
                        sogouClient = AdClient.newClient()
                            .pid("YOUR_SOGOU_PID")
                            .mid(SpConfig.getInstance().getString("feed_pos_ids","YOUR_FEED_POS_ID"))
                            .addAdTemplate(201)
                            .addAdTemplate(101)
                            .addAdTemplate(203)
                            .addAdTemplate(102)
                            .addAdTemplate(101)
                            .addAdTemplate(105)
                            .addAdTemplate(103)
                            .addAdTemplate(205)
                            .debug(true).create()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                sogouClient?.with(activity)
                // This flag starts false and is shared with SogouFeedListener, which receives it
                // together with the continuation.
                val isFinish = Ref.BooleanRef()
                isFinish.element = false
                val client = sogouClient
                if (client == null) {
                    it.resume(null)
                }else {
                    // Every step of this chain is null-checked, so if with(activity) or feedView
                    // yields null, getAd is never called.
                    client.with(activity)?.feedView?.setFeedAdViewListener(SogouFeedListener(isFinish, it))?.let {
                        it.getAd(
                            adCount
                        )
                    }
                }

            }
        }

        else -> null
    }
}
