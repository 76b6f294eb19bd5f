package com.evbenor.yztq.ui.home

import com.evbenor.yztq.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

import f.u.a.a.a

suspend fun WeatherFragment.refreshWhenIdle() {
    val smartRefresh = findCachedViewById(R.id.smartRefresh) as SmartRefreshLayout

    val delay = if (smartRefresh.K0) 0 else 400
    var start: Int = smartRefresh.f_4
    val end = (0.5f + (smartRefresh.t0 / 2f)) * smartRefresh.n0
    // A zero n0 is replaced by 1 so the division below never divides by zero.
    val height = if (smartRefresh.n0 == 0) 1 else smartRefresh.n0
    // For example, t0 = 1 and n0 = 200 give end 200 and duration 1.0.
    val duration: Float = (end) * 1f / height
    // Only start refreshing while the layout is idle and refreshing is enabled
    if (smartRefresh.D0 == RefreshState.None && smartRefresh.l(smartRefresh.B)) {
        val animator = a(smartRefresh, duration, start, false)
        smartRefresh.setViceState(RefreshState.Refreshing)
        if (delay > 0) smartRefresh.B0.postDelayed(animator, delay.toLong()) else animator.run() }
}
