package com.evbenor.yztq.net.entry

/**
 * 生活指数显示数据
 *
 */
data class SuggestionData(
    /**
     * 附加属性
     */
    val des: String? = "",
    /**
     * 生活指数
     */
    var details: String? = "",
    /**
     * 图标代码
     */
    val icon: String? = "",
    /**
     * 跳转地址
     */
    val jump_url: String? = "",
    /**
     * 生活指数分类
     */
    var title: String? = "",
    /**
     * 分类代码
     */
    val type: Int? = 0
)
