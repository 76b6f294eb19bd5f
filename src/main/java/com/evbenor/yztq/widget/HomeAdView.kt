/*
 * Fills a FrameLayout with one of three home-ad layouts, chosen by the item's pos, and handles
 * clicks on it. setHomeAdData clears old children, logs a "home_ad_show" analytics event, inflates
 * the layout for that pos, binds image and title, and attaches a HomeAdClickListener whose kind
 * matches the branch. Positions 0 and 3 use the top layout with a close button added in code, 1
 * uses the text item layout, and 2, 4 and 5 use the sized image layout. For a null or other pos
 * the view is left empty and its visibility unchanged.
 */
package com.evbenor.yztq.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evbenor.yztq.R
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.net.entry.HomeAdItem
import com.evbenor.yztq.ui.WebActivity
import com.umeng.analytics.MobclickAgent

import app.weather.base.listener.AdCloseListener
import base.weather.app.util.DensityUtil
import com.evbenor.yztq.utils.ImageLoader

class HomeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    fun setHomeAdData(data: HomeAdItem) {
        // 移除所有子View
        removeAllViews()
        if (data.pos != null && (data.pos == 0 || data.pos == 3)) {
            val pos = data.pos!!
            val eventMap = HashMap<String, Any>()
            eventMap["name"] = "互动广告"
            eventMap["detail"] = "互动广告展示"
            eventMap["info"] = "位置：$pos"
            MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_show", eventMap)

            // With attachToRoot true, inflate returns this FrameLayout itself, so later
            // findViewById calls search its whole subtree.
            val adView = LayoutInflater.from(context).inflate(R.layout.view_layout_home_ad_top, this, true)
            // 右上角关闭按钮
            val ivClose = ImageView(context)
            ivClose.setImageResource(R.mipmap.ic_ad_close)
            val closeParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
            closeParams.gravity = Gravity.END
            closeParams.topMargin = DensityUtil.dp2pxInt(3)
            // The close button is added after the inflated layout, so it is drawn above it at the
            // top end, 3 dp down.
            addView(ivClose, closeParams)
            ivClose.setOnClickListener(AdCloseListener(this))

            // Visibility here depends on isValid alone, even when the image and title below are
            // both empty and hidden.
            visibility = if (data.isValid()) View.VISIBLE else View.GONE

            this.setOnClickListener(HomeAdClickListener(0, this, data))
            // 处理广告内容
            val ivAdImg = adView.findViewById<ImageView>(R.id.iv_ad_img)
            if (data.thumbnail_pic.isNullOrEmpty()) {
                ivAdImg.visibility = View.GONE
            } else {
                ivAdImg.visibility = View.VISIBLE
                ImageLoader.loadImage(ivAdImg, data.thumbnail_pic)
            }
            val tvContent = adView.findViewById<TextView>(R.id.text)
            if (data.title.isNullOrEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                tvContent.text = data.title
            }
        } else if (data.pos != null && data.pos == 1) {
            val pos = data.pos!!
            val eventMap = HashMap<String, Any>()
            eventMap["name"] = "互动广告"
            eventMap["detail"] = "互动广告展示"
            eventMap["info"] = "位置：$pos"
            MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_show", eventMap)
            val adView = LayoutInflater.from(context).inflate(R.layout.view_layout_home_ad_item, this, true)
            // This layout is shown only when there is a title; a missing image just hides the
            // image view.
            this.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
            val ivAdImg = adView.findViewById<ImageView>(R.id.iv_ad_img)
            if (!data.thumbnail_pic.isNullOrEmpty()) {
                ivAdImg.visibility = View.VISIBLE
                ImageLoader.loadImage(ivAdImg, data.thumbnail_pic)
            } else {
                ivAdImg.visibility = View.GONE
            }
            val content = adView.findViewById<TextView>(R.id.text)
            if (!data.title.isNullOrEmpty()) {
                content.visibility = View.VISIBLE
                content.text = data.title
            } else {
                content.visibility = View.GONE
            }
            this.setOnClickListener(HomeAdClickListener(1, this, data))
        } else if (data.pos != null && (data.pos == 2 || data.pos == 4 || data.pos == 5)) {
            val pos = data.pos!!
            val eventMap = HashMap<String, Any>()
            eventMap["name"] = "互动广告"
            eventMap["detail"] = "互动广告展示"
            eventMap["info"] = "位置：$pos"
            MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_show", eventMap)
            val adView = LayoutInflater.from(context).inflate(R.layout.view_layout_home_ad_image, this, true)
            // Only an image is needed here; no title is bound in this branch.
            this.visibility = if (data.thumbnail_pic.isNullOrEmpty()) View.GONE else View.VISIBLE
            val ivAdImg = adView.findViewById<ImageView>(R.id.iv_ad_img)
            // 图片尺寸默认60dp
            val params = ivAdImg.layoutParams as LinearLayout.LayoutParams
            // The cast above needs iv_ad_img's parent in this layout to be a LinearLayout, or a
            // ClassCastException is thrown. A null width or height falls back to 60 dp each.
            params.width = DensityUtil.dp2px(data.width ?: 60f).toInt()
            params.height = DensityUtil.dp2px(data.height ?: 60f).toInt()
            ivAdImg.layoutParams = params
            ImageLoader.loadImage(ivAdImg, data.thumbnail_pic)
            val ivClose = adView.findViewById<ImageView>(R.id.tv_ad_img)
            // This close handler only hides the view; it does not go through AdCloseListener as
            // the top layout's button does.
            ivClose.setOnClickListener {
                visibility = View.GONE
            }
            this.setOnClickListener(HomeAdClickListener(2, this, data))
        }
    }

    /**
     * All three kinds log the click, set adClicked on the loaded banner config and open item.url.
     * Kinds outside 0–2 do nothing.
     */
    internal class HomeAdClickListener(private val kind: Int,
                                       private val host: HomeAdView,
                                       private val item: HomeAdItem) : View.OnClickListener {
        /**
         * pos is non-null here because listeners are only created inside branches that checked it.
         * The click event reports the item's own pos, so kind 2 logs 2, 4 or 5. The ad URL opens
         * in WebActivity using the host view's context.
         */
        override fun onClick(v: View?) {
            when (kind) {
                0 -> {
                    val pos = item.pos!!
                    val eventMap = HashMap<String, Any>()
                    eventMap["name"] = "互动广告"
                    eventMap["detail"] = "互动广告点击"
                    eventMap["info"] = "位置：$pos"
                    MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_click", eventMap)
                    val bannerConfig = WeatherApp.holder.getAppConfig()
                    bannerConfig.adClicked = true
                    // 处理点击
                    WebActivity.start(item.url, host.context)
                }
                1 -> {
                    val pos = item.pos!!
                    val eventMap = HashMap<String, Any>()
                    eventMap["name"] = "互动广告"
                    eventMap["detail"] = "互动广告点击"
                    eventMap["info"] = "位置：$pos"
                    MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_click", eventMap)
                    val bannerConfig = WeatherApp.holder.getAppConfig()
                    bannerConfig.adClicked = true
                    // 处理点击
                    WebActivity.start(item.url, host.context)
                }
                2 -> {
                    val pos = item.pos!!
                    val eventMap = HashMap<String, Any>()
                    eventMap["name"] = "互动广告"
                    eventMap["detail"] = "互动广告点击"
                    eventMap["info"] = "位置：$pos"
                    MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "home_ad_click", eventMap)
                    val bannerConfig = WeatherApp.holder.getAppConfig()
                    bannerConfig.adClicked = true
                    // 处理点击
                    WebActivity.start(item.url, host.context)
                }
            }
        }
    }
}
