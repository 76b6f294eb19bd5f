package com.evbenor.yztq.net.entry

/**
 * 空气质量
 *
 */
data class QualityData(
    /**
     * 级别
     */
    val level: Int? = 0,
    /**
     * 级别描述
     */
    val level_des: String? = "",
    /**
     * aqi
     */
    val num: Double? = 0.0,
    /**
     * 建议
     */
    val tip: String? = ""
)
