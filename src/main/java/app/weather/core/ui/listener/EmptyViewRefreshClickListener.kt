/*
 * A click listener on the empty news view.
 */
package app.weather.core.ui.listener

import android.view.View
import com.evbenor.yztq.ui.home.WeatherFragment

/** Retry of an empty news list: its first page is asked for again. */
class EmptyViewRefreshClickListener(private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // true asks for a refresh, which replaces the list with the first page.
        fragment.requestFeedList(true)
    }
}
