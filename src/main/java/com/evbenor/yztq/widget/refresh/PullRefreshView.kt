/*
 * Header for the pull-to-refresh layout: a title, a spinning progress drawable and the last update
 * time, which is kept in SharedPreferences across launches. QMUI drives it through IRefreshView:
 * onPull sets the pull title and starts the spinner, doRefresh changes the title, and stop halts
 * the spinner and records the current time as the new last update.
 */
package com.evbenor.yztq.widget.refresh

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evbenor.yztq.R
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout
import lib.common.app.widget.progress.ProgressDrawable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PullRefreshView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, null, defStyle), QMUIPullRefreshLayout.IRefreshView {


    private val mProgress: ProgressDrawable by lazy { ProgressDrawable() }
    private val sp: SharedPreferences by lazy { context.getSharedPreferences("PullRefreshView", Context.MODE_PRIVATE) }
    private val dateFormat = SimpleDateFormat("上次更新 M-d HH:mm", Locale.getDefault())

    /**
     * The setter shows the time and, outside the layout editor, saves it as milliseconds, so it
     * needs the layout already inflated.
     */
    private var lastUpdateTime: Date? = null
        set(value) {
            field = value
            val tvUpdate: TextView = findViewById(R.id.srl_classics_update)
            tvUpdate.text = dateFormat.format(value)
            if (!isInEditMode && value != null) {
                sp.edit().putLong("LAST_UPDATE_TIME", value.time).apply()
            }
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_top, this, true)
        // With nothing saved yet, the current time is shown and, through the setter, saved.
        lastUpdateTime = Date(sp.getLong("LAST_UPDATE_TIME", System.currentTimeMillis()))
        findViewById<ImageView>(R.id.srl_classics_progress).setImageDrawable(mProgress)
    }


    override fun doRefresh() {
        val tvTitle: TextView = findViewById(R.id.srl_classics_title)
        tvTitle.text = "释放立即刷新..."
    }

    override fun onPull(offset: Int, total: Int, overPull: Int) {
        val tvTitle: TextView = findViewById(R.id.srl_classics_title)
        tvTitle.text = "下拉刷新..."
        mProgress.start()
        lastUpdateTime?.let {
            val tvUpdate: TextView = findViewById(R.id.srl_classics_update)
            tvUpdate.text = dateFormat.format(it)
        }
    }

    override fun stop() {
        mProgress.stop()
        lastUpdateTime = Date()
    }


}
