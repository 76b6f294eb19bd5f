/*
 * Shows one day's weather detail page and loads banner and feed ads beneath it. Arguments are
 * copied into fields in onCreateView, and the two lazily built view models read those fields in
 * their factories, so they must be first touched after that point, which onActivityCreated does
 * when it starts observing. Once the observers are wired, a banner and a feed ad are loaded. When
 * a feed ad unit id is stored in preferences, the feed ad manager's adType picks one SDK to
 * request feed ads for its containers. onDetach and onDestroy free the banner, the express views
 * and the activity reference.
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
import app.weather.core.ad.manager.BannerNativeBaiduAdListener as BaiduFeedAdListener
import app.weather.core.ad.manager.BannerNativeGdtAdListener as GdtExpressAdListener
import app.weather.core.ad.manager.BannerNativeSogouAdListener as SogouFeedAdListener
import app.weather.core.ad.manager.BannerNativeTtAdListener as TtExpressAdListener
import app.weather.core.ad.manager.FeedAdManager
import base.weather.app.util.DensityUtil
import lib.base.app.ad.helper.BannerAdHelper
import shared.prefs.core.store.SpConfig
import support.ui.util.AppUtils
import kotlin.jvm.internal.Ref

class DayWeatherDetailFragment : Fragment() {
    private lateinit var binding: FragmentDayWeatherDetailBinding
    /**
     * The air quality factory gets lat, lng and location but not the page position. The bundle is
     * built when the lazy delegate first runs, so values assigned later do not reach it.
     */
    private val airQualityViewModel: AirQualityViewModel by viewModels { AirQualityViewModelFactory(
        AirQualityRepository(),this,bundleOf("lat" to lat,"lng" to lng,"location" to location)) }
    private var lat: String? = ""
    private var lng: String? = ""
    private var location: String? = ""
    /**
     * Nullable because getInt is reached through a null-safe arguments access; null becomes 0 when
     * handed to the view model.
     */
    private var position: Int? = 0
    /**
     * Both helpers live as long as the fragment object, so the cleanup in onDetach and onDestroy
     * acts on the same instances that loaded the ads.
     */
    private val bannerAd = BannerAdHelper()
    private val feedAd = FeedAdManager()
    /**
     * Keyed "pos" here, unlike the "position" argument name; for page 3 the factory bundle carries
     * pos = 3.
     */
    private val weatherViewModel: DayWeatherViewModel by viewModels {
        DayWeatherViewModelFactory(
            WeatherRepository(), this, bundleOf(
                "lat" to lat,
                "lng" to lng,
                "location" to location,
                "pos" to (position ?: 0)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_day_weather_detail, container, false)
        // These must run before either view model is first accessed, or the factories would
        // capture the initial empty strings.
        lat = arguments?.getString("lat")
        lng = arguments?.getString("lng")
        location = arguments?.getString("location")
        position = arguments?.getInt("position",0)
        binding.lifecycleOwner = this
        // The parent background shows through this view.
        binding.twentyHoursView.setBackgroundColor(Color.TRANSPARENT)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // viewLifecycleOwner ties both observers to the view, so they stop when the view is
        // destroyed even while the fragment lives on.
        weatherViewModel.dailyWeather.observe(viewLifecycleOwner) { data -> binding.dailyWeather = data }
        airQualityViewModel.airQuality.observe(viewLifecycleOwner) {
            // The view is looked up again on every emission rather than through the binding.
            requireView().findViewById<AirQualityView>(R.id.airQualityView).setData(it)
        }
        //横幅
        activity?.let {
            // One container and the key "WEATHER_15" are passed, and show() follows load()
            // immediately.
            bannerAd.load(it,arrayOf<ViewGroup>(requireView().findViewById<FrameLayout>(R.id.weatherDayBanner)),"WEATHER_15")
            bannerAd.show()
        }
        activity?.let {
            // The block below reads adType, activityRef, containers and adCount from feedAd, so it
            // runs after this call; with a null activity neither load runs.
            feedAd.load(it,arrayOf<ViewGroup>(requireView().findViewById<FrameLayout>(R.id.new_feed1)))
        }
        // The default "" means a missing key skips every SDK branch.
        val ids = SpConfig.getInstance().getString("feed4_pos_ids1","")
        if(ids!=""){
            // An adType outside the four cases below matches nothing, and no feed request is made.
            when (feedAd.adType) {
                //广点通
                10002->{
                    feedAd.activityRef?.get()?.let {activity->
                        val adSize = ADSize(-1, -1)
                        // One NativeExpressAD is created per container, and the listener gets that
                        // container's index so results go to the matching slot.
                        for ((index,adView) in feedAd.containers.withIndex()){
                                val nativeExpressAD = NativeExpressAD(activity,
                                    adSize, "YOUR_GDT_APP_ID", SpConfig.getInstance().getString("feed4_pos_ids1"),
                                    GdtExpressAdListener(
                                        index,
                                        adView,
                                        feedAd,
                                        activity,
                                        adSize
                                    ))
                            // Overwritten on each pass, so after the loop only the last instance
                            // stays referenced.
                            feedAd.nativeExpressAd = nativeExpressAD
                            nativeExpressAD.setVideoOption(
                                VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build()
                            )
                            nativeExpressAD.setBrowserType(BrowserType.Inner)
                            nativeExpressAD.setVideoPlayPolicy(1)
                            // Each instance asks for adCount ads, so with two containers and
                            // adCount 1 there are two requests of one ad each.
                            nativeExpressAD.loadAD(feedAd.adCount)
                        }
                    }
                }
                //百度
                10001->{
                    feedAd.activityRef?.get()?.let {activity->
                        if (feedAd.baiduManager == null) {
                            feedAd.baiduManager =
                                BaiduNativeManager(activity, SpConfig.getInstance().getString("feed4_pos_ids1"))
                        }
                        val requestParameters: RequestParameters = RequestParameters.Builder()
                            .downloadAppConfirmPolicy(1)
                            .addExtra("sex", "1")
                            .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3")
                            .addExtra("page_title", "测试书名")
                            .addExtra("page_content_id", "10930484090")
                            .addExtra("page_content_category", "一级分类/二级分类")
                            .addExtra("page_content_label", "标签1/标签2/标签3/标签3/标签3/标签3")
                            .build()
                        feedAd.baiduManager?.loadFeedAd(requestParameters, BaiduFeedAdListener(feedAd,activity))
                    }
                }
                //穿山甲
                10000->{
                    // The first attempt uses a possibly null activity; the check inside let
                    // retries with a non-null one only if the first attempt gave null.
                    val ttActivity = feedAd.activityRef?.get()
                    if (feedAd.ttAdNative == null) {
                        feedAd.ttAdNative = TtAdManagerHolder.get()?.createAdNative(ttActivity)
                    }
                    feedAd.activityRef?.get()?.let { activity ->
                        if (feedAd.ttAdNative == null) {
                            feedAd.ttAdNative = TtAdManagerHolder.get()?.createAdNative(activity)
                        }
                        for (adView in feedAd.containers){
                            // Width is the screen width in dp and height is 0F; the code id is the
                            // same stored unit id checked above.
                            val adSlot = AdSlot.Builder()
                                .setCodeId(SpConfig.getInstance().getString("feed4_pos_ids1")) //广告位id
                                .setSupportDeepLink(true)
                                .setExpressViewAcceptedSize(DensityUtil.getScreenWidthDp(AppUtils.getAppContext()), 0F)
                                .setAdCount(feedAd.adCount)
                                .build()
                            // !! requires ttAdNative to be non-null by this point; if both
                            // createAdNative attempts gave null, this throws NullPointerException.
                            feedAd.ttAdNative!!.loadNativeExpressAd(
                                adSlot,
                                TtExpressAdListener(adView, feedAd, activity)
                            )
                        }
                    }
                }
                10003->{
                    //搜狗广告
                    val sogouActivity = feedAd.activityRef?.get()
                    sogouActivity?.let {activity->
                        if (feedAd.sogouClient == null) {
                            // A builder failure is printed and leaves sogouClient null, so the
                            // later safe calls do nothing and the next pass tries to build it
                            // again.
                            try {
                                feedAd.sogouClient =
                                    AdClient.newClient()
                                        .pid("sogou_novel_app_testpid")
                                        .mid(SpConfig.getInstance().getString("feed4_pos_ids1")) // adsense id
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
                            } catch (exception: Exception) {
                                exception.printStackTrace()
                            }
                        }
                        feedAd.sogouClient?.with(activity)
                    }
                    sogouActivity?.let {
                        // A mutable box starting at false, shared with the listener so the
                        // listener can record a result.
                        val isGetSuccess = Ref.BooleanRef()
                        isGetSuccess.element = false
                        // with(it) is called again on the cached client before requesting adCount
                        // ads through its feed view.
                        feedAd.sogouClient?.with(it)?.feedView?.setFeedAdViewListener(SogouFeedAdListener(feedAd,isGetSuccess,it))?.getAd(feedAd.adCount)
                    }

                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Banner resources are freed when the fragment leaves its activity.
        bannerAd.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every express ad view collected in feedAd is destroyed, then the held activity reference
        // is cleared so get() no longer returns it.
        for (expressView in feedAd.expressAdViews) {
            expressView.destroy()
        }
        feedAd.activityRef?.clear()
    }
}
