/*
 * The list itself is never replaced; callers add views to it and clear it.
 */
package app.weather.core.ad.manager

import com.baidu.mobads.AdView

/**
 * Baidu banner views of a page, destroyed with it.
 */
class BannerAdsHolder {
    val bannerViews: MutableList<AdView> = mutableListOf()
}
