/*
 * Either callback ends the caller's wait; the isActive check turns a second callback, or one after
 * cancellation, into a no-op instead of a failed resume.
 */
package ad.feed

import android.util.Log
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.NativeResponse
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evbenor.yztq.net.entry.ADEntry
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Baidu feed ads for a list: resumes cont once, with the ads as list entries of type 7 or with
 * null on a failure.
 */
class BaiduFeedCallback(
    private val cont: CancellableContinuation<List<MultiItemEntity>?>
) : BaiduNativeManager.FeedAdListener {

    override fun onNativeLoad(ads: List<NativeResponse>?) {
        // A null ads list also resumes with null.
        if (cont.isActive) cont.resume(ads?.map { ADEntry(it, 7) })
    }

    override fun onNativeFail(code: Int, message: String?) {
        Log.e("ps/", "信息流广告百度加载失败 code $code $message")
        if (cont.isActive) cont.resume(null)
    }
}
