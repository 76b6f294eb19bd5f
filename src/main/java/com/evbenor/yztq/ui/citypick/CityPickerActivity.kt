package com.evbenor.yztq.ui.citypick

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.weather.app.util.DateUtils
import base.weather.app.util.InjectorUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorromex.weather.module.city.bean.AreaInfo
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.evbenor.yztq.db.City
import com.evbenor.yztq.db.CityViewModel
import lib.app.base.utils.EventHub

/**
 * Adds a city to follow: the cities matching the text typed are listed, and the one tapped is
 * followed and shown on the home screen. "定位" goes back to the located city. The other version's
 * home screen opens it as /weather/selectCity and gets the chosen city as an AreaInfo on EventHub.
 */
@Route(path = "/weather/selectCity")
class CityPickerActivity : BaseActivity() {
    private val cityViewModel by viewModels<CityViewModel> { InjectorUtils.provideCityListViewModelFactory(this) }

    private val adapter = object : BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_city_search) {
        override fun convert(holder: BaseViewHolder, item: City) {
            holder.setText(R.id.searchCityName, listOfNotNull(item.district, item.city, item.province).distinct().joinToString(" "))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_city_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("添加城市")
        val list = findViewById<RecyclerView>(R.id.cityList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (cityViewModel.isMaxSize()) {
                ToastUtils.showShort("最多添加10个城市")
                return@setOnItemClickListener
            }
            val city = adapter.getItem(position)
            cityViewModel.insertSearchAttentionCity(city)
            DateUtils.get("add_city", String::class.java).postValue(city.district ?: city.city ?: "")
            EventHub.getDefault().post(AreaInfo().apply {
                areaName = city.district ?: city.city
                areaFullName = listOfNotNull(city.province, city.city, city.district).distinct().joinToString("")
                provName = city.province
                cityName = city.city
                counName = city.district
                lat = city.latitude?.toDoubleOrNull() ?: 0.0
                lng = city.longitude?.toDoubleOrNull() ?: 0.0
            })
            finish()
        }
        cityViewModel.searchResult.observe(this) { adapter.setList(it) }
        findViewById<EditText>(R.id.citySearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                if (text.isEmpty()) adapter.setList(null) else cityViewModel.searchCity(text)
            }
        })
        findViewById<android.view.View>(R.id.cityLocate).setOnClickListener {
            DateUtils.get("select_location_city", Int::class.java).postValue(0)
            finish()
        }
    }
}
