/*
 * Any click recreates the home activity, so its whole creation path runs again from onCreate.
 */
package base.weather.app.ui.home

import android.view.View
import com.evbenor.yztq.ui.home.HomeActivity

/**
 * Retry of the no-network page: the home screen is built again, checking the network anew.
 */
class RefreshClickListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.recreate()
    }
}
