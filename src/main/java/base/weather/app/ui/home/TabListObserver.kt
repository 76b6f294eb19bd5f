/*
 * Rebuilds the city pager and its dot indicator whenever the tab list changes, then applies any
 * page choice the activity left pending.
 */
package base.weather.app.ui.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import base.weather.app.util.DensityUtil
import com.evbenor.yztq.ui.home.HomeActivity
import f.b.a.h.e.CityTab
import kotlinx.android.synthetic.main.activity_home.*

/**
 * The followed cities become the pages of the city pager and the dots of its indicator. A city
 * picked or added before its tab existed is shown once the tab is there.
 */
class TabListObserver(private val activity: HomeActivity) : Observer<ArrayList<CityTab>> {
    override fun onChanged(tabs: ArrayList<CityTab>?) {
        // The whole update is dropped while the pager adapter does not exist yet.
        val adapter = activity.cityAdapter ?: return
        adapter.tabs.clear()
        tabs?.let { adapter.tabs.addAll(it) }
        adapter.notifyDataSetChanged()

        val indicator = activity.viewPagerIndicator
        indicator.viewPager = activity.weatherCityList
        indicator.dataList.clear()
        indicator.dotContainer.removeAllViews()
        adapter.tabs.forEach { tab ->
            indicator.dataList.add(tab.city)
            // The located city gets an 8 dp ImageView dot and every other city a 5 dp plain View,
            // each with a 4 dp end margin.
            val dot = if (tab.city.isLocation == 1) ImageView(activity) else View(activity)
            val size = DensityUtil.dp2pxInt(if (tab.city.isLocation == 1) 8 else 5)
            val params = LinearLayout.LayoutParams(size, size)
            params.marginEnd = DensityUtil.dp2pxInt(4)
            indicator.dotContainer.addView(dot, params)
        }
        // Removing first keeps the indicator registered only once, however often the list changes.
        activity.weatherCityList.removeOnPageChangeListener(indicator)
        activity.weatherCityList.addOnPageChangeListener(indicator)
        if (adapter.tabs.isEmpty()) {
            return
        }

        // The pending name is cleared only when a tab with that name exists, so it waits for a
        // later list that holds it.
        activity.pendingTabName?.let { name ->
            val index = adapter.tabs.indexOfFirst { it.name == name }
            if (index >= 0) {
                activity.pendingTabName = null
                activity.weatherCityList.setCurrentItem(index, true)
            }
        }
        // This runs after the name check, so when both are pending the last page wins.
        if (activity.addCityPending) {
            activity.addCityPending = false
            activity.weatherCityList.setCurrentItem(adapter.tabs.size - 1, true)
        }
        indicator.updateTitleAndDots(activity.weatherCityList.currentItem)
        activity.refreshLocationState()
    }
}
