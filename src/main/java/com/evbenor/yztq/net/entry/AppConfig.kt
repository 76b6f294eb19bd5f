package com.evbenor.yztq.net.entry

/**
 * The app's other settings: the news tab and its page, the city page's H5 entries and the lock screen.
 */
data class AppConfig(
    val tab_show: Int?,
    val bai_du_h5: String?,
    val h5: List<NewsBannerListBean.ResultsBean.H5Bean>?,
    val lock: Ad?,
    val isShow: String?
)
