/*
 * Describes one home-screen ad with its image, title, link and display size, which defaults to 60
 * by 60. isValid accepts an ad when either the thumbnail or the title is non-empty, so a title
 * with no thumbnail still passes.
 */
package com.evbenor.yztq.net.entry

data class HomeAdItem(// 实体类
    val pos: Int? = 0, // 广告的位置
    val thumbnail_pic: String?, // 缩略图 链接
    val title: String?, // 缩略图标题
    val url: String?, // 广告内链 链接

    var width:Float? = 60f,
    var height:Float? = 60f
) {

    /**
     * The slot constants AD_1 to AD_6 hold the values 0 to 5.
     */
    companion object {
        const val AD_1 = 0
        const val AD_2 = 1
        const val AD_3 = 2
        const val AD_4 = 3
        const val AD_5 = 4
        const val AD_6 = 5
    }

    // 判断广告是否有效
    fun isValid() = !(thumbnail_pic.isNullOrEmpty() && title.isNullOrEmpty())
}
