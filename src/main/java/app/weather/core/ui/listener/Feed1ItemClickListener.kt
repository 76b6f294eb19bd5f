/*
 * Item taps in the second news list.
 */
package app.weather.core.ui.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbenor.yztq.net.entry.FeedEntry
import com.evbenor.yztq.ui.WebActivity
import com.evbenor.yztq.ui.home.WeatherFragment

/** A tapped article opens in the web page; ads handle their own taps. */
class Feed1ItemClickListener(private val fragment: WeatherFragment) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ad rows are not FeedEntry items, so the cast fails and the tap is ignored here.
        val entry = adapter.getItem(position) as? FeedEntry ?: return
        // requireActivity() throws if the fragment is no longer attached when the tap arrives.
        WebActivity.start(entry.url, fragment.requireActivity())
    }
}
