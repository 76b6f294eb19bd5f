/*
 * Observes the second news list's pages.
 */
package app.weather.core.ui.listener

import androidx.lifecycle.Observer
import com.evbenor.yztq.net.entry.FeedEntryUiModel
import com.evbenor.yztq.ui.home.WeatherFragment

/**
 * A page of the news list: a refresh replaces the list, a further page is added; the end or a
 * failure is shown at the bottom, an empty or failed first page shows the retry view.
 */
class Feed1ListObserver(private val fragment: WeatherFragment) : Observer<FeedEntryUiModel> {
    override fun onChanged(model: FeedEntryUiModel?) {
        // A null page is ignored.
        model ?: return
        // The shared showFeedPage does the work, given this list's adapter.
        showFeedPage(fragment, fragment.getFeedAdapter1(), model)
    }
}
