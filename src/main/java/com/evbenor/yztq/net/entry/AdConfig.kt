/*
 * Holds an optional ad setting per placement; any field may be null.
 */
package com.evbenor.yztq.net.entry

data class AdConfig(
    val banner: Ad?,
    val dialog: Ad?,
    val dialog1: Ad?,
    val feed: Ad?,
    val splash: Ad?,
    val splash1: Ad?,
    val splash2: Ad?
)
