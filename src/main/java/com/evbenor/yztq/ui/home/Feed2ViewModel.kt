/*
 * Loads pages of feed entries from FeedRepository, splices feed ads from loadAds into them at
 * spaced positions and posts each page to entryLiveData. The public requestFeedList resets paging
 * state on refresh. It then calls, on the IO dispatcher, the suspend overload for entries and
 * loadAds for ads. Empty and failed pages are posted from inside the overload.
 */
package com.evbenor.yztq.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.weather.core.ad.manager.FeedAdManager
import com.chad.library.adapter.base.entity.MultiItemEntity as FeedAd
import shared.prefs.core.store.SpConfig
import core.tool.android.util.ToastUtil
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.FeedEntry
import com.evbenor.yztq.net.entry.FeedEntryUiModel
import com.evbenor.yztq.net.repository.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Feed2ViewModel(private val repository: FeedRepository) : ViewModel() {

    var nextPage: String? = null

    /**
     * Index of the first ad in a page; it stays 0 until a refresh or a page with ads sets it to
     * fadeStartPos.
     */
    var insertOffset: Int = 0

    val entryLiveData = MutableLiveData<FeedEntryUiModel>()

    /**
     * Holds every entry and inserted ad since the last refresh, with the entries of a page ahead
     * of its ads.
     */
    var adList: MutableList<FeedAd> = ArrayList()

    /**
     * The default of 3 gives index 2, so the first ad is the third item of a page.
     */
    val fadeStartPos: Int = SpConfig.getInstance().getInt("fade_start_pos", 3) - 1

    /**
     * The default of 2 gives a step of 3, leaving two entries between ads.
     */
    val posInterval: Int = SpConfig.getInstance().getInt("pos_interval", 2) + 1

    fun requestFeedList(isRefresh: Boolean, feedAdManager: FeedAdManager?) {
        viewModelScope.launch {
            if (isRefresh) {
                nextPage = null
                insertOffset = fadeStartPos
                adList.clear()
            }
            val feedList: MutableList<Any> = withContext(Dispatchers.IO) {
                val entry = requestFeedList(isRefresh)
                // Ads are requested only after the entries and only when a manager is given; they
                // are dropped if the page is empty.
                val ads = feedAdManager?.let { loadAds(it) }
                val list = mutableListOf<Any>()
                if (!entry.isNullOrEmpty()) {
                    list.addAll(entry)
                    adList.addAll(entry)
                    if (ads != null) {
                        // Ads are inserted every posInterval items, starting at insertOffset
                        for (i in ads.indices) {
                            // With offset 2, step 3 and 10 entries, ads land at 2, 5 and 8; a
                            // fourth at 11 fails the check and is skipped.
                            val expectPos = insertOffset + i * posInterval
                            if (expectPos < entry.size) {
                                val ad = ads[i]
                                list.add(expectPos, ad)
                                adList.add(ad)
                            }
                        }
                        insertOffset = fadeStartPos
                    }
                }
                list
            }
            // an empty or failed page has posted its own state (end, error) already
            if (feedList.isNotEmpty()) {
                postFeedState(feedList, isRefresh = isRefresh)
            }
        }
    }

    /**
     * Returns the page's entries, or null on error or any other Result; an empty success keeps
     * nextPage, so the next non-refresh call asks for the same page again.
     */
    suspend fun requestFeedList(isRefresh: Boolean): List<FeedEntry>? {
        var result: List<FeedEntry>? = null
        when (val response = repository.requestFeedList(nextPage)) {
            is Result.Success -> {
                result = response.data.list
                if (result.isNullOrEmpty()) {
                    postFeedState(result, hasData = true, isRefresh = isRefresh)
                } else {
                    nextPage = response.data.nextPage
                }
            }
            is Result.Error -> {
                // While nextPage is null, a failure becomes an error state. Once paging has moved
                // on, it shows a toast too.
                if (nextPage == null) {
                    postFeedState(isError = true)
                } else {
                    ToastUtil.show("服务器开小差")
                    postFeedState(isError = true)
                }
            }
            else -> {
            }
        }
        return result
    }

    private fun postFeedState(
        list: List<Any>? = null,
        hasData: Boolean = false,
        isRefresh: Boolean = false,
        isError: Boolean = false
    ) {
        // postValue allows posting from the IO thread; the unchecked cast passes entries and ads
        // on as FeedAd without a check.
        @Suppress("UNCHECKED_CAST")
        FeedEntryUiModel(
            list as List<FeedAd>?,
            hasData,
            isRefresh,
            isError
        ).apply { entryLiveData.postValue(this) }
    }

}
