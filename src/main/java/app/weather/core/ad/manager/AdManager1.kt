/*
 * The ad source is read from the banner setting at construction; loadAd takes the id at posIndex
 * from the stored JSON array, e.g. ["a","b"] with index 1 loads "b", while a short or empty array
 * loads nothing.
 */
package app.weather.core.ad.manager

import base.common.util.storage.JsonUtil
import shared.prefs.core.store.SpConfig

/**
 * Native ad of the home page's first ad position (ad1): the first position id of the banner
 * config, from the banner source.
 */
open class AdManager1 internal constructor(private val posIndex: Int) : FeedAdManager() {

    constructor() : this(0)

    init {
        adType = SpConfig.getInstance().getInt("banner", 0)
    }

    fun loadAd() {
        val posIds = JsonUtil.gson.fromJson(SpConfig.getInstance().getString("banner_pos_ids", "[]"), Array<String>::class.java)
        posIds?.getOrNull(posIndex)?.let { loadNativeAds(it) }
    }
}
