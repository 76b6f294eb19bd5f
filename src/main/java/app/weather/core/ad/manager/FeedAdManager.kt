/*
 * Holds what a page needs to fill its native ad slots from one of four SDKs. load() records the
 * activity weakly and replaces the list of containers. Subclasses then call loadNativeAds with a
 * position id, which picks the SDK by adType. Each request gets a listener holding this manager,
 * so SDK objects and loaded ads collect here for the page to release. load() must run first:
 * without a live activity, loadNativeAds returns without requesting anything.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup
import app.weather.core.ad.config.TtAdManagerHolder
import base.weather.app.util.DensityUtil
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.evrovan.feedads.api.AdClient
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import shared.prefs.core.store.SpConfig
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * State of one native/express ad slot: the SDK objects made for it, the containers it fills and
 * the Pangle ads to destroy with the page. adType is the feed source of the ad config (10000
 * Pangle, 10001 Baidu, 10002 GDT, 10003 in-house); adCount ads are asked for per request.
 */
open class FeedAdManager {
    /**
     * Held weakly so the manager does not keep a destroyed activity alive. Once the reference is
     * cleared, loadNativeAds returns early.
     */
    var activityRef: WeakReference<out Activity>? = null
    /**
     * This value is read once, when the manager is constructed. The default 0, or any value
     * outside 10000–10003, matches no branch, so no ad is ever requested.
     */
    var adType: Int = SpConfig.getInstance().getInt("feed", 0)
    var adCount: Int = 3
    var ttAdNative: TTAdNative? = null
    var baiduManager: BaiduNativeManager? = null
    var nativeExpressAd: NativeExpressAD? = null
    var sogouClient: AdClient? = null
    val containers: MutableList<ViewGroup> = mutableListOf()
    val expressAdViews: MutableList<TTNativeExpressAd> = mutableListOf()

    open fun load(activity: Activity, containers: Array<out ViewGroup>) {
        activityRef = WeakReference(activity)
        // Clearing first means a second load() replaces the containers instead of appending to
        // them.
        this.containers.clear()
        this.containers.addAll(containers)
    }

    /**
     * One ad of adType from position posId into each container, as the pages load their native
     * slots by hand.
     */
    protected fun loadNativeAds(posId: String) {
        val activity = activityRef?.get() ?: return
        when (adType) {
            10000 -> {
                // The Pangle loader is created on the first call and reused afterwards. If the
                // holder returns null, the safe call below requests nothing.
                if (ttAdNative == null) {
                    ttAdNative = TtAdManagerHolder.get()?.createAdNative(activity)
                }
                // There is one request per container, and each listener is bound to its own
                // container.
                for (container in containers) {
                    // The accepted width is the full screen width in dp.
                    val slot = AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(DensityUtil.getScreenWidthDp(activity), 0f)
                        .setAdCount(adCount).build()
                    ttAdNative?.loadNativeExpressAd(slot, BannerNativeTtAdListener(container, this, activity))
                }
            }
            10001 -> {
                // The Baidu manager is built with the first posId it sees. Later calls reuse it
                // even if they pass a different posId.
                if (baiduManager == null) {
                    baiduManager = BaiduNativeManager(activity, posId)
                }
                // One request serves all containers. Its listener gets the manager rather than a
                // container.
                baiduManager?.loadFeedAd(RequestParameters.Builder().downloadAppConfirmPolicy(1).build(),
                    BannerNativeBaiduAdListener(this, activity))
            }
            10002 -> {
                // This single size object is shared by every request and also passed to each
                // listener.
                val size = ADSize(-1, -1)
                // Each container gets its own NativeExpressAD. index tells the listener which slot
                // it fills, for example the second container gets index 1.
                containers.forEachIndexed { index, container ->
                    val ad = NativeExpressAD(activity, size, "YOUR_GDT_APP_ID", posId,
                        BannerNativeGdtAdListener(index, container, this, activity, size))
                    // After the loop, this field refers to the ad made for the last container.
                    nativeExpressAd = ad
                    ad.setBrowserType(BrowserType.Inner)
                    ad.setVideoPlayPolicy(1)
                    // adCount ads are asked for per container, 3 unless a subclass changes it.
                    ad.loadAD(adCount)
                }
            }
            10003 -> {
                // The in-house client is built once, from the first posId and this fixed template
                // list.
                if (sogouClient == null) {
                    sogouClient = AdClient.newClient().pid("YOUR_SOGOU_PID").mid(posId)
                        .addAdTemplate(201).addAdTemplate(101).addAdTemplate(203).addAdTemplate(102)
                        .addAdTemplate(105).addAdTemplate(103).addAdTemplate(205).debug(true).create()
                }
                // If with() or feedView gives null, the chain stops and no request is made. Each
                // call passes the listener a fresh Ref.BooleanRef.
                sogouClient?.with(activity)?.feedView
                    ?.setFeedAdViewListener(BannerNativeSogouAdListener(this, Ref.BooleanRef(), activity))
                    ?.getAd(adCount)
            }
        }
    }
}
