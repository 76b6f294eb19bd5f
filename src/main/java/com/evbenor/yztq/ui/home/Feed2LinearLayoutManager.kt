/*
 * Works like a normal linear list layout for feed rows, except that it never allows horizontal
 * scrolling.
 */
package com.evbenor.yztq.ui.home

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class Feed2LinearLayoutManager(
    private val fragment: WeatherFragment,
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Returning false makes horizontal scrolling impossible, even when the orientation is
     * horizontal.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
