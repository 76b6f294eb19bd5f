/*
 * One picker page used at two depths. With no city argument it lists princeList, and a tap opens a
 * page for that item's province and city. With a city it lists districtList, and a tap picks the
 * place with flag 0.
 */
package com.evbenor.yztq.ui.citypick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.weather.app.util.InjectorUtils
import com.evbenor.yztq.R
import com.evbenor.yztq.db.CityViewModel

/**
 * A page of the picker (arguments "province" and "city"): the cities of a province, or, with a city,
 * that city and its districts, which are the places followed.
 */
class AddCityPageFragment : Fragment() {
    private val cityViewModel by viewModels<CityViewModel> { InjectorUtils.provideCityListViewModelFactory(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.add_city_page_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val picker = requireActivity() as CityPickerActivity
        val province = arguments?.getString("province")
        val city = arguments?.getString("city")
        // listOfNotNull drops a missing argument and distinct drops a repeat: province "A" with
        // city "A" gives "A", with city "B" gives "A B", and with no city gives "A".
        binding.root.findViewById<TextView>(R.id.cityPageTitle).text = listOfNotNull(province, city).distinct().joinToString(" ")
        val places = CityGridAdapter()
        places.setOnItemClickListener { _, _, position ->
            val item = places.getItem(position)
            // city is read once when the view is made, so each page keeps the same mode for its
            // whole life.
            if (city == null) picker.showPage(item.province, item.city) else picker.choose(item, 0)
        }
        binding.root.findViewById<RecyclerView>(R.id.cityPageList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = places
        }
        (if (city == null) cityViewModel.princeList else cityViewModel.districtList).observe(viewLifecycleOwner) { places.setList(it) }
        return binding.root
    }
}
