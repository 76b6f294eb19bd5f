/*
 * Loads one feed page, then a batch of ads from whichever network FeedAdManager.adType selects,
 * and splices the ads into the page before posting it. Both loads run one after the other on
 * Dispatchers.IO. Each ad SDK's callback API is wrapped in suspendCancellableCoroutine, so the
 * task waits until the callback resumes it. run shares state with Feed1ViewModel: on refresh it
 * resets the cursor, the ad position and feedAdList, and it appends each entry and each placed ad
 * to feedAdList.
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
import com.baidu.mobad.feeds.BaiduNativeManager
import com.bytedance.sdk.openadsdk.AdSlot
import com.evbenor.yztq.ui.home.Feed1ViewModel.Companion.postUiModel
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.evrovan.feedads.api.AdClient
import core.event.report.util.AdRequestBuilder
import shared.prefs.core.store.SpConfig
import support.ui.util.AppUtils
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class FeedRequestTask(
    private val model: Feed1ViewModel,
    private val isRefresh: Boolean,
    private val feedAdManager: FeedAdManager?
) {
    suspend fun run() {
        // A refresh clears the cursor so the repository returns the first page, restarts ad
        // placement at fadeStartPos and drops the remembered items. Without this step a refresh
        // would continue from the old page.
        if (isRefresh) {
            model.nextPage = null
            model.currentPos = model.fadeStartPos
            model.feedAdList.clear()
        }
        val list: MutableList<Any> = withContext(Dispatchers.IO) {
            val list = model.requestFeedList(isRefresh)
            // The ad list is null in three cases: the manager is null, adType is not handled, or
            // activityRef is null or yields null. The page is then posted without ads. adCount and
            // the cached SDK clients belong to the manager, which is passed as this to some
            // callbacks.
            val adList: List<FeedAd>? = feedAdManager?.run {
                when (adType) {
                    10000 -> {
                        activityRef?.get()?.let { activity ->
                            suspendCancellableCoroutine<List<FeedAd>?> { cont ->
                                if (ttAdNative == null) {
                                    ttAdNative = TtAdManagerHolder.get()?.createAdNative(activity)
                                }
                                val adNative = ttAdNative
                                if (adNative == null) {
                                    cont.resume(null)
                                } else {
                                    adNative.loadNativeExpressAd(
                                        AdRequestBuilder.ttSlotBuilder("feed_pos_ids1", "0", AdSlot.Builder(), true)
                                            .setExpressViewAcceptedSize(DensityUtil.getScreenWidthDp(AppUtils.getAppContext()), 0f)
                                            .setAdCount(adCount)
                                            .build(), TtFeedCallback(cont, this, adNative))
                                }
                            }
                        }
                    }
                    10001 -> {
                        activityRef?.get()?.let { activity ->
                            suspendCancellableCoroutine<List<FeedAd>?> { cont ->
                                if (baiduManager == null) {
                                    // Built on first use with the placement id stored under
                                    // feed_pos_ids1, then reused.
                                    baiduManager = BaiduNativeManager(activity, SpConfig.getInstance().getString("feed_pos_ids1", "0"))
                                }
                                val parameters = AdRequestBuilder.addExtrasAndBuild(
                                    AdRequestBuilder.baiduParamsBuilder(
                                        1, "sex", "1",
                                        "fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3"
                                    )
                                        .addExtra("page_title", "测试书名")
                                        .addExtra("page_content_id", "10930484090"),
                                    "page_content_category", "一级分类/二级分类",
                                    "page_content_label", "标签1/标签2/标签3/标签3/标签3/标签3"
                                )
                                // The coroutine stays suspended until BaiduFeedCallback resumes
                                // cont.
                                baiduManager?.loadFeedAd(parameters, BaiduFeedCallback(cont))

                            }
                        }

                    }
                    10002 -> {
                        activityRef?.get()?.let { activity ->
                            suspendCancellableCoroutine<List<FeedAd>?> { cont ->
                                val adSize = ADSize(-1, -1)
                                // A new NativeExpressAD replaces the one on the manager for every
                                // request, unlike the cached clients of the other networks.
                                nativeExpressAd = NativeExpressAD(
                                    activity,
                                    adSize,
                                    "YOUR_GDT_APP_ID",
                                    SpConfig.getInstance().getString("feed_pos_ids1", "0"),
                                    GdtFeedListener(cont, this, activity)
                                )
                                nativeExpressAd?.run {
                                    setBrowserType(BrowserType.Inner)
                                    setVideoPlayPolicy(1)
                                    loadAD(adCount)
                                }
                            }
                        }
                    }
                    10003 -> {
                        activityRef?.get()?.let { activity ->
                            if (sogouClient == null) {
                                // If creation throws, the stack trace is printed and sogouClient
                                // stays null, so the request below resumes with null.
                                try {
                                    sogouClient = AdClient.newClient()
                                        .pid("YOUR_SOGOU_PID")
                                        .mid(SpConfig.getInstance().getString("feed_pos_ids1", "0"))
                                        .addAdTemplate(201)
                                        .addAdTemplate(101)
                                        .addAdTemplate(203)
                                        .addAdTemplate(102)
                                        .addAdTemplate(101)
                                        .addAdTemplate(105)
                                        .addAdTemplate(103)
                                        .addAdTemplate(205)
                                        .debug(true)
                                        .create()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            sogouClient?.with(activity)
                            suspendCancellableCoroutine<List<FeedAd>?> { cont ->
                                val isLoaded = Ref.BooleanRef()
                                isLoaded.element = false
                                val client = sogouClient
                                if (client == null) {
                                    cont.resume(null)
                                } else {
                                    client.with(activity)?.feedView
                                        ?.setFeedAdViewListener(SogouFeedListener(isLoaded, cont))
                                        ?.getAd(adCount)
                                }
                            }
                        }
                    }
                    else -> null
                }
            }

            // Ads are merged only into a non-empty page. For a null or empty page, result stays
            // empty and any loaded ads are dropped without being added to feedAdList.
            val result = mutableListOf<Any>()
            list?.let {
                if (it.isNotEmpty()) {
                    result.addAll(it)
                    model.feedAdList.addAll(it)
                    adList?.let { ads ->
                        for (i in 0 until ads.size) {
                            // Each ad goes posInterval slots after the previous one, counted in
                            // result, which already holds the earlier ads. With the defaults,
                            // fadeStartPos is 3 - 1 = 2 and posInterval is 2 + 1 = 3. A page of 10
                            // entries with 4 ads gives positions 2, 5, 8 and 11. The first three
                            // ads become the 3rd, 6th and 9th items, with two entries between
                            // them, and the fourth is skipped because 11 is not below 10.
                            val pos: Int = model.currentPos + i * model.posInterval
                            if (pos < it.size) {
                                //小于才插入，大于代表异常位置不插入
                                result.add(pos, ads[i])
                                // Skipped ads are not recorded. feedAdList receives the page's
                                // entries first and then the placed ads, not in display order.
                                model.feedAdList.add(ads[i])
                            }
                        }
                        // Each page with ads restarts placement at fadeStartPos. When adList is
                        // null, currentPos keeps its value.
                        model.currentPos = model.fadeStartPos
                    }
                }
            }
            result
        }
        // an empty or failed page has posted its own state (end, error) already
        if (list.isNotEmpty()) {
            // result mixes FeedEntry items and ads, and postUiModel casts it to List<FeedAd>
            // without checking the elements.
            model.postUiModel(list, isRefresh = isRefresh)
        }
    }
}
