/*
 * Child-click listener for the drawer's city list that acts only on taps on the delete icon.
 */
package base.weather.app.ui.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.evbenor.yztq.R
import com.evbenor.yztq.db.AttentionCity
import com.evbenor.yztq.ui.home.HomeActivity

/**
 * The delete icon of a followed city in edit mode: the city is no longer followed.
 */
class SelectedCityObserver(private val activity: HomeActivity) : OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // An item that is not an AttentionCity is ignored; removal is left to the view model, and
        // the adapter is not changed here.
        if (view.id == R.id.ivDelete) {
            (adapter.getItem(position) as? AttentionCity)?.let { activity.cityViewModel.deleteAttentionCity(it) }
        }
    }
}
