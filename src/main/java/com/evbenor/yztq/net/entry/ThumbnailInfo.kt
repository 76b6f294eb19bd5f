package com.evbenor.yztq.net.entry

/**
 * 缩略图
 *
 */
data class ThumbnailInfo(
    val imgwidth: Int? = 0,
    val imgheight: Int? = 0,
    val src: String? = ""
)
