/*
 * Observes the fetched home ads.
 */
package app.weather.core.ui.listener

import androidx.lifecycle.Observer
import com.evbenor.yztq.net.entry.HomeAdItem
import com.evbenor.yztq.ui.home.WeatherFragment

/** The home ads fetched go to their slots. */
class HomeAdObserver(private val fragment: WeatherFragment) : Observer<List<HomeAdItem>> {
    override fun onChanged(list: List<HomeAdItem>?) {
        // A null list is ignored. An empty list is still handed over.
        list?.let { fragment.showHomeAds(it) }
    }
}
