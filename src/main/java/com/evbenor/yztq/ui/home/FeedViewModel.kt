/*
 * Drives the home feed: each request fetches a page of books from FeedRepository and then ads from
 * the FeedAdManager. It interleaves the ads into that page at a configured spacing and posts the
 * merged list on feedLiveData. Paging state lives in nextPage and currentPos, and a refresh resets
 * both and clears feedAds before loading. Empty pages and failures post their own end or error
 * models from loadFeedList instead of a merged list.
 */
package com.evbenor.yztq.ui.home

import app.weather.core.ad.manager.FeedAdManager
import com.chad.library.adapter.base.entity.MultiItemEntity as FeedAd
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evbenor.yztq.net.api.Result
import com.evbenor.yztq.net.entry.FeedEntry
import com.evbenor.yztq.net.entry.FeedEntryUiModel
import com.evbenor.yztq.net.repository.FeedRepository
import shared.prefs.core.store.SpConfig
import core.tool.android.util.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedViewModel(private val repository : FeedRepository) : ViewModel(){
    /**
     * Cursor from the last non-empty page; null means the next request fetches the first page.
     */
    private var nextPage : String?= null
    var currentPos = 0

    val feedLiveData = MutableLiveData<FeedEntryUiModel>()

    /**
     * The setting is one-based, so subtracting 1 gives the list index of the first ad: the default
     * 3 gives index 2.
     */
    val fadeStartPos = SpConfig.getInstance().getInt("fade_start_pos", 3) - 1;
    /**
     * The step also has to cover the ad itself, so the default of 2 books between ads gives a step
     * of 3.
     */
    val posInterval = SpConfig.getInstance().getInt("pos_interval", 2) + 1; // 每个广告间隔

    val feedAds : MutableList<FeedAd> = mutableListOf() //实际加载的数据

    fun postUiModel(list: List<FeedAd>? = null, noMore : Boolean = false, isRefresh : Boolean = false, isError : Boolean = false){
        val uiModel = FeedEntryUiModel(list , noMore , isRefresh , isError)
        // postValue allows calls from the IO context in requestFeedList. Of several posts made
        // before the main thread runs, observers only see the last.
        feedLiveData.postValue(uiModel)
    }

    /**
     * Returns null when the request fails and the possibly empty list otherwise. An empty page
     * leaves nextPage unchanged.
     */
    suspend fun loadFeedList(isRefresh : Boolean) : List<FeedEntry>?{
        val feedList = repository.requestFeedList(nextPage)
        var bookList : List<FeedEntry>?= null
        if (feedList is Result.Success){
            bookList = feedList.data.list
            if (bookList.isNullOrEmpty()){
                postUiModel(bookList, true , isRefresh)
            }else{
                nextPage = feedList.data.nextPage
            }
        }else if (feedList is Result.Error){
            // A null nextPage means the first page, so its failure shows the error state. A
            // failure on a later page shows a toast too.
            if (nextPage == null) {
                postUiModel(isError = true)
            } else {
                ToastUtil.show("服务器开小差")
                postUiModel(isError = true)
            }
        }
        return bookList
    }

    fun requestFeedList(isRefresh : Boolean , feedAdManager: FeedAdManager?) {
        viewModelScope.launch {

            if (isRefresh) {
                nextPage = null
                currentPos = fadeStartPos
                feedAds.clear()
            }

            val resultList = withContext(Dispatchers.IO) {

                val bookList = loadFeedList(isRefresh)

                // Ads are requested after the books finish loading, even when the page came back
                // empty. A null manager or a null result leaves the page without ads.
                val adList = feedAdManager?.loadAds()

                val newList: MutableList<FeedAd> = mutableListOf()
                if (!bookList.isNullOrEmpty()) {
                    newList.addAll(bookList)
                    feedAds.addAll(bookList)

                    // 按间隔把广告插入到书籍列表中
                    if (adList != null) {
                        // Each ad is inserted into the already growing list. With currentPos 2, a
                        // step of 3 and ten books, ads land at 2, 5 and 8, leaving two books
                        // between ads. An index is checked only against the book count, and an ad
                        // whose index is not below it is dropped.
                        for (i in 0 until adList.size) {
                            val adIndex =
                                currentPos + i * posInterval
                            if (adIndex < bookList.size) {
                                val ad = adList[i]
                                newList.add(adIndex, ad)
                                // In feedAds the ads are appended after this page's books rather
                                // than at their position in newList.
                                feedAds.add(ad)
                            }
                        }
                        // The next page again starts its ad positions from fadeStartPos.
                        currentPos = fadeStartPos
                    }
                }
                newList
            }

            // an empty or failed page has posted its own state (end, error) already
            if (resultList.isNotEmpty()) {
                postUiModel(resultList , isRefresh = isRefresh)
            }
        }
    }
}
