package com.evbenor.yztq.net.entry

/**
 * 版本更新信息
 *
 */
data class UpdateInfo(
    val code: String? = "0",
    val message: String? = "",
    /**
     * 版本升级信息
     */
    val results: Results? = null
)
