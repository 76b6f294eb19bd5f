/*
 * Holds update result fields; must and need default to 1 when not supplied, other fields to empty.
 */
package com.evbenor.yztq.net.entry

data class Results(
    val des: String? = "",
    val down_address: String? = "",
    val address: String? = "",
    /**
     * 升级模式
     */
    val must: Int? = 1,
    /**
     * 是否需要升级
     */
    val need: Int? = 1
)
