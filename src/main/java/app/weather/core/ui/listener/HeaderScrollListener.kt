/*
 * Listener for the news page's header scrolling.
 */
package app.weather.core.ui.listener

import com.evbenor.yztq.ui.home.WeatherFragment
import com.evbenor.yztq.widget.headerViewPager.HeaderViewPager

/**
 * Scrolling the news page: once its header is scrolled away the news title bar is shown, and it
 * goes again when the header comes back.
 */
class HeaderScrollListener(private val fragment: WeatherFragment) : HeaderViewPager.OnScrollListener {
    override fun onScroll(currentY: Int, maxY: Int) {
        // Without the home activity, nothing changes.
        val activity = fragment.getHomeActivity() ?: return
        // maxY > 0 keeps a page with no scrollable header from showing the title. For example,
        // currentY 0 and maxY 0 hides it, while 300 and 300 shows it.
        if (maxY > 0 && currentY >= maxY) {
            activity.showFeedTitle()
        } else {
            activity.hideFeedTitle()
        }
    }
}
