/*
 * Observes the weather icons delivered for the page.
 */
package app.weather.core.ui.listener

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.SPUtils
import com.evbenor.yztq.R
import com.evbenor.yztq.ui.home.WeatherFragment
import com.evbenor.yztq.widget.verticalSlide.VerticalSlide

/**
 * New weather of the page: its two page backgrounds (the shown page takes its own), the weather
 * block slides in, and the page's ads and entries load (on the first run the guide delays them).
 */
class WeatherDataObserver(private val fragment: WeatherFragment) : Observer<Array<Int?>> {
    override fun onChanged(icons: Array<Int?>?) {
        // A null array returns. Null entries are dropped, so [a, null, b] becomes [a, b].
        val backgrounds = icons?.filterNotNull()?.toTypedArray() ?: return
        fragment.temperatureRange = backgrounds
        // Slide page 2 uses the second background (index 1); any other page uses the first.
        val page = if (fragment.findViewById<VerticalSlide>(R.id.verticalSlide)?.currentPage == 2) 1 else 0
        // The background changes only while the fragment is resumed and the array has that index.
        // For example, a one-entry array leaves page 2's background untouched.
        if (fragment.isResumed && backgrounds.size > page) {
            fragment.getHomeActivity()?.setPagerBackground(backgrounds[page])
        }
        // The guide message is sent on every change, not only the first.
        fragment.messageHandler.sendEmptyMessage(WeatherFragment.messageStartGuide)
        // Content loads unless FIRST_START is "1". A missing key reads as "0", so content loads.
        if (SPUtils.getInstance().getString("FIRST_START", "0") != "1") {
            fragment.loadHomeContent()
        }
        // The dialog ad is requested on every weather update.
        fragment.showHomeDialogAd()
    }
}
