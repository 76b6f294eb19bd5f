package com.evbenor.yztq.ui.citypick

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.evbenor.yztq.R
import com.evbenor.yztq.db.CityModel

/**
 * A grid of places: a label such as "定位", or the district, city or province; a followed place is
 * shown selected.
 */
class CityGridAdapter : BaseQuickAdapter<CityModel, BaseDataBindingHolder<ViewDataBinding>>(R.layout.medium_grid_city_district_item) {
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: CityModel) {
        holder.setText(R.id.gridCityName, item.name ?: item.district ?: item.city ?: item.province)
        holder.getView<android.view.View>(R.id.gridCityName).isSelected = item.isSelected == 1
    }
}
