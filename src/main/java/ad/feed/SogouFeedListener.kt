/*
 * finished comes from the caller rather than living here, so whichever callback arrives first sets
 * it and every later answer returns early. isActive additionally skips resuming a continuation
 * that was cancelled meanwhile.
 */
package ad.feed

import android.util.Log
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evbenor.yztq.net.entry.ADEntry
import com.evrovan.feedads.api.FeedAdViewListener
import com.evrovan.feedads.api.FeedItemData
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * In-house feed ads for a list: the first answer resumes cont, with the ads as list entries of
 * type 8 or with null on a failure; finished marks that it has answered.
 */
class SogouFeedListener(
    private val finished: Ref.BooleanRef,
    private val cont: CancellableContinuation<List<MultiItemEntity>?>
) : FeedAdViewListener {

    override fun onSuccess(ads: List<FeedItemData>?) {
        if (finished.element) {
            return
        }
        finished.element = true
        if (cont.isActive) cont.resume(ads?.map { ADEntry(it, 8) })
    }

    override fun onFailed(e: Exception?) {
        // The failure is logged before the flag check, so it is logged even when an answer already
        // came.
        Log.e("ps/", "信息流广告搜狗加载失败 ${e?.message}")
        if (finished.element) {
            return
        }
        finished.element = true
        if (cont.isActive) cont.resume(null)
    }

    override fun onAdShow() {
    }

    override fun onAdClick() {
    }
}
