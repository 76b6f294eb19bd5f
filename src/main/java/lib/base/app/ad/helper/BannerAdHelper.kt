/*
 * Wraps one TopBannerAdManager that holds all the state. The page, containers and a weak activity
 * reference are stored by load, and are read later by show and by the SDK listeners. show picks
 * the SDK from banner.adType and hands each listener its container, index, the manager and the
 * activity, so the result can be placed where it belongs. show must follow load, and it does
 * nothing after release or once the activity is gone.
 */
package lib.base.app.ad.helper

import android.app.Activity
import android.view.ViewGroup
import app.weather.core.ad.config.TtAdManagerHolder
import app.weather.core.ad.manager.TopBannerAdManager
import app.weather.core.ad.manager.TopBannerBaiduAdListener
import app.weather.core.ad.manager.TopBannerGdtAdListener
import app.weather.core.ad.manager.TopBannerSogouAdListener
import app.weather.core.ad.manager.TopBannerTtAdListener
import base.common.util.storage.JsonUtil
import base.weather.app.util.DensityUtil
import com.baidu.mobads.AdView
import com.bytedance.sdk.openadsdk.AdSlot
import com.evrovan.feedads.api.AdClient
import com.qq.e.ads.banner2.UnifiedBannerView
import shared.prefs.core.store.SpConfig
import java.lang.ref.WeakReference

/**
 * A banner that loads itself: load takes the page and its containers, show requests one banner
 * of the banner config (first position id) for each, release destroys them.
 */
class BannerAdHelper {
    private val banner = TopBannerAdManager()

    fun load(activity: Activity, containers: Array<out ViewGroup>, page: String) {
        // A weak reference, so the helper does not keep a finished activity alive, and show
        // returns once it has been collected.
        banner.activityRef = WeakReference(activity)
        banner.page = page
        // Clearing first means a second load replaces the containers instead of adding to them.
        banner.containers.clear()
        banner.containers.addAll(containers)
    }

    fun show() {
        val activity = banner.activityRef?.get() ?: return
        // The ids are stored as a JSON string array. With nothing stored, the default "[]" parses
        // to an empty array, so firstOrNull gives null and show returns. A null parse result ends
        // show the same way.
        val posIds = JsonUtil.gson.fromJson(SpConfig.getInstance().getString("banner_pos_ids", "[]"), Array<String>::class.java)
        val posId = posIds?.firstOrNull() ?: return
        banner.containers.forEachIndexed { index, group ->
            when (banner.adType) {
                10000 -> {
                    // The native loader is created once and then reused for later containers and
                    // later calls.
                    if (banner.ttAdNative == null) {
                        banner.ttAdNative = TtAdManagerHolder.get()?.createAdNative(activity)
                    }
                    // The configured banner size, scaled to the screen width.
                    val width = DensityUtil.getScreenWidthDp(activity)
                    // For example, a 360 dp wide screen with the default 640 by 100 ratio gets a
                    // height of 360 * 100 / 640, about 56.
                    val height = width * SpConfig.getInstance().getInt("banner_height", 100) /
                            SpConfig.getInstance().getInt("banner_width", 640)
                    val slot = AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(width, height).setAdCount(1).build()
                    banner.ttAdNative?.loadBannerExpressAd(slot, TopBannerTtAdListener(group, index, banner, activity))
                }
                10001 -> {
                    val adView = AdView(activity, posId)
                    adView.setListener(TopBannerBaiduAdListener(group, index, banner, activity))
                    // Old content is removed first, so a repeated show leaves one banner per
                    // container.
                    group.removeAllViews()
                    group.addView(adView)
                }
                10002 -> {
                    val bannerView = UnifiedBannerView(activity, "YOUR_GDT_APP_ID", posId,
                        TopBannerGdtAdListener(group, index, banner, activity))
                    group.removeAllViews()
                    group.addView(bannerView)
                    bannerView.setRefresh(0)
                    bannerView.loadAD()
                    // Kept so release can destroy it; the views of the other SDKs are not tracked
                    // here.
                    banner.unifiedBannerViews.add(bannerView)
                }
                10003 -> {
                    // A new client is built for each container. The view is not added to group
                    // here, so placing it is left to the listener, which receives the client, the
                    // view and group.
                    val client = AdClient.newClient(activity).pid("YOUR_SOGOU_PID").mid(posId)
                        .addAdTemplate(104).addAdTemplate(113).addAdTemplate(114).debug(true).create()
                    val bannerADView = client.with().getBannerADView(activity)
                    bannerADView.setAdViewListener(
                        TopBannerSogouAdListener(group, bannerADView, index, banner, client, activity)
                    ).getAd()
                }
            }
        }
    }

    fun release() {
        // Only the unified banner views are destroyed; the other views are only detached by the
        // next line.
        banner.unifiedBannerViews.forEach { it.destroy() }
        banner.unifiedBannerViews.clear()
        banner.containers.forEach { it.removeAllViews() }
        // After this, show returns at once until load is called again.
        banner.activityRef?.clear()
    }
}
