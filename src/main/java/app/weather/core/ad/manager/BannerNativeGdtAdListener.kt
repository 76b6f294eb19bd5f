/*
 * Only the first loaded view is used: it is attached to the container and then rendered there, and
 * a render failure or a close empties the container. index appears only in the failure log.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.comm.util.AdError

/**
 * GDT native express ad for the container at index of a FeedAdManager: the loaded view is
 * rendered in the container and removed when closed.
 */
class BannerNativeGdtAdListener(
    private val index: Int,
    private val container: ViewGroup,
    private val manager: FeedAdManager,
    private val activity: Activity,
    private val size: ADSize
) : NativeExpressAD.NativeExpressADListener {

    override fun onNoAD(error: AdError?) {
        Log.e("ps/", "模板广告广点通加载失败 $index code ${error?.errorCode} ${error?.errorMsg}")
    }

    override fun onADLoaded(views: List<NativeExpressADView>?) {
        val view = views?.firstOrNull() ?: return
        showAdView(view, container)
        view.render()
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        // removeAllViews clears anything else in the container too, not only this ad.
        container.removeAllViews()
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
    }

    override fun onADExposure(view: NativeExpressADView?) {
    }

    override fun onADClicked(view: NativeExpressADView?) {
    }

    override fun onADClosed(view: NativeExpressADView?) {
        container.removeAllViews()
        // The view leaves the layout before destroy, so the container never holds a destroyed
        // view.
        view?.destroy()
    }
}
