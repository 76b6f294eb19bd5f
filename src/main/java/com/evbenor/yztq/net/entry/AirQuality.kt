package com.evbenor.yztq.net.entry

/**
 * 空气质量数据，含各污染物的数值
 */
data class AirQuality(
    val aqi: String,
    val quality: String,
    val des_air_quality: String,
    val last_update: String,
    val co: QualityData?,
    val no2: QualityData?,
    val o3: QualityData?,
    val pm10: QualityData?,
    val pm25: QualityData?,
    val so2: QualityData?,
)
