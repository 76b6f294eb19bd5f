package com.evbenor.yztq.ui.home

import android.view.View
import com.evbenor.yztq.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

suspend fun WeatherFragment.refreshWhenIdle() {
    val smartRefresh = findViewById<View>(R.id.smartRefresh) as SmartRefreshLayout

    // Starts a refresh as a pull would, when the layout is idle and refreshing is enabled.
    smartRefresh.autoRefresh()
}
