/*
 * Drawer item-click listener: the tapped position is used directly as the pager page, with no
 * smooth scroll, and then the start-side drawer closes. It depends on the drawer list and the
 * pager holding each city at the same index.
 */
package base.weather.app.ui.home

import android.view.View
import androidx.core.view.GravityCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.evbenor.yztq.ui.home.HomeActivity
import kotlinx.android.synthetic.main.activity_home.*

/**
 * A tap on a city of the drawer list: its page is shown and the drawer closes. The list and the
 * pager hold the cities in the same order.
 */
class CityTab(private val activity: HomeActivity) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        activity.weatherCityList.setCurrentItem(position, false)
        activity.drawerLayout.closeDrawer(GravityCompat.START)
    }
}
