package com.evbenor.yztq.net.entry

/**
 * One day of WeatherDetail.weather_list (today, tomorrow)
 */
data class Weather(
    val date: String? = "",
    /**
     * 今天 / 明天
     */
    val text_date: String? = "",
    val text_day: String? = "",
    val code_day: Int? = 0,
    val high: String? = "",
    val low: String? = ""
)
