/*
 * Fetches the feed one page at a time and publishes each state as a FeedEntryUiModel through
 * feedLiveData. requestFeedList pulls a page from FeedRepository with nextPage as the cursor, and
 * posts the UI state itself only for empty pages and errors. FeedRequestTask resets and reads
 * nextPage, currentPos and feedAdList, merges ads into a successful page and posts that page
 * through postUiModel.
 */
package com.evbenor.yztq.ui.home

import com.chad.library.adapter.base.entity.MultiItemEntity as FeedAd
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.FeedEntry
import com.evbenor.yztq.net.entry.FeedEntryUiModel
import com.evbenor.yztq.net.repository.FeedRepository
import shared.prefs.core.store.SpConfig
import core.tool.android.util.ToastUtil

class Feed1ViewModel(private val feedRepository: FeedRepository) : ViewModel() {
    val feedLiveData = MutableLiveData<FeedEntryUiModel>()
    /**
     * Paging cursor: null makes the repository return the first page, and the error branch also
     * uses null to tell a first-page failure apart.
     */
    var nextPage: String? = null

    /**
     * 插入广告的起始位置
     */
    var currentPos = 0

    /**
     * 首次位置
     */
    val fadeStartPos: Int = SpConfig.getInstance().getInt("fade_start_pos", 3) - 1

    /**
     * 广告间隔
     */
    val posInterval: Int = SpConfig.getInstance().getInt("pos_interval", 2) + 1
    var feedAdList: MutableList<FeedAd> = mutableListOf()

    suspend fun requestFeedList(isRefresh: Boolean): List<FeedEntry>? {
        return when (val response = feedRepository.requestFeedList(nextPage)) {
            is Result.Success -> {
                val list = response.data.list
                // Only a non-empty page advances the cursor. A null or empty page keeps nextPage
                // and posts that list with hasMore set to true, which leaves FeedRequestTask
                // nothing to post.
                if (list != null && list.isNotEmpty()) {
                    nextPage = response.data.nextPage
                } else {
                    postUiModel(list, hasMore = true, isRefresh = isRefresh)
                }
                list
            }
            is Result.Error -> {
                if (nextPage == null) {
                    //第一页
                    postUiModel(isError = true)
                } else {
                    ToastUtil.show("服务器开小差")
                    postUiModel(isError = true)
                }
                null
            }
            else -> null
        }
    }

    companion object {
        /**
         * Declared as an extension in the companion so that FeedRequestTask can import it.
         * postValue hands the model over to the main thread, so it can be called from the IO
         * dispatcher.
         */
        fun Feed1ViewModel.postUiModel(
            list: List<Any>? = null,
            hasMore: Boolean = false,
            isRefresh: Boolean = false,
            isError: Boolean = false
        ) {
            @Suppress("UNCHECKED_CAST")
            val model = FeedEntryUiModel(list as List<FeedAd>?, hasMore, isRefresh, isError)
            feedLiveData.postValue(model)
        }
    }

}
