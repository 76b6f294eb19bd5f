package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup

/**
 * GDT banner of the lower position; it does what the upper one does.
 */
class BottomBannerGdtAdListener(group: ViewGroup, index: Int, manager: TopBannerAdManager, activity: Activity) :
    TopBannerGdtAdListener(group, index, manager, activity)
