/*
 * Maps weather codes, icon types and air-quality levels to drawables, colours and display texts.
 * The level texts and the level icons are kept in the same order, so a level's position in
 * qualityLevels picks its icon and its number 1..6 picks its text. getAirQualityIcon goes through
 * getAirQualityText, so a level given as a number or as a text ends at the same icon.
 */
package f.b.a.f

import android.graphics.Color
import com.evbenor.yztq.R

/**
 * Icons and texts for weather codes and air-quality levels.
 */
object WeatherIconMapper {

    /**
     * Index 0 holds level 1; this order must match qualityIcons and the numbering that
     * getAirQualityText accepts.
     */
    private val qualityLevels = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")

    private val qualityIcons = intArrayOf(
        R.drawable.ic_aqi_1, R.drawable.ic_aqi_2, R.drawable.ic_aqi_3,
        R.drawable.ic_aqi_4, R.drawable.ic_aqi_5, R.drawable.ic_aqi_6
    )

    /**
     * The colour of each air-quality level, by its text.
     */
    @JvmField
    val airQualityColors: Map<String, Int> = mapOf(
        "优" to Color.parseColor("#FF4CD964"),
        "良" to Color.parseColor("#FFF5C342"),
        "轻度污染" to Color.parseColor("#FFFF9500"),
        "中度污染" to Color.parseColor("#FFFF3B30"),
        "重度污染" to Color.parseColor("#FF9B59B6"),
        "严重污染" to Color.parseColor("#FF7E0023")
    )

    /**
     * Icon by icon type (0..9), the grouping the home first screen makes of the weather codes.
     */
    @JvmField
    val weatherIconMap: Map<Int, Int> = mapOf(
        0 to R.drawable.ic_weather_sunny,
        1 to R.drawable.ic_weather_sunny,
        2 to R.drawable.ic_weather_cloudy,
        3 to R.drawable.ic_weather_overcast,
        4 to R.drawable.ic_weather_fog,
        5 to R.drawable.ic_weather_rain,
        6 to R.drawable.ic_weather_snow,
        7 to R.drawable.ic_weather_fog,
        8 to R.drawable.ic_weather_fog,
        9 to R.drawable.ic_weather_rain
    )

    /**
     * Weather codes, in the numbering of WeatherAnimations: 0-1 clear, 2-4 cloudy, 5-6 overcast,
     * 7-13 rain, 14-18 snow, 19-27 dust, sand, fog, wind and haze. A null or unknown code gets the
     * clear-sky icon.
     */
    fun getIconRes(code: Int?): Int {
        // Null is read as 0. For example, 3 gives the cloudy icon, 10 gives rain and 27 gives fog,
        // while -1 or 28 fall through to the sunny icon.
        return when (code ?: 0) {
            in 2..4 -> R.drawable.ic_weather_cloudy
            in 5..6 -> R.drawable.ic_weather_overcast
            in 7..13 -> R.drawable.ic_weather_rain
            in 14..18 -> R.drawable.ic_weather_snow
            in 19..27 -> R.drawable.ic_weather_fog
            else -> R.drawable.ic_weather_sunny
        }
    }

    /**
     * The text of an air-quality level given as its text or as its number 1..6; "--" when there is
     * none.
     */
    fun getAirQualityText(level: String?): String {
        if (level.isNullOrEmpty()) {
            return "--"
        }
        val index = level.toIntOrNull()
        // "3" gives the third level's text, while "7", "0" and any non-numeric text come back
        // unchanged.
        return if (index != null && index in 1..qualityLevels.size) qualityLevels[index - 1] else level
    }

    /**
     * A bitmap icon per level (AirQualityView decodes it with BitmapFactory).
     */
    fun getAirQualityIcon(level: String?): Int {
        val index = qualityLevels.indexOf(getAirQualityText(level))
        // A text not among the levels, including the "--" returned for null, gives the first
        // level's icon.
        return qualityIcons[if (index < 0) 0 else index]
    }
}
