/*
 * One listener class serves both day boxes. The fixed index goes to selectMore, and the clicked
 * view is ignored.
 */
package unnamed

import android.view.View
import com.evbenor.yztq.ui.home.WeatherFragment

/** Today's (0) or tomorrow's (1) box opens that day's detail. */
class DayViewClickListener(private val index: Int, private val fragment: WeatherFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.selectMore(index)
    }
}
