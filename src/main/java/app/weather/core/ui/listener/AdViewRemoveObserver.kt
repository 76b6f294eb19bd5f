package app.weather.core.ui.listener

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.evbenor.yztq.ui.home.WeatherFragment

/** An ad view that is to go (closed, disliked) leaves the page. */
class AdViewRemoveObserver(private val fragment: WeatherFragment) : Observer<Any> {
    override fun onChanged(view: Any?) {
        ((view as? View)?.parent as? ViewGroup)?.removeView(view)
    }
}
