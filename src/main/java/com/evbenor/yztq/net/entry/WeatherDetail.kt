package com.evbenor.yztq.net.entry

/**
 * 天气
 *
 */
data class WeatherDetail(
    /**
     * 未来天气
     */
    val des_weather: String? = "",
    /**
     * 最近更新时间
     */
    val last_update: String? = "",
    /**
     * 现在天气
     */
    val now: Now? = Now(),
    /**
     * 未来天气列表
     */
    val weather_list: List<Weather>? = null
)
