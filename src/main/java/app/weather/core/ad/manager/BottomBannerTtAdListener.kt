package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup

/**
 * Pangle banner of the lower position; it does what the upper one does.
 */
class BottomBannerTtAdListener(index: Int, group: ViewGroup, manager: TopBannerAdManager, activity: Activity) :
    TopBannerTtAdListener(group, index, manager, activity)
