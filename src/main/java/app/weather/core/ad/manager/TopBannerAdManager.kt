/*
 * Plain state for one page's banner slot, with no behavior of its own. The banner listeners read
 * page from it for their log lines.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import com.qq.e.ads.banner2.UnifiedBannerView
import shared.prefs.core.store.SpConfig
import java.lang.ref.WeakReference

/**
 * State of one banner position of a page: its containers, the banner source of the ad config
 * (adType: 10000 Pangle, 10001 Baidu, 10002 GDT, 10003 in-house) and the GDT banners to destroy.
 */
class TopBannerAdManager {
    var activityRef: WeakReference<out Activity>? = null
    /**
     * This is the page label at the start of every banner failure log. It stays empty unless
     * someone sets it.
     */
    var page: String = ""
    val containers: MutableList<ViewGroup> = mutableListOf()
    /**
     * Read once, when the manager is constructed. The default 0 names none of the four sources.
     */
    var adType: Int = SpConfig.getInstance().getInt("banner", 0)
    var ttAdNative: TTAdNative? = null
    /**
     * This list is only collected here; destroying its banners is left to the page.
     */
    val unifiedBannerViews: MutableList<UnifiedBannerView> = mutableListOf()
}
