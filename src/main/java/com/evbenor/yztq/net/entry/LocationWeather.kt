/*
 * Daily weather for one place; loaction and text_day have no defaults.
 */
package com.evbenor.yztq.net.entry

data class LocationWeather(
    val loaction: String?,
    val high: String? = "",
    val low: String? = "",
    val text_day:String,
    val code_day:Int? = 0
)
