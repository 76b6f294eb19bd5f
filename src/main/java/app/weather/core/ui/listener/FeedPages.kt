/*
 * Used by all three news list observers. It applies one loaded page to an adapter and then sets
 * the state of its load-more footer.
 */
package app.weather.core.ui.listener

import com.evbenor.yztq.net.entry.FeedEntryUiModel
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter
import com.evbenor.yztq.ui.home.WeatherFragment

/**
 * Applies one page to a news adapter and sets its footer.
 */
internal fun showFeedPage(fragment: WeatherFragment, adapter: FeedsRecyclerViewAdapter, model: FeedEntryUiModel) {
    val list = model.showSuccess
    // An empty adapter is replaced even on a further page, so the first page to arrive always
    // fills it.
    if (model.isRefresh || adapter.data.isEmpty()) {
        adapter.setList(list)
    } else if (!list.isNullOrEmpty()) {
        adapter.addData(list)
    }
    // The retry view is set only when the list holds nothing after this page.
    if (adapter.data.isEmpty()) {
        adapter.setEmptyView(fragment.createEmptyView())
    }
    when {
        // An error takes precedence over the end: with both showError and showEnd set, the footer
        // shows the failure.
        model.showError -> adapter.loadMoreModule.loadMoreFail()
        model.showEnd -> adapter.loadMoreModule.loadMoreEnd()
        else -> adapter.loadMoreModule.loadMoreComplete()
    }
}
