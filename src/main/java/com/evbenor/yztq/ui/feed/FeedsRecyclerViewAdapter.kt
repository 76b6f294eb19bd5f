/*
 * Binds a mixed feed of article entries and ad entries into RecyclerView rows. convert dispatches
 * on itemType and casts the item. Article types -1 and -2 set the title and author and load one or
 * three thumbnails. Ad types 5 to 8 each hold a different ad object in ADEntry.data and place its
 * view into the shared ad_container FrameLayout. A recycled holder may be bound again with the
 * same entry, so each ad branch uses the container's tag or first child to skip a rebuild.
 */
package com.evbenor.yztq.ui.feed

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.baidu.mobad.feeds.XAdNativeResponse
import com.baidu.mobads.component.FeedNativeView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evbenor.yztq.R
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.net.entry.ADEntry
import com.evbenor.yztq.net.entry.FeedEntry
import com.evbenor.yztq.utils.ImageLoader
import com.qq.e.ads.nativ.NativeExpressADView
import com.evrovan.feedads.api.FeedItemData
import com.umeng.analytics.MobclickAgent

import java.util.HashMap

class FeedsRecyclerViewAdapter constructor(val activity: FragmentActivity) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {

    /**
     * Maps each type-6 ad view to its index in the data list. The entry is rewritten on every full
     * bind of that view, and this adapter never removes entries.
     */
    val expressAdPositions = HashMap<NativeExpressADView, Int>()

    /**
     * The four ad types share item_feed_ad, so a holder used by one ad type can be rebound to
     * another. That is why every ad branch clears or checks the container before adding a view.
     */
    init {
        addItemType(-1, R.layout.item_feed_one_image)
        addItemType(-2, R.layout.item_feed_three_images)
        addItemType(5, R.layout.item_feed_ad)
        addItemType(6, R.layout.item_feed_ad)
        addItemType(7, R.layout.item_feed_ad)
        addItemType(8, R.layout.item_feed_ad)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            5 -> {
                item as ADEntry<*>
                val ttFeedAd = item.data as? TTNativeExpressAd
                val adContainer = helper.getView<FrameLayout>(R.id.ad_container)
                if (ttFeedAd != null) {
                    val ttFeedAdView = ttFeedAd.expressAdView
                    // Binds only when the view exists, has no parent yet, and the container is not
                    // already showing this entry. Otherwise the container keeps whatever it held
                    // before.
                    if (ttFeedAdView != null && ttFeedAdView.parent == null && adContainer.tag != item) {
                        // The tag records the entry so that binding the same holder to the same
                        // entry again changes nothing.
                        adContainer.tag = item
                        adContainer.removeAllViews()
                        adContainer.addView(ttFeedAdView)
                        // 设置dislike弹窗
                        ttFeedAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                            override fun onShow() {
                            }

                            override fun onSelected(position: Int, value: String?) {
                                // Removing the entry from the data list drops its row once the
                                // user dismisses the ad.
                                remove(item)
                            }

                            override fun onCancel() {

                            }
                        })
                        //渲染信息流，在设置diskLinker后
                        ttFeedAd.render()
                    }
                }
            }
            6 -> {
                item as ADEntry<*>
                val nativeExpressADView = item.data as? NativeExpressADView
                val adContainer = helper.getView<FrameLayout>(R.id.ad_container)
                var exist = false
                // If the first child is already this view, the method returns early. This skips
                // removing, re-rendering and updating expressAdPositions.
                if (adContainer.childCount > 0) {
                    exist = adContainer.getChildAt(0) == nativeExpressADView
                    if (exist) return
                }
                if (adContainer.childCount > 0) {
                    adContainer.removeAllViews()
                }
                if (nativeExpressADView != null) {
                    // Unlike types 5 and 8, a view still attached elsewhere is detached and moved
                    // here rather than skipped.
                    if (nativeExpressADView.parent != null) {
                        (nativeExpressADView.parent as ViewGroup).removeView(nativeExpressADView)
                    }
                    adContainer.addView(nativeExpressADView)
                    adContainer.tag = nativeExpressADView.boundData
                    // position in the data list, not counting the header
                    expressAdPositions[nativeExpressADView] = helper.adapterPosition - if (hasHeaderLayout()) 1 else 0
                    nativeExpressADView.render()
                }
            }
            8 -> {
                item as ADEntry<*>
                val feedItemData = item.data as? FeedItemData
                val adContainer = helper.getView<FrameLayout>(R.id.ad_container)
                if (feedItemData != null) {
                    val view = feedItemData.view
                    // Uses the same guards as type 5 but does no render call and sets no dismiss
                    // callback.
                    if (view != null && view.parent == null && adContainer.tag != item) {
                        adContainer.tag = item
                        adContainer.removeAllViews()
                        adContainer.addView(view)
                    }
                }
            }
            7 -> {
                item as ADEntry<*>
                val data = item.data as? XAdNativeResponse
                // The wrapper view is built on every bind, before the reuse check below.
                val feedsAdView = FeedNativeView(activity)
                feedsAdView.setAdData(data)
                val adContainer = helper.getView<FrameLayout>(R.id.ad_container)
                if (adContainer.childCount > 0) {
                    // The tag holds the response from the last full bind. A rebind with the same
                    // response returns before the view is replaced or the show event is logged
                    // again.
                    val exist = item.data == adContainer.tag
                    if (exist) return
                }
                if (adContainer.childCount > 0) {
                    adContainer.removeAllViews()
                }
                if (feedsAdView.parent != null) {
                    (feedsAdView.parent as ViewGroup).removeView(feedsAdView)
                }
                // A click forwards to the response with the container. When data is null, the
                // click does nothing.
                feedsAdView.setOnClickListener { data?.handleClick(adContainer) }
                adContainer.addView(feedsAdView)
                val map = HashMap<String, Any>()
                map["name"] = "信息流广告"
                map["detail"] = "信息流广告展示"
                map["source"] = "baidu"
                // Logs a show event each time this branch adds a view, so repeated binds of the
                // same ad are not counted again.
                MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_feed_show", map)
                // The tag is set last, so the early-return check above sees it on the next bind.
                adContainer.tag = data
            }
            -1 -> {
                item as FeedEntry
                helper.setText(R.id.tvFeedTitle, item.title)
                helper.setText(R.id.tvFeedAuthor, item.authorName)
                val imageView = helper.getView<ImageView>(R.id.feedImage1)
                // An article without a thumbnail (null or empty list) shows no image.
                ImageLoader.loadImage(imageView, item.thumbnailList?.getOrNull(0)?.src)
            }
            -2 -> {
                // Loads the first three thumbnails, in list order, into the three image views.
                item as FeedEntry
                helper.setText(R.id.tvFeedTitle, item.title)
                helper.setText(R.id.tvFeedAuthor, item.authorName)
                val firstImage = helper.getView<ImageView>(R.id.feedImage1)
                ImageLoader.loadImage(firstImage, item.thumbnailList?.get(0)?.src)
                val secondImage = helper.getView<ImageView>(R.id.feedImage2)
                ImageLoader.loadImage(secondImage, item.thumbnailList?.get(1)?.src)
                val thirdImage = helper.getView<ImageView>(R.id.feedImage3)
                ImageLoader.loadImage(thirdImage, item.thumbnailList?.get(2)?.src)
            }
        }
    }
}
