/*
 * A click listener on the weather page.
 */
package app.weather.core.ui.listener

import android.view.View
import com.evbenor.yztq.ui.home.WeatherFragment

/** The air quality button opens today's detail, where the air quality is shown. */
class AirQualityDetailClickListener(private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Index 0 selects today.
        fragment.selectMore(0)
    }
}
