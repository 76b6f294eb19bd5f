package com.evbenor.yztq.net.entry

import com.google.gson.annotations.SerializedName

/**
 * One ad slot of AdConfig: the ad source id, its placement ids, and the banner size or feed spacing.
 */
data class Ad(
    @SerializedName("id")
    val intID: Int? = null,
    val posids: List<String>? = null,
    val width: Int? = null,
    val height: Int? = null,
    val pos_interval: Int? = null,
    val start_pos: Int? = null
)
