/*
 * Current weather as parsed fields, all nullable, with empty-string or zero defaults, plus three
 * getters that build display text with the value in bold.
 */
package com.evbenor.yztq.net.entry

import android.text.SpannedString
import androidx.core.text.bold
import androidx.core.text.buildSpannedString

/**
 * 实时天气
 */
data class Now(
    val temperature: String? = "",
    val code: Int? = 0,
    val text: String? = "",
    /**
     * 空气质量等级，如 "优"
     */
    val air_quality: String? = "",
    /**
     * 空气质量显示文字
     */
    val airQuality: String? = "",
    val humidity: String? = "",
    val pressure: String? = "",
    val feels_like: String? = "",
    val visibily: String? = "",
    val wind_direction: String? = "",
    val wind_scale: String? = "",
    /**
     * 紫外线
     */
    val uv: String? = ""
) {
    val rayOrNull: String?
        get() = uv

    /**
     * Built afresh on each read; humidity "65" gives 湿度 followed by a bold 65%.
     */
    val humidityInfo: SpannedString
        get() = buildSpannedString {
            append("湿度 ")
            bold { append("$humidity%") }
        }

    val windInfo: SpannedString
        get() = buildSpannedString {
            // With wind_direction "东" and wind_scale "3", this reads 东风 followed by a bold 3级.
            append("${wind_direction}风 ")
            bold { append("${wind_scale}级") }
        }

    val pressureInfo: SpannedString
        get() = buildSpannedString {
            append("气压 ")
            bold { append("${pressure}hPa") }
        }
}
