/*
 * Hosts a tabbed ViewPager2 of daily weather pages. Location extras from the launching intent are
 * passed to every page fragment, while the page count and tab titles both come from the same
 * spannedLines LiveData value, and the pager then jumps to the requested starting page.
 */
package com.evbenor.yztq.ui.weatherdetail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_viewpager.*

class DayWeatherDetailActivity : BaseActivity() {
    override fun getLayoutResId() = R.layout.activity_viewpager
    // create() on the default factory builds a new instance on each call; lazy keeps one per
    // activity object.
    private val viewModel by lazy { defaultViewModelProviderFactory.create(DayWeatherListViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText("15日天气")
        val lat = intent.getStringExtra("lat")
        val lng = intent.getStringExtra("lng")
        val location = intent.getStringExtra("location")
        // Both a null intent and a missing extra give page 0.
        val index = intent?.getIntExtra("index", 0) ?: 0
        viewpager.adapter = DayWeatherListFragmentAdapter(lat,lng,location)
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = viewModel.spannedLines.value?.get(position)
        }.attach()
        // false moves straight to the page without a scroll animation.
        viewpager.setCurrentItem(index, false)
    }

    inner class DayWeatherListFragmentAdapter(val lat:String?,val lng:String?,val location:String?) :
        FragmentStateAdapter(this@DayWeatherDetailActivity) {
        override fun createFragment(position: Int): Fragment {
            val fragment = DayWeatherDetailFragment()
            fragment.arguments = Bundle().apply {
                putString("lat", lat)
                putString("lng", lng)
                putString("location", location)
                putInt("position", position)
            }
            return fragment
        }

        override fun getItemCount(): Int {
            // A null spannedLines value gives zero pages, and no tabs are created.
            return viewModel.spannedLines.value?.size ?: 0
        }
    }
}
