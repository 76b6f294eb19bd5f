/*
 * The picker pages in cityPickerContent and the search list both end in the private choose
 * routine. Search rows reach it directly, and grid entries reach it through choose(item, state).
 * Text typed in the search box goes to CityViewModel.searchCity, and searchResult fills the list
 * adapter here. choose either switches the home tab to a place already followed or follows a new
 * one. It then posts the place, with coordinates looked up in the city table, as an AreaInfo on
 * EventHub and finishes the activity.
 */
package com.evbenor.yztq.ui.citypick

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.weather.app.util.LiveDataBus
import base.weather.app.util.InjectorUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dorromex.weather.module.city.bean.AreaInfo
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.evbenor.yztq.db.City
import com.evbenor.yztq.db.CityModel
import com.evbenor.yztq.db.CityViewModel
import lib.app.base.utils.EventHub

/**
 * Adds a city to follow: hot cities ("定位" first, back to the located city), provinces -> cities ->
 * districts, or a search by name or pinyin. The place chosen is followed (at most 10) and the home
 * screen shows it; a place already followed is only shown. The other version's home screen opens it
 * as /weather/selectCity and gets the chosen city as an AreaInfo on EventHub.
 */
@Route(path = "/weather/selectCity")
class CityPickerActivity : BaseActivity() {
    /**
     * The factory is built from this activity; choose also reads the view model's
     * cityLoadRepository directly to look up coordinates.
     */
    private val cityViewModel by viewModels<CityViewModel> { InjectorUtils.provideCityListViewModelFactory(this) }

    private val adapter = object : BaseQuickAdapter<City, BaseDataBindingHolder<ViewDataBinding>>(R.layout.search_city_item) {
        override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: City) {
            // Joins the non-null levels smallest first and drops repeats, so district null, city
            // "X", province "X" shows just "X".
            holder.setText(R.id.searchCityName, listOfNotNull(item.district, item.city, item.province).distinct().joinToString(" "))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_city_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("添加城市")
        // On recreation the fragment manager restores the page stack itself; replacing it again
        // would drop the page the user had drilled into.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.cityPickerContent, AddCityFragment()).commit()
        }
        val list = findViewById<RecyclerView>(R.id.cityList)
        val empty = findViewById<TextView>(R.id.citySearchEmpty)
        val content = findViewById<View>(R.id.cityPickerContent)
        val search = findViewById<EditText>(R.id.citySearch)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // A search hit is followed through insertSearchAttentionCity, while a grid entry goes
        // through addAttentionCity with its state.
        adapter.setOnItemClickListener { _, _, position ->
            val city = adapter.getItem(position)
            choose(city.province, city.city, city.district, city.isSelected == 1) { cityViewModel.insertSearchAttentionCity(city) }
        }
        cityViewModel.searchResult.observe(this) {
            // an answer to a text since cleared is dropped
            if (search.text.toString().trim().isEmpty()) return@observe
            adapter.setList(it)
            // An empty answer hides the list and shows the empty notice in its place.
            list.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                // The picker pages show only while the box is empty; any text swaps them for the
                // search list.
                content.visibility = if (text.isEmpty()) View.VISIBLE else View.GONE
                if (text.isEmpty()) {
                    // Clearing empties the list at once; a late answer for the old text is then
                    // dropped by the observer above.
                    adapter.setList(null)
                    list.visibility = View.GONE
                    empty.visibility = View.GONE
                } else {
                    cityViewModel.searchCity(text)
                }
            }
        })
    }

    /** The cities of a province, or the districts of a city, as the next page. */
    internal fun showPage(province: String?, city: String?) {
        val page = AddCityPageFragment()
        page.arguments = Bundle().apply {
            putString("province", province)
            putString("city", city)
        }
        // Kept on the back stack, so Back steps from districts to cities to the first page before
        // it leaves the activity.
        supportFragmentManager.beginTransaction().replace(R.id.cityPickerContent, page).addToBackStack(null).commit()
    }

    /** A grid entry: "定位" goes back to the located city, a place is chosen. */
    internal fun choose(item: CityModel, state: Int) {
        // The "定位" entry posts 0 on select_location_city and closes; it follows nothing and posts
        // no AreaInfo.
        if (item.name == "定位") {
            LiveDataBus.get("select_location_city", Int::class.java).postValue(0)
            finish()
            return
        }
        choose(item.province, item.city, item.district, item.isSelected == 1) { cityViewModel.addAttentionCity(item, state) }
    }

    private fun choose(province: String?, city: String?, district: String?, followed: Boolean, follow: () -> Unit) {
        // The name posted on the bus and as areaName is the district if there is one, else the
        // city, else empty.
        val name = district ?: city ?: ""
        // A place already followed is only selected on the home tabs; nothing new is stored.
        if (followed) {
            LiveDataBus.get("tab_select", String::class.java).postValue(name)
        } else {
            // When the limit is reached the activity stays open and nothing is posted anywhere.
            if (cityViewModel.isMaxSize()) {
                ToastUtils.showShort("最多只能添加10个城市")
                return
            }
            follow()
            LiveDataBus.get("add_city", String::class.java).postValue(name)
        }
        // The first stored row for the place gives its coordinates; with no row, or text that is
        // not a number, lat and lng become 0.0.
        val row = cityViewModel.cityLoadRepository.cityDao.queryCity(province, city, district).firstOrNull()
        EventHub.getDefault().post(AreaInfo().apply {
            areaName = name
            // The levels are concatenated with no separator, and a repeated level appears once.
            areaFullName = listOfNotNull(province, city, district).distinct().joinToString("")
            provName = province
            cityName = city
            counName = district
            lat = row?.latitude?.toDoubleOrNull() ?: 0.0
            lng = row?.longitude?.toDoubleOrNull() ?: 0.0
        })
        finish()
    }
}
