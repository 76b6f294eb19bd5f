package app.weather.core.ad.manager

import android.app.Activity
import android.view.ViewGroup
import com.evrovan.feedads.api.AdClient
import com.evrovan.feedads.api.view.BannerADView

/**
 * In-house banner of the lower position; it does what the upper one does.
 */
class BottomBannerSogouAdListener(
    group: ViewGroup, bannerADView: BannerADView, index: Int, manager: TopBannerAdManager, client: AdClient, activity: Activity
) : TopBannerSogouAdListener(group, bannerADView, index, manager, client, activity)
