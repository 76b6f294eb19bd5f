/*
 * Pairs the loaded ads with the manager's containers by position and fills each one with a drawn
 * view; failure is only logged.
 */
package app.weather.core.ad.manager

import android.app.Activity
import android.util.Log
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.NativeResponse
import com.baidu.mobad.feeds.XAdNativeResponse
import com.baidu.mobads.component.FeedNativeView

/**
 * Baidu native ads for a FeedAdManager: the n-th ad goes into the n-th container, drawn by
 * FeedNativeView; a tap hands the click to the ad.
 */
class BannerNativeBaiduAdListener(
    private val manager: FeedAdManager,
    private val activity: Activity
) : BaiduNativeManager.FeedAdListener {

    override fun onNativeLoad(ads: List<NativeResponse>?) {
        manager.containers.forEachIndexed { index, container ->
            val response = ads?.getOrNull(index) as? XAdNativeResponse ?: return
            val view = FeedNativeView(activity)
            view.setAdData(response)
            view.setOnClickListener { response.handleClick(container) }
            showAdView(view, container)
        }
    }

    override fun onNativeFail(code: Int, message: String?) {
        Log.e("ps/", "模板广告百度加载失败 code $code $message")
    }
}
