package com.evbenor.yztq.db

/**
 * A search hit the user picked: flag 1 when it was just followed, 0 when it was looked up (city is
 * null when it is not followed).
 */
data class SearchItemModel(
    val flag: Int,
    val city: AttentionCity?
)
