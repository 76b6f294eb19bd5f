/*
 * Load-more for the first news list.
 */
package app.weather.core.ui.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.evbenor.yztq.ui.home.WeatherFragment

/** The end of the news list asks for its next page. */
class FeedLoadMoreListener(private val fragment: WeatherFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        // false asks for the following page rather than a refresh.
        fragment.requestFeedList(false)
    }
}
