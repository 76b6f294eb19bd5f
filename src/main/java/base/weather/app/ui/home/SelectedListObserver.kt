/*
 * Pushes each new list of followed cities into the drawer adapter; nothing happens while the
 * activity has no selectedCityAdapter.
 */
package base.weather.app.ui.home

import androidx.lifecycle.Observer
import com.evbenor.yztq.db.AttentionCity
import com.evbenor.yztq.ui.home.HomeActivity

/**
 * The followed cities, located city first, fill the drawer list.
 */
class SelectedListObserver(private val activity: HomeActivity) : Observer<ArrayList<AttentionCity>> {
    override fun onChanged(list: ArrayList<AttentionCity>?) {
        activity.selectedCityAdapter?.setList(list)
    }
}
