/*
 * onError resumes with null and onNativeExpressAdLoad with one entry per ad, both only while the
 * continuation is active, so an answer after cancellation is dropped.
 */
package ad.feed

import android.util.Log
import app.weather.core.ad.manager.FeedAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evbenor.yztq.net.entry.ADEntry
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Pangle feed ads for a list: resumes cont once, with the ads as list entries of type 5 (the
 * list renders them) or with null on an error. The ads are kept on the manager for destroy.
 */
class TtFeedCallback(
    private val cont: CancellableContinuation<List<MultiItemEntity>?>,
    private val manager: FeedAdManager,
    private val adNative: TTAdNative
) : TTAdNative.NativeExpressAdListener {

    override fun onError(code: Int, message: String?) {
        Log.e("ps/", "信息流广告穿山甲加载失败 code $code $message")
        if (cont.isActive) cont.resume(null)
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
        // The ads go on the manager before the isActive check, so they are kept for destroy even
        // when the wait was cancelled.
        ads?.let { manager.expressAdViews.addAll(it) }
        if (cont.isActive) cont.resume(ads?.map { ADEntry(it, 5) })
    }
}
