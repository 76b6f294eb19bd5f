/*
 * Click listener for the weather block.
 */
package app.weather.core.ui.listener

import android.content.Intent
import android.view.View
import com.evbenor.yztq.ui.detail.WeatherDetailActivity
import com.evbenor.yztq.ui.home.WeatherFragment

/** The weather block opens the weather detail of the page's place. */
class TopWeatherClickListener(private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // requireActivity() throws if the click arrives after the fragment is detached.
        val intent = Intent(fragment.requireActivity(), WeatherDetailActivity::class.java)
        // The detail screen gets the page's coordinates and place name through these three extras.
        intent.putExtra("lat", fragment.lat)
        intent.putExtra("lng", fragment.lng)
        intent.putExtra("location", fragment.locationName)
        fragment.startActivity(intent)
    }
}
