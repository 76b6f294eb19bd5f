/*
 * Nullable air quality entry; aqi defaults to 0 and the text fields to empty.
 */
package com.evbenor.yztq.net.entry

data class SimpleAirQuality(
    val aqi: Int? = 0,
    val date_text: String? = "",
    val date: String? = "",
    val quality: String? = ""
)
