/*
 * Turns one express-ad request into the result of a suspended call: onNoAD and onADLoaded each end
 * the wait, guarded by isActive so a second answer or one after cancellation is dropped. The
 * render, exposure and click callbacks do nothing. On close, the view is posted on the bus before
 * it is destroyed.
 */
package ad.feed

import android.app.Activity
import android.util.Log
import app.weather.core.ad.manager.FeedAdManager
import base.weather.app.util.LiveDataBus
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evbenor.yztq.net.entry.ADEntry
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * GDT feed ads for a list: resumes cont once, with the ad views as list entries of type 6 (the
 * list renders them) or with null when there is no ad. A closed ad goes with its row (the page's
 * ad_view_remove).
 */
class GdtFeedListener(
    private val cont: CancellableContinuation<List<MultiItemEntity>?>,
    private val manager: FeedAdManager,
    private val activity: Activity
) : NativeExpressAD.NativeExpressADListener {

    override fun onNoAD(error: AdError?) {
        Log.e("ps/", "信息流广告广点通加载失败 code ${error?.errorCode} ${error?.errorMsg}")
        if (cont.isActive) cont.resume(null)
    }

    override fun onADLoaded(views: List<NativeExpressADView>?) {
        if (cont.isActive) cont.resume(views?.map { ADEntry(it, 6) })
    }

    override fun onRenderFail(view: NativeExpressADView?) {
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
    }

    override fun onADExposure(view: NativeExpressADView?) {
    }

    override fun onADClicked(view: NativeExpressADView?) {
    }

    override fun onADClosed(view: NativeExpressADView?) {
        // postValue may be called from any thread; observers of the bus receive the view on the
        // main thread.
        view?.let { LiveDataBus.get("ad_view_remove", Any::class.java).postValue(it) }
        view?.destroy()
    }
}
