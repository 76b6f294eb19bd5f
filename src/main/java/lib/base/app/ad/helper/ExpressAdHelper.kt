/*
 * Takes the base feed manager's loading and only chooses the positions. After the base load it
 * passes the stored feed position ids to loadNativeAds, or an empty string when none are stored.
 */
package lib.base.app.ad.helper

import android.app.Activity
import android.view.ViewGroup
import app.weather.core.ad.manager.FeedAdManager
import shared.prefs.core.store.SpConfig

/**
 * Express (模板) ad of the day page: one ad of the feed config into each container.
 */
class ExpressAdHelper : FeedAdManager() {

    override fun load(activity: Activity, containers: Array<out ViewGroup>) {
        super.load(activity, containers)
        loadNativeAds(SpConfig.getInstance().getString("feed_pos_ids", ""))
    }
}
