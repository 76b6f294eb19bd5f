package com.evbenor.yztq.net.entry

/**
 * 日出日落数据
 *
 */
data class SunRiseSetInfo @JvmOverloads constructor(
    val sr: String,
    val ss: String,
    val date: String? = null
)
