/*
 * Listener for one Baidu banner slot. It never adds a view; it only clears the container so a
 * failed or closed banner leaves no blank space. index and manager.page serve only to label the
 * log line.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.baidu.mobads.AdView
import com.baidu.mobads.AdViewListener
import org.json.JSONObject

/**
 * Baidu banner (an AdView already in the container): a failure or a close empties the container.
 */
open class TopBannerBaiduAdListener(
    private val group: ViewGroup,
    private val index: Int,
    private val manager: TopBannerAdManager,
    private val activity: Activity
) : AdViewListener {

    override fun onAdReady(adView: AdView?) {
    }

    override fun onAdShow(info: JSONObject?) {
    }

    override fun onAdClick(info: JSONObject?) {
    }

    override fun onAdFailed(reason: String?) {
        Log.e("ps/", "${manager.page} 横幅广告百度加载失败 $index $reason")
        // removeAllViews also removes the AdView itself, so the slot collapses instead of showing
        // an empty banner.
        group.removeAllViews()
    }

    override fun onAdClose(info: JSONObject?) {
        // A banner the user closes is cleared the same way as one that failed.
        group.removeAllViews()
    }
}
