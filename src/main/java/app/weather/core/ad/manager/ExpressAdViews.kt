/*
 * Two helpers that make a page container hold exactly one ad view. The banner listeners call them
 * from their load callbacks. For an express ad, both listeners are set before render() is called,
 * so every render result reaches code that either fills the container or empties it.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Renders a Pangle express ad into container: the rendered view replaces what the container
 * holds, and closing the ad (dislike) or a failed render empties it.
 */
internal fun showExpressAd(ad: TTNativeExpressAd, container: ViewGroup, activity: Activity) {
    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
        }

        override fun onAdShow(view: View?, type: Int) {
        }

        override fun onRenderFail(view: View?, message: String?, code: Int) {
            container.removeAllViews()
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            // The container is cleared before adding, so a second successful render replaces the
            // ad instead of stacking a copy under it.
            container.removeAllViews()
            // A null view leaves the container empty. Otherwise the view is first detached from
            // any parent it already has, because Android's addView throws on a view that has a
            // parent.
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                container.addView(view)
            }
        }
    })
    ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
        override fun onShow() {
        }

        override fun onSelected(position: Int, value: String?) {
            // Picking a dislike reason removes the ad. Cancelling the dislike dialog leaves it in
            // place.
            container.removeAllViews()
        }

        override fun onCancel() {
        }
    })
    // This must stay after both setters, or a fast render could finish before any listener is
    // attached.
    ad.render()
}

/**
 * Puts an ad view into container in place of what it holds.
 */
internal fun showAdView(view: View, container: ViewGroup) {
    (view.parent as? ViewGroup)?.removeView(view)
    // The order matters when the container already holds this view. The line above detaches it,
    // this line clears everything else, and the next line puts it back as the only child.
    container.removeAllViews()
    container.addView(view)
}
