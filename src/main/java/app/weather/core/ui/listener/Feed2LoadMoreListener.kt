/*
 * Load-more for the third news list.
 */
package app.weather.core.ui.listener

import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.evbenor.yztq.ui.home.WeatherFragment

/** The end of the third news list asks for its next page, with its ads. */
class Feed2LoadMoreListener(private val fragment: WeatherFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        // false asks for the next page rather than a refresh, with feedAds3 as its ads.
        fragment.feed2ViewModelLazy.value.requestFeedList(false, fragment.feedAds3)
    }
}
