package app.weather.core.ui.listener

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.evbenor.yztq.ui.home.WeatherFragment

/** An ad view that is to go (closed, disliked) leaves the page. */
class AdViewRemoveObserver(private val fragment: WeatherFragment) : Observer<View> {
    override fun onChanged(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
