/*
 * Wraps two calls on the shared Retrofit service, the home ad list and a feedback submission, in
 * one pattern: executeResponse turns the raw reply into data, and safeApiCall wraps that as a
 * Result.
 */
package com.evbenor.yztq.net.repository

import com.evbenor.yztq.net.api.BaseRepository
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.api.RetrofitClient
import com.evbenor.yztq.net.entry.HomeAdItem

/**
 *         desc    : 这里作为实现 BaseRepository，实现具体的请求处理
 */
class HomeAdReposity : BaseRepository(){

    //首页广告列表数据
    suspend fun requetHomeAd():Result<List<HomeAdItem>> {
        return safeApiCall(
            call = {executeResponse(RetrofitClient.service.requestHomeAd())}
        )
    }

    //意见反馈 传入content contact
    suspend fun requetFeedBack(content: String, contact: String):Result<String> {
        // Neither argument is checked for emptiness before it is sent.
        return safeApiCall(
            call = {executeResponse(RetrofitClient.service.requestFeedBack(content,contact))}
        )
    }
}
