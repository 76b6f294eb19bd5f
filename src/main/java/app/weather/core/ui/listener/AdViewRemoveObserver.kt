/*
 * Removes an ad view from the screen when it is posted to the observed data. A feed ad's row is
 * also dropped from whichever news list holds it.
 */
package app.weather.core.ui.listener

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.evbenor.yztq.ui.home.WeatherFragment
import com.qq.e.ads.nativ.NativeExpressADView

/** An ad view that is to go (closed, disliked) leaves the page, and a feed ad its row. */
class AdViewRemoveObserver(private val fragment: WeatherFragment) : Observer<Any> {
    override fun onChanged(view: Any?) {
        // Only feed ad views carry list positions. Any other View is just detached from its
        // parent, and a value that is not a View changes nothing.
        if (view is NativeExpressADView) {
            for (adapter in listOf(fragment.getFeedAdapter(), fragment.getFeedAdapter1(), fragment.getFeedAdapter2())) {
                // remove() gives a position only in the adapter that recorded this view, so only
                // that list loses a row.
                adapter.expressAdPositions.remove(view)?.let { adapter.removeAt(it) }
            }
        }
        ((view as? View)?.parent as? ViewGroup)?.removeView(view)
    }
}
