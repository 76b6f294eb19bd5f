/*
 * Generic API reply holding a numeric code, message text and a typed results payload.
 */
package com.evbenor.yztq.net.api

data class Response<T>(
    val code: Int,
    val message: String,
    val results: T
)
