/*
 * One object both receives the loaded interstitial and hears that ad's render events. A load hands
 * the first ad to the manager, which keeps it. A successful render then shows the stored ad over
 * the manager's activity. Failed loads and failed renders are only logged.
 */
package app.weather.core.ad.manager

import android.util.Log
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Pangle interstitial (interaction express ad): kept on the manager, rendered, then shown over
 * the manager's activity.
 */
class ExpressInteractionAdListener(
    private val manager: ExpressAdManager
) : TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {

    override fun onError(code: Int, message: String?) {
        Log.e("ps/", "插屏广告穿山甲加载失败 code $code $message")
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // Only the first ad is used. A null or empty list returns here and leaves the ad already
        // on the manager untouched.
        val ad = ads?.firstOrNull() ?: return
        // The previous ad is destroyed before it is replaced, so the manager holds at most one
        // live interstitial.
        manager.expressAd?.destroy()
        manager.expressAd = ad
        // This listener is registered on the ad before render(), so onRenderSuccess below is the
        // one that runs.
        ad.setExpressInteractionListener(this)
        ad.render()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        // If the activity has already been collected, the rendered ad is not shown.
        val activity = manager.activityRef?.get() ?: return
        if (!activity.isFinishing) {
            // This shows whatever ad the manager holds now, read at render time rather than
            // captured at load time.
            manager.expressAd?.showInteractionExpressAd(activity)
        }
    }

    override fun onRenderFail(view: View?, message: String?, code: Int) {
        Log.e("ps/", "插屏广告穿山甲渲染失败 code $code $message")
    }

    override fun onAdClicked(view: View?, type: Int) {
    }

    override fun onAdShow(view: View?, type: Int) {
    }

    override fun onAdDismiss() {
    }
}
