/*
 * Shows one day's weather and its air quality, and fills three ad containers on that screen.
 * onCreateView reads lat, lng, location and position from the arguments and inflates the
 * data-bound layout. onActivityCreated then first touches the two lazily built view models, so
 * they are created from those values, and binds their live data to the views. It also starts the
 * banner, express and feed ad loads. The feed request is sent only when a slot id is stored under
 * banner_pos_ids3, and the helper's adType picks which network branch builds it.
 */
package com.evbenor.yztq.ui.weatherdetail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.RequestParameters
import com.bytedance.sdk.openadsdk.AdSlot
import com.evbenor.yztq.R
import com.evbenor.yztq.databinding.FragmentDayWeatherDetailBinding
import com.evbenor.yztq.net.repository.AirQualityRepository
import com.evbenor.yztq.net.repository.AirQualityViewModelFactory
import com.evbenor.yztq.net.repository.DayWeatherViewModelFactory
import com.evbenor.yztq.net.repository.WeatherRepository
import com.evbenor.yztq.ui.airquality.AirQualityViewModel
import com.evbenor.yztq.widget.AirQualityView
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.evrovan.feedads.api.AdClient
import app.weather.core.ad.config.TtAdManagerHolder
import app.weather.core.ad.manager.BannerNativeBaiduAdListener as BaiduFeedListener
import app.weather.core.ad.manager.BannerNativeGdtAdListener as GdtExpressListener
import app.weather.core.ad.manager.BannerNativeSogouAdListener as SogouFeedListener
import app.weather.core.ad.manager.BannerNativeTtAdListener as NativeExpressLoadListener
import app.weather.core.ad.manager.FeedAdManager as FeedAdHelper
import base.weather.app.util.DensityUtil
import lib.base.app.ad.helper.BannerAdHelper
import lib.base.app.ad.helper.ExpressAdHelper
import shared.prefs.core.store.SpConfig
import support.ui.util.AppUtils
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

class NewDayWeatherDetailFragment : Fragment() {
    lateinit var binding: FragmentDayWeatherDetailBinding
    /**
     * Filled in onCreateView from the arguments; the empty and zero defaults only reach the view
     * models if they are first read before that.
     */
    private var lat: String? = ""
    private var lng: String? = ""
    private var location: String? = ""
    private var position: Int? = 0

    private val bannerAdHelper = BannerAdHelper() // banner广告加载类
    private val feedAdHelper = FeedAdHelper() // 信息流广告加载类
    private val expressAdHelper = ExpressAdHelper() // 模板广告加载类

    /**
     * The factory lambda runs on first access, which is in onActivityCreated, after onCreateView
     * has set these fields. The position is passed under the key pos, with null turned into 0.
     */
    private val weatherViewModel by viewModels<DayWeatherViewModel> {
        DayWeatherViewModelFactory(WeatherRepository(),this, bundleOf("lat" to lat, "lng" to lng, "location" to location,"pos" to (position ?: 0)))
    }
    /**
     * Built the same lazy way as the weather model, but without the position.
     */
    private val airQualityViewModel by viewModels<AirQualityViewModel> {
        AirQualityViewModelFactory(AirQualityRepository(),this,bundleOf("lat" to lat, "lng" to lng, "location" to location))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observed with the view's lifecycle, so updates stop when the view is destroyed even
        // though the fragment lives on.
        weatherViewModel.dailyWeather.observe(viewLifecycleOwner, Observer {
            binding.dailyWeather = it
        })
        activity?.let {
            bannerAdHelper.apply {
                // The banner takes an array of containers plus the WEATHER_15 key, and show is
                // called straight after load.
                load(it, arrayOf(requireView().findViewById<FrameLayout>(R.id.weatherDayBanner)),"WEATHER_15")
                show()
            }
        }
        activity?.let {
            // The feed helper keeps the activity only weakly, so each branch below must handle a
            // cleared reference.
            feedAdHelper.activityRef = WeakReference(it)
            // Clearing first keeps a recreated view from adding a second, stale container.
            feedAdHelper.containers.clear()
            feedAdHelper.containers.addAll(
                arrayOf<ViewGroup>(requireView().findViewById<FrameLayout>(R.id.new_feed1)).toList()
            )
        }
        activity?.let {
            expressAdHelper.load(
                it,
                arrayOf(requireView().findViewById<FrameLayout>(R.id.new_feed2))
            )
        }

        // With the default 0 no feed request is made, but the express and banner loads above still
        // run.
        if (SpConfig.getInstance().getString("banner_pos_ids3","0") != "0") { // 已配置广告位id时加载信息流广告

            // There is no else branch, so an adType other than these four loads no feed ad.
            when(feedAdHelper.adType) { // 根据广告类型进行不同的初始化
                10000 -> { // 当广告类型为穿山甲时
                    val ttActivity = feedAdHelper.activityRef?.get()
                    // The native loader is created once and then reused by later calls.
                    if (feedAdHelper.ttAdNative == null) {
                        feedAdHelper.ttAdNative = TtAdManagerHolder.get()?.createAdNative(ttActivity)
                    }

                    feedAdHelper.activityRef?.get()?.let { activity ->
                        if (feedAdHelper.ttAdNative == null)
                            feedAdHelper.ttAdNative = TtAdManagerHolder.get()?.createAdNative(activity)

                        // One request is sent per container, and each listener is given its own
                        // container. The accepted width is the screen width in dp, with a height
                        // of 0.
                        feedAdHelper.containers.forEach {
                            feedAdHelper.ttAdNative!!.loadNativeExpressAd(
                                AdSlot.Builder()
                                    .setCodeId(SpConfig.getInstance().getString("banner_pos_ids3","0"))
                                    .setSupportDeepLink(true)
                                    .setExpressViewAcceptedSize(
                                        DensityUtil.getScreenWidthDp(AppUtils.getAppContext()),0F
                                    )
                                    .setAdCount(feedAdHelper.adCount)
                                    .build(),NativeExpressLoadListener(it, feedAdHelper,activity))
                        }
                    }
                }
                10002 -> { // 广点通
                    val gdtActivity = feedAdHelper.activityRef?.get()
                    if (gdtActivity != null) {
                        val adSize = ADSize(-1, -1)
                        // A new NativeExpressAD is built for each container. Its listener gets the
                        // container's index and the shared size.
                        feedAdHelper.containers.forEachIndexed { index, container ->
                            val feedAd = NativeExpressAD(
                                gdtActivity,
                                adSize,
                                "YOUR_GDT_APP_ID",
                                SpConfig.getInstance().getString("banner_pos_ids3","0"),
                                GdtExpressListener(index, container,feedAdHelper,gdtActivity,adSize)
                            )
                            // This field is overwritten on each pass, so after the loop it holds
                            // the ad made for the last container.
                            feedAdHelper.nativeExpressAd = feedAd

                            feedAd.setVideoOption(
                                VideoOption.Builder()
                                    .setAutoPlayPolicy(0)
                                    .setAutoPlayMuted(true)
                                    .build()
                            )
                            feedAd.setBrowserType(BrowserType.Inner)
                            feedAd.setVideoPlayPolicy(1)
                            feedAd.loadAD(feedAdHelper.adCount)
                        }
                    }
                }
                10001 -> { // 百度
                    val baiduActivity = feedAdHelper.activityRef?.get()

                    baiduActivity?.let {
                        // An existing manager is reused. Unlike the other branches, one feed
                        // request is sent for all containers, and the listener gets the helper,
                        // which holds them.
                        feedAdHelper.baiduManager = feedAdHelper.baiduManager ?: BaiduNativeManager(it, SpConfig.getInstance().getString("banner_pos_ids3","0"))
                        // The extras are fixed strings sent with every request.
                        val params = RequestParameters.Builder()
                            .downloadAppConfirmPolicy(1)
                            .addExtra("sex","1")
                            .addExtra("fav_book",
                                "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3")
                            .addExtra("page_title","测试书名").addExtra("page_content_id","10930484090")
                            .addExtra("page_content_category","一级分类/二级分类")
                            .addExtra("page_content_label","标签1/标签2/标签3/标签3/标签3/标签3")
                            .build()
                        feedAdHelper.baiduManager?.loadFeedAd(params, BaiduFeedListener(feedAdHelper,it))
                    }
                }
                10003 -> { // 搜狗
                    val soGouActivity = feedAdHelper.activityRef?.get()

                    soGouActivity?.let {
                        if (feedAdHelper.sogouClient == null) {
                            // If building the client throws, the trace is printed and sogouClient
                            // stays null. Every later call then goes through ?. and does nothing.
                            try {
                                feedAdHelper.sogouClient = AdClient.newClient()
                                    .pid("YOUR_SOGOU_PID")
                                    .mid(SpConfig.getInstance().getString("banner_pos_ids3","0"))
                                    .addAdTemplate(201)
                                    .addAdTemplate(101)
                                    .addAdTemplate(203)
                                    .addAdTemplate(102)
                                    .addAdTemplate(101)
                                    .addAdTemplate(105)
                                    .addAdTemplate(103)
                                    .addAdTemplate(205)
                                    .debug(true)
                                    .create()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        feedAdHelper.sogouClient?.with(it)
                    }
                    soGouActivity?.let {
                        // This flag starts false and is shared with the listener, which gets the
                        // same object and can set it.
                        val isGetSuccess = Ref.BooleanRef()
                        isGetSuccess.element = false

                        // The feed view is taken from the client bound to this activity, and
                        // adCount ads are requested through it.
                        feedAdHelper.sogouClient?.with(it)?.feedView
                            ?.setFeedAdViewListener(SogouFeedListener(feedAdHelper,isGetSuccess,it))
                            ?.getAd(feedAdHelper.adCount)
                    }
                }
            }
        }

        // Looked up by id rather than through the binding. Its data comes only from the air
        // quality model.
        val airQualityView = requireView().findViewById<AirQualityView>(R.id.airQualityView)
        airQualityViewModel.airQuality.observe(viewLifecycleOwner, Observer {
            airQualityView.setData(it)
        })
    }

    override fun onDetach() {
        super.onDetach()
        // Only the banner helper is released here.
        bannerAdHelper.release() // 释放banner广告
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before inflating, so the values are set before onActivityCreated first touches the
        // view models. A missing position becomes 0.
        lat = arguments?.getString("lat")
        lng = arguments?.getString("lng")
        location = arguments?.getString("location")
        position = arguments?.getInt("position",0)

        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_day_weather_detail,container,false)
        // The binding follows the fragment's own lifecycle, not the view's.
        binding.lifecycleOwner = this
        binding.twentyHoursView.setBackgroundColor(Color.TRANSPARENT)

        return binding.root
    }
}
