/*
 * Carries one feed load result to the list UI: the items plus end-of-list, refresh and error
 * flags.
 */
package com.evbenor.yztq.net.entry

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FeedEntryUiModel(
    val showSuccess: List<MultiItemEntity>?,
    val showEnd: Boolean,
    val isRefresh: Boolean,
    val showError: Boolean
)
