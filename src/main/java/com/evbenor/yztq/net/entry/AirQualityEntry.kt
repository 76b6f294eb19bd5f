/*
 * Holds one pollutant reading with nullable, defaulted fields; levelDes picks one of two labels
 * solely from isExcessive.
 */
package com.evbenor.yztq.net.entry

data class AirQualityEntry(
    val itemTypeName: String? = "",
    val pmName: String? = "",
    val num: Double? = 0.0,
    val isExcessive: Boolean = false,
    val tips: String? = "",
    val unit: String? = ""
) {
    val levelDes: String
        get() = if (isExcessive) "超标" else "未超标"
}
