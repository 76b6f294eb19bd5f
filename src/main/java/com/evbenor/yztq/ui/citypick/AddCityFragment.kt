/*
 * Two three-column grids fed from the shared CityViewModel. Tapping a hot city passes it to the
 * host's choose with flag 1, and tapping a province asks the host to show that province's page.
 * The host must be a CityPickerActivity.
 */
package com.evbenor.yztq.ui.citypick

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
 * The picker's first page: the hot cities ("定位" first) and the provinces.
 */
class AddCityFragment : Fragment() {
    private val cityViewModel by viewModels<CityViewModel> { InjectorUtils.provideCityListViewModelFactory(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.add_city_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // requireActivity throws when the fragment is detached, and the cast throws
        // ClassCastException under any other host.
        val picker = requireActivity() as CityPickerActivity
        val hot = CityGridAdapter()
        // The click reads the adapter's current item, so whatever list was set last is the one
        // chosen from.
        hot.setOnItemClickListener { _, _, position -> picker.choose(hot.getItem(position), 1) }
        val provinces = CityGridAdapter()
        provinces.setOnItemClickListener { _, _, position -> picker.showPage(provinces.getItem(position).province, null) }
        binding.root.findViewById<RecyclerView>(R.id.hotCityList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = hot
        }
        binding.root.findViewById<RecyclerView>(R.id.provinceList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = provinces
        }
        // Observing with viewLifecycleOwner stops updates once this view is destroyed, so a
        // replaced page stops filling its adapters.
        cityViewModel.hotCityList.observe(viewLifecycleOwner) { hot.setList(it) }
        cityViewModel.provinceList.observe(viewLifecycleOwner) { provinces.setList(it) }
        return binding.root
    }
}
