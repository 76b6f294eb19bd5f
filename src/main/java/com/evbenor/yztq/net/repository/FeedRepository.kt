/*
 * Fetches a page of feed items through the shared Retrofit service and returns the outcome as
 * Result<FeedListResult>. requestFeedList is the entry point. It hands getFeedList to safeApiCall
 * as a lambda. getFeedList forwards start and num to the service and passes the raw reply to
 * executeResponse; both of those helpers are inherited from BaseRepository. Both methods default
 * to start = null and num = 10, and because they suspend they must be called from a coroutine. The
 * class also holds a fixed JSON string laid out like a feed reply.
 */
package com.evbenor.yztq.net.repository

import com.evbenor.yztq.net.api.BaseRepository
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.api.RetrofitClient
import com.evbenor.yztq.net.entry.FeedListResult

/**
 * Holds no mutable state: the only property is the fixed string below, and each request goes
 * through RetrofitClient.service rather than through a client stored on the instance.
 */
class FeedRepository : BaseRepository() {

   /**
    * Fixed sample of the reply layout: a top-level code given as a string ("0") and a message,
    * then results holding nextPage (10), hasNext (true) and list, an array of ten items. Each item
    * has title, date, category, author_name, url and a thumbnail_pic array with one to three image
    * URLs. Only two items carry uniquekey, and one date includes seconds while the rest stop at
    * minutes, so a model read from this must allow for a missing key and both date lengths.
    */
   val result = "{\"code\":\"0\",\"message\":\"错误提示\",\"results\":{\"nextPage\":10,\"hasNext\":true,\"list\":[{\"title\":\"曼联大腿终等到球队复兴希望\",\"date\":\"2020-04-19 14:08\",\"category\":\"头条\",\"author_name\":\"示例作者甲\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419140838506.html\",\"thumbnail_pic\":[\"https:\\/\\/07imgmini.eastday.com\\/mobile\\/20200419\\/2020041914_35ea6ff192bb4f769591a2f8124c16cd_5077_cover_mwpm_03200403.jpg\"]},{\"title\":\"永生无法实现, 宇宙不允许生命永生, 科学家发现: 长寿生命\",\"date\":\"2020-04-19 14:05\",\"category\":\"头条\",\"author_name\":\"示例作者乙\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419140541093.html\",\"thumbnail_pic\":[\"https:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/2020041914_11a5523f2d25450cb521a80dc3d31558_1666_cover_mwpm_03200403.jpg\",\"http:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/2020041914_b2c5dd8062154269ae349f3de7851e38_3782_cover_mwpm_03200403.jpg\",\"http:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/2020041914_cdaed1383d6f4672bf1c674af04342da_7176_cover_mwpm_03200403.jpg\"]},{\"title\":\"原创 因“长得帅”走红全球的混血男， 被富婆追求, 如今成这样\",\"date\":\"2020-04-19 14:00\",\"category\":\"头条\",\"author_name\":\"示例作者丙\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419140018692.html\",\"thumbnail_pic\":[\"https:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419140018_2b6cab33283a839140ef69634f333d36_3_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419140018_2b6cab33283a839140ef69634f333d36_2_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419140018_2b6cab33283a839140ef69634f333d36_1_mwpm_03200403.jpg\"]},{\"uniquekey\":\"e976eb34666fa7c18d24500fd984e91c\",\"title\":\"意大利小镇已产生群体免疫？49%受测者呈新冠阳性，其中三分之二无症状\",\"date\":\"2020-04-19 13:58\",\"category\":\"头条\",\"author_name\":\"纵相新闻\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419135827956.html\",\"thumbnail_pic\":[\"https:\\/\\/03imgmini.eastday.com\\/mobile\\/20200419\\/20200419135827_cc5558d081c83c4d96b5ff47762daa8b_1_mwpm_03200403.jpg\",\"http:\\/\\/03imgmini.eastday.com\\/mobile\\/20200419\\/20200419135827_cc5558d081c83c4d96b5ff47762daa8b_2_mwpm_03200403.jpg\",\"http:\\/\\/03imgmini.eastday.com\\/mobile\\/20200419\\/20200419135827_cc5558d081c83c4d96b5ff47762daa8b_3_mwpm_03200403.jpg\"]},{\"title\":\"全球新冠肺炎COVID-19实时追踪，关注全球疫情动态\",\"date\":\"2020-04-19 14:45:14\",\"category\":\"头条\",\"author_name\":\"健康资讯\",\"url\":\"https:\\/\\/covid-19.juheapi.com\\/?s=toutiao\",\"thumbnail_pic\":[\"https:\\/\\/juheimgs.oss-cn-beijing.aliyuncs.com\\/banner\\/202003\\/d8376e7e3010cc3f.png\",\"https:\\/\\/juheimgs.oss-cn-beijing.aliyuncs.com\\/banner\\/202003\\/d8376e7e3010cc3f.png\",\"https:\\/\\/juheimgs.oss-cn-beijing.aliyuncs.com\\/banner\\/202003\\/d8376e7e3010cc3f.png\"]},{\"title\":\"深度分析：状态下滑明显，被“放假”的威姆斯恐难和广东再续前缘\",\"date\":\"2020-04-19 13:49\",\"category\":\"头条\",\"author_name\":\"兄弟篮球\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419134929355.html\",\"thumbnail_pic\":[\"https:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/2020041913_840dec4397794416aa63cd64aeb8d06f_3000_cover_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/2020041913_adf28ef26d714355aabe40cb393fcc20_3763_cover_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/2020041913_948896abbde7410c9b2a0300aafb53e8_2325_cover_mwpm_03200403.jpg\"]},{\"uniquekey\":\"b1b7dd39b157dba1a5b33baab754e740\",\"title\":\"严格的“社交疏远计划” 伊朗疫情逐渐“降温”\",\"date\":\"2020-04-19 13:49\",\"category\":\"头条\",\"author_name\":\"国际在线\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419134911383.html\",\"thumbnail_pic\":[\"https:\\/\\/06imgmini.eastday.com\\/mobile\\/20200419\\/20200419134911_e25c545d7f3f0405632b636348d2b6ca_1_mwpm_03200403.jpg\",\"http:\\/\\/06imgmini.eastday.com\\/mobile\\/20200419\\/20200419134911_e25c545d7f3f0405632b636348d2b6ca_2_mwpm_03200403.jpg\",\"http:\\/\\/06imgmini.eastday.com\\/mobile\\/20200419\\/20200419134911_e25c545d7f3f0405632b636348d2b6ca_4_mwpm_03200403.jpg\"]},{\"title\":\"欧阳娜娜模仿Jennie不成反翻车！差点给广告爸爸脸气歪\",\"date\":\"2020-04-19 13:43\",\"category\":\"头条\",\"author_name\":\"新氧美容APP\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419134352534.html\",\"thumbnail_pic\":[\"https:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/20200419134352_0bb55f7e1f574f573c9fa6442d37e421_25_mwpm_03200403.jpg\",\"http:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/20200419134352_0bb55f7e1f574f573c9fa6442d37e421_2_mwpm_03200403.jpg\",\"http:\\/\\/02imgmini.eastday.com\\/mobile\\/20200419\\/20200419134352_0bb55f7e1f574f573c9fa6442d37e421_17_mwpm_03200403.jpg\"]},{\"title\":\"空间站宇航员返回，感叹地球“不一样了”\",\"date\":\"2020-04-19 13:42\",\"category\":\"头条\",\"author_name\":\"北京日报客户端\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419134210710.html\",\"thumbnail_pic\":[\"https:\\/\\/00imgmini.eastday.com\\/mobile\\/20200419\\/20200419134210_25ebff3960d9139057fd4d5b2d0ec806_1_mwpm_03200403.jpg\"]},{\"title\":\"太敬业了，为了拍戏增肥200斤，如今瘦下来太美了\",\"date\":\"2020-04-19 13:39\",\"category\":\"头条\",\"author_name\":\"搜狐新闻\",\"url\":\"https:\\/\\/v.juhe.cn\\/toutiao\\/s?id=https%3A%2F%2Fmini.eastday.com%2Fmobile%2F200419133900164.html\",\"thumbnail_pic\":[\"https:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419133900_aba14fc08300e1973ff02f1a093d6080_2_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419133900_aba14fc08300e1973ff02f1a093d6080_3_mwpm_03200403.jpg\",\"http:\\/\\/08imgmini.eastday.com\\/mobile\\/20200419\\/20200419133900_aba14fc08300e1973ff02f1a093d6080_1_mwpm_03200403.jpg\"]}]}}"
    /**
     * Performs the request itself: it passes start and num by name to the service's
     * requestFeedList and gives the reply to executeResponse, whose result type becomes this
     * method's inferred return type. It does no error handling of its own, so anything thrown by
     * the service call or by executeResponse reaches the caller. Example: getFeedList() sends
     * start = null and num = 10.
     */
    suspend fun getFeedList(start: String? = null,num:Int=10) =
        executeResponse(RetrofitClient.service.requestFeedList(start=start,num=num))

    /**
     * Public entry for feed pages, taking the same start and num as getFeedList. The declared
     * Result<FeedListResult> only compiles because executeResponse on this service reply yields
     * FeedListResult data.
     */
    suspend fun requestFeedList(start: String? = null,num:Int=10): Result<FeedListResult> {
        // the resolved type is not used further
        FeedListJsonType().type
        // The request is passed as a lambda rather than as its value, so getFeedList, and with it
        // the network call, runs only when safeApiCall invokes it. Calling getFeedList directly
        // here would run it before safeApiCall could apply its handling.
        return safeApiCall(call = {this.getFeedList(start=start,num=num)})
    }
}
