/*
 * One page of feed entries with the cursor for the next page; a missing hasNext counts as true.
 */
package com.evbenor.yztq.net.entry

data class FeedListResult(
    val nextPage: String? = null,
    val hasNext: Boolean? = true,
    val list: MutableList<FeedEntry>? = null
)
