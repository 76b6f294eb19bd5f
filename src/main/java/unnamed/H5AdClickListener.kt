/*
 * Reads the entry list through a shared Ref when clicked, so entries loaded after the listener was
 * set are still found. The index picks the entry at the same position in the h5 list.
 */
package unnamed

import android.view.View
import com.evbenor.yztq.net.entry.NewsBannerListBean
import com.evbenor.yztq.ui.WebActivity
import com.evbenor.yztq.ui.home.WeatherFragment
import kotlin.jvm.internal.Ref

/** An H5 entry of the page opens its link in the web page; a slot with no entry does nothing. */
class H5AdClickListener(
    private val index: Int,
    private val fragment: WeatherFragment,
    private val resultsRef: Ref.ObjectRef<NewsBannerListBean.ResultsBean?>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null result, a missing h5 list and an index past its end all become null here and end
        // the click.
        val entry = resultsRef.element?.h5?.getOrNull(index) ?: return
        WebActivity.start(entry.url, fragment.requireActivity())
    }
}
