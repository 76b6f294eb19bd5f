package app.weather.core.ui.listener

import androidx.lifecycle.Observer
import com.evbenor.yztq.R
import com.evbenor.yztq.ui.home.WeatherFragment
import com.evbenor.yztq.ui.home.WeatherViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The end of a weather request: the pull-to-refresh stops, and a page that got its weather is
 * shown.
 */
class WeatherMessageObserver(private val fragment: WeatherFragment) : Observer<WeatherViewModel.StateWrapper> {
    override fun onChanged(wrapper: WeatherViewModel.StateWrapper?) {
        fragment.findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
        if (wrapper?.state == WeatherViewModel.RequestState.Success) {
            fragment.showContent()
        }
    }
}
