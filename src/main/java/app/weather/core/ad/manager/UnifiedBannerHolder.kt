/*
 * A list holder for one page's GDT banner views.
 */
package app.weather.core.ad.manager

import com.qq.e.ads.banner2.UnifiedBannerView

/**
 * GDT banner views of a page, destroyed with it.
 */
class UnifiedBannerHolder {
    /**
     * Filled elsewhere; this class itself never destroys them.
     */
    val bannerViews: MutableList<UnifiedBannerView> = mutableListOf()
}
