/*
 * Load-more for the second news list.
 */
package app.weather.core.ui.listener

import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.evbenor.yztq.ui.home.FeedRequestTask
import com.evbenor.yztq.ui.home.WeatherFragment
import kotlinx.coroutines.launch

/** The end of the second news list asks for its next page, with its ads. */
class Feed1LoadMoreListener(private val fragment: WeatherFragment) : OnLoadMoreListener {
    override fun onLoadMore() {
        // The request runs in the fragment's lifecycleScope, so it is cancelled if the fragment is
        // destroyed.
        fragment.lifecycleScope.launch {
            // false means the next page, and feedAds2 supplies the ads mixed into it.
            FeedRequestTask(fragment.feed1ViewModelLazy.value, false, fragment.feedAds2).run()
        }
    }
}
