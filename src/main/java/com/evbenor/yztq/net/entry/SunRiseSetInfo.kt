package com.evbenor.yztq.net.entry

/**
 * 日出日落数据
 *
 */
data class SunRiseSetInfo(
    val sr: String,
    val ss: String,
    val date: String? = null
)
