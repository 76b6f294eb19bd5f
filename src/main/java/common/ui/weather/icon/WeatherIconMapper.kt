/*
 * Asks WeatherAnimations for a code's background and replaces its default background with qs_0; a
 * null code is sent as -1.
 */
package common.ui.weather.icon

import app.weather.style.WeatherAnimations
import com.evbenor.yztq.R

/**
 * The city page's background for a weather code: the day background WeatherAnimations gives it.
 */
object WeatherIconMapper {

    /**
     * A null code, or one that has only WeatherAnimations' default background, gets qs_0.
     */
    fun getIconRes(code: Int?): Int {
        val background = WeatherAnimations.weatherBackground(code ?: -1, false)
        return if (background == R.mipmap.w_bg_default) R.drawable.qs_0 else background
    }
}
