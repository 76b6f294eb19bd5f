/*
 * The fragment builds its WeatherViewModel from its own string arguments, binds the included
 * detail panel to the view model's detailData and asks for the data once the view is created.
 */
package com.evbenor.yztq.ui.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.evbenor.yztq.R
import com.evbenor.yztq.databinding.LayoutWeatherDetailBinding
import com.evbenor.yztq.databinding.WeatherDetailFragmentBindingImpl
import com.evbenor.yztq.net.repository.WeatherRepository
import com.evbenor.yztq.net.repository.WeatherViewModelFactory
import com.evbenor.yztq.ui.home.WeatherViewModel

/**
 * The current weather of one place (arguments lat, lng, location) in detail: humidity, pressure,
 * feels-like, visibility, wind.
 */
class WeatherDetailFragment : Fragment() {
    /**
     * The three arguments are copied into the factory's bundle as they are; a missing one goes in
     * as null.
     */
    private val weatherViewModel by viewModels<WeatherViewModel> {
        WeatherViewModelFactory(WeatherRepository(), this, bundleOf(
            "lat" to arguments?.getString("lat"),
            "lng" to arguments?.getString("lng"),
            "location" to arguments?.getString("location")))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = DataBindingUtil.inflate<WeatherDetailFragmentBindingImpl>(inflater, R.layout.weather_detail_fragment, container, false).root
        // the included panel keeps its own binding
        val binding: LayoutWeatherDetailBinding = DataBindingUtil.bind(root.findViewById(R.id.weatherDetailLayout))!!
        // The view's lifecycle, not the fragment's, so bound LiveData stops updating when the view
        // is destroyed and the fragment is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        // A null result passes null to the panel, which clears what it shows.
        weatherViewModel.detailData.observe(viewLifecycleOwner) { binding.setNow(it?.now) }
        // The observer is registered first, so the answer to this request reaches the panel.
        weatherViewModel.requestOnlyDetail()
        return root
    }
}
