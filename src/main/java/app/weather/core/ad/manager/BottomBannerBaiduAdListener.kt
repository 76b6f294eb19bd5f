package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup

/**
 * Baidu banner of the lower position; it does what the upper one does.
 */
class BottomBannerBaiduAdListener(group: ViewGroup, index: Int, manager: TopBannerAdManager, activity: Activity) :
    TopBannerBaiduAdListener(group, index, manager, activity)
