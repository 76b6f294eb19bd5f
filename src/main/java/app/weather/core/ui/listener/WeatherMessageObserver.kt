/*
 * Observes the end of each weather request.
 */
package app.weather.core.ui.listener

import android.view.View
import androidx.lifecycle.Observer
import com.evbenor.yztq.R
import com.evbenor.yztq.ui.home.WeatherFragment
import com.evbenor.yztq.ui.home.WeatherViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The end of a weather request: the pull-to-refresh stops; a page that got its weather is shown,
 * and a failed request shows the page's no-network notice (a pull through it asks again).
 */
class WeatherMessageObserver(private val fragment: WeatherFragment) : Observer<WeatherViewModel.StateWrapper> {
    override fun onChanged(wrapper: WeatherViewModel.StateWrapper?) {
        // Refreshing stops whatever the outcome, so the spinner never stays on.
        fragment.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
        // A null wrapper counts as a failure and shows the notice.
        if (wrapper?.state == WeatherViewModel.RequestState.Success) {
            fragment.showContent()
        } else {
            fragment.findViewById<View>(R.id.noNetworkView)?.visibility = View.VISIBLE
        }
    }
}
