/*
 * Pull-to-refresh container from the QMUI library whose header is a PullRefreshView;
 * createRefreshView builds that header and keeps it in refreshView.
 */
package com.evbenor.yztq.widget.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout

class PullRefreshLayout(context: Context, attrs: AttributeSet?) : QMUIPullRefreshLayout(context, attrs, 0) {


    private var refreshView: PullRefreshView? = null

    override fun createRefreshView(): View {
        return PullRefreshView(context).also {
            refreshView = it
        }
    }

}
