package com.evbenor.yztq.net.entry

import f.a.a.a.a.g.a

/**
 * Holds items plus three independent flags. Nothing here stops showError and a non-null
 * showSuccess from being set together.
 */
data class FeedEntryUiModel(
    val showSuccess: List<a>?,
    val showEnd: Boolean,
    val isRefresh: Boolean,
    val showError: Boolean
)
