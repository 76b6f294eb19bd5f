package com.evbenor.yztq.net.entry

/**
 * The banner and feed slots of the pages; every slot may be null.
 */
data class BannerConfig(
    // the city page's top and lower banners (banner2's id: the lower slot's own source)
    val banner1: Ad?,
    val banner2: Ad?,
    // the day page's feed
    val banner3: Ad?,
    // the home feed's lists 1 and 2, and the older day page's feed
    val feed1: Ad?,
    val feed2: Ad?,
    val feed4: Ad?
)
