/*
 * Subclasses Gson's TypeToken so the full generic type Response<FeedListResult> is kept at
 * runtime.
 */
package com.evbenor.yztq.net.repository

import com.evbenor.yztq.net.api.Response
import com.evbenor.yztq.net.entry.FeedListResult

import com.google.gson.reflect.TypeToken

internal class FeedListJsonType : TypeToken<Response<FeedListResult>>()
