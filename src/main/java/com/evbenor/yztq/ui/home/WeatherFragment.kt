/*
 * Shows one location's home weather page as a fragment with two pages switched by a VerticalSlide,
 * and reports view creation, page changes and background resources to the hosting HomeActivity.
 * Weather, feed and home-ad data arrive through view models whose LiveData is observed with
 * viewLifecycleOwner. Ad slots are filled by per-slot manager objects, each holding a weak
 * activity reference, a list of containers and SDK handles. Ad loading goes through
 * loadHomeContent, which a delayed Handler message, onPause and other callers can trigger, and
 * which drops calls under 300 ms apart once ads have been shown. The SPUtils value FIRST_START
 * moves from "0" to "1" when the guide is shown and from "1" to "2" when the delayed message loads
 * content, so each step runs once while the stored value persists; feeds load the first time the
 * second page shows, tracked by pendingFeedRefresh, and onDestroy destroys the ad views the
 * managers collected.
 */
package com.evbenor.yztq.ui.home

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.weather.core.ad.config.SogouAdConfig
import app.weather.core.ad.config.TtAdManagerHolder
import app.weather.core.ad.manager.AdManager1
import app.weather.core.ad.manager.AdManager2
import app.weather.core.ad.manager.BaiduInterstitialAdListener
import app.weather.core.ad.manager.BannerAdsHolder
import app.weather.core.ad.manager.BannerNativeBaiduAdListener
import app.weather.core.ad.manager.BannerNativeGdtAdListener
import app.weather.core.ad.manager.BannerNativeSogouAdListener
import app.weather.core.ad.manager.BannerNativeTtAdListener
import app.weather.core.ad.manager.BottomBannerBaiduAdListener
import app.weather.core.ad.manager.BottomBannerGdtAdListener
import app.weather.core.ad.manager.BottomBannerSogouAdListener
import app.weather.core.ad.manager.BottomBannerTtAdListener
import app.weather.core.ad.manager.ExpressAdManager
import app.weather.core.ad.manager.ExpressInteractionAdListener
import app.weather.core.ad.manager.FeedAdManager
import app.weather.core.ad.manager.GdtInterstitialAdListener
import app.weather.core.ad.manager.SogouInsertAdListener
import app.weather.core.ad.manager.TopBannerAdManager
import app.weather.core.ad.manager.TopBannerBaiduAdListener
import app.weather.core.ad.manager.TopBannerGdtAdListener
import app.weather.core.ad.manager.TopBannerSogouAdListener
import app.weather.core.ad.manager.TopBannerTtAdListener
import app.weather.core.ad.manager.UnifiedBannerHolder
import app.weather.core.ui.listener.AdViewRemoveObserver
import app.weather.core.ui.listener.AirQualityDetailClickListener
import app.weather.core.ui.listener.EmptyViewRefreshClickListener
import app.weather.core.ui.listener.Feed1ItemClickListener
import app.weather.core.ui.listener.Feed1ListObserver
import app.weather.core.ui.listener.Feed1LoadMoreListener
import app.weather.core.ui.listener.Feed2ItemClickListener
import app.weather.core.ui.listener.Feed2ListObserver
import app.weather.core.ui.listener.Feed2LoadMoreListener
import app.weather.core.ui.listener.FeedItemClickListener
import app.weather.core.ui.listener.FeedListObserver
import app.weather.core.ui.listener.FeedLoadMoreListener
import app.weather.core.ui.listener.HeaderScrollListener
import app.weather.core.ui.listener.HomeAdObserver
import app.weather.core.ui.listener.TopWeatherClickListener
import app.weather.core.ui.listener.WarningAlarmCallback
import app.weather.core.ui.listener.WarningPopupCloseClickListener
import app.weather.core.ui.listener.WeatherDataObserver
import app.weather.core.ui.listener.WeatherMessageObserver
import base.weather.app.util.LiveDataBus
import base.weather.app.util.DensityUtil
import com.baidu.mobad.feeds.BaiduNativeManager
import com.baidu.mobad.feeds.RequestParameters
import com.baidu.mobads.AdSize
import com.baidu.mobads.AdView
import com.baidu.mobads.InterstitialAd
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.evbenor.yztq.R
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.databinding.FragmentFeedsListBinding
import com.evbenor.yztq.net.entry.HomeAdItem
import com.evbenor.yztq.net.entry.NewsBannerListBean
import com.evbenor.yztq.net.repository.Feed1ViewModelFactory
import com.evbenor.yztq.net.repository.Feed2ViewModelFactory
import com.evbenor.yztq.net.repository.FeedRepository
import com.evbenor.yztq.net.repository.FeedViewModelFactory
import com.evbenor.yztq.net.repository.WeatherRepository
import com.evbenor.yztq.net.repository.WeatherViewModelFactory
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter
import com.evbenor.yztq.ui.weatherdetail.DayWeatherDetailActivity
import com.evbenor.yztq.widget.CommDayView
import com.evbenor.yztq.widget.HomeAdView
import com.evbenor.yztq.widget.headerViewPager.HeaderViewPager
import com.evbenor.yztq.widget.home.FifteenDailyView
import com.evbenor.yztq.widget.verticalSlide.NestRecyclerView
import com.evbenor.yztq.widget.verticalSlide.VerticalSlide
import com.google.gson.Gson
import com.lzy.okgo.request.GetRequest
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.BrowserType
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.evrovan.feedads.api.AdClient
import com.evrovan.feedads.api.view.InsertADView
import com.umeng.analytics.MobclickAgent
import kotlin.jvm.internal.Ref
import shared.app.core.ad.config.AdConfig
import support.ui.util.AppUtils
import unnamed.DayViewClickListener
import unnamed.H5AdClickListener
import java.lang.ref.WeakReference

/**
 * Implements the VerticalSlide page listener, so onShowNextPage and onShowPreviousPage switch
 * pull-to-refresh, the guide banner and the background, and trigger the first feed load.
 */
class WeatherFragment : Fragment(), VerticalSlide.OnShowNextPageListener {

    /**
     * What-codes for messageHandler: messageStartGuide re-polls until a delay window has passed
     * and then slides relativeLayout1 in, while messageShowDialogAdType runs the one-time
     * first-start content load.
     */
    companion object {
        const val messageStartGuide: Int = 1
        const val messageShowDialogAdType: Int = 2
    }

    lateinit var binding: FragmentFeedsListBinding

    /**
     * Coordinates and place name are read from the arguments in onCreateView and end up in the
     * weather view model's bundle, the alarm request URL, the push settings and the detail Intent.
     */
    var lat: String? = ""
    var lng: String? = ""
    var locationName: String? = ""
    var tempText: String = ""

    /**
     * Timestamps for throttling loadHomeContent. lastTimeMillis starts at onViewCreated, each call
     * moves it into prevTimeMillis, elapsedMillis is the gap between them, and adShowCount counts
     * the calls that got past the throttle.
     */
    var prevTimeMillis: Long = 0
    var lastTimeMillis: Long = 0
    var elapsedMillis: Long = 0
    var adShowCount: Long = 0
    /**
     * startMillis, nowMillis and delayMillis are only read and written by the messageStartGuide
     * branch of messageHandler.
     */
    var startMillis: Long = 0
    var nowMillis: Long = 0
    var delayMillis: Long = 0

    var alertDialog: AlertDialog? = null
    var yiyanFlag = 0

    /**
     * 首页两页的背景资源
     */
    var temperatureRange: Array<Int>? = null

    /**
     * Becomes true after the first showHomeDialogAd pass on a location page, and from then on both
     * the home-ad request and the interstitial load are skipped. isLocationPage comes from the
     * isLocation argument.
     */
    var interstitialAdRequested: Boolean = false
    var isLocationPage = true

    /**
     * Each manager owns one ad slot's state: the containers to fill, a weak activity reference,
     * SDK handles and the created views that onDestroy destroys. topBannerAds and bottomBannerAds
     * share a type but serve banner1 and banner2.
     */
    val topBannerAds = TopBannerAdManager()
    val bottomBannerAds = TopBannerAdManager()
    val bannerAds = BannerAdsHolder()
    val unifiedBannerAds = UnifiedBannerHolder()
    /**
     * feedAds, feedAds2 and feedAds3 are passed with the main, first side and second side feed
     * requests in requestFeedList. bannerNativeAds fills banner2 when the stored banner2 value is
     * 10002.
     */
    val feedAds = FeedAdManager()
    val feedAds2 = FeedAdManager()
    val feedAds3 = FeedAdManager()
    val bannerNativeAds = FeedAdManager()
    val ad1Ads = AdManager1()
    val ad2Ads = AdManager2()
    /**
     * Built on first use. onDestroy goes through getExpressAdManager, so the manager is created
     * there if nothing used it earlier.
     */
    val expressAdManagerLazy = lazy { ExpressAdManager() }

    /**
     * Adapters are built on first access with requireActivity, so they must not be touched before
     * the fragment is attached.
     */
    private val feedAdapterLazy = lazy {
        FeedsRecyclerViewAdapter(requireActivity())
    }
    private val feedAdapter1Lazy = lazy {
        FeedsRecyclerViewAdapter(requireActivity())
    }
    private val feedAdapter2Lazy = lazy {
        FeedsRecyclerViewAdapter(requireActivity())
    }

    /**
     * The factory runs on first access and copies lat, lng and locationName into its bundle at
     * that moment. onCreateView sets these from the arguments before binding.viewModel first reads
     * the view model, so the bundle carries the argument values.
     */
    val weatherViewModelLazy = viewModels<WeatherViewModel> {
        WeatherViewModelFactory(
            WeatherRepository(),
            this,
            bundleOf("lat" to lat, "lng" to lng, "location" to locationName)
        )
    }

    /**
     * Uses the default factory. Its homeAdLiveData feeds HomeAdObserver, and requestHomeAd is
     * started from showHomeDialogAd.
     */
    val homeAdViewModelLazy = viewModels<HomeAdViewModel>()

    /**
     * Each feed view model gets its own FeedRepository instance through its factory.
     */
    val feedViewModelLazy = viewModels<FeedViewModel> {
        FeedViewModelFactory(FeedRepository(), this)
    }

    val feed1ViewModelLazy = viewModels<Feed1ViewModel> {
        Feed1ViewModelFactory(FeedRepository(), this)
    }
    val feed2ViewModelLazy = viewModels<Feed2ViewModel> {
        Feed2ViewModelFactory(FeedRepository(), this)
    }

    /**
     * True until the second page has triggered a feed load. onShowNextPage clears it and loads
     * page one, requestWeatherData refreshes feeds only once it is false, and onSaveInstanceState
     * sets it back so the next visit to the second page reloads.
     */
    var pendingFeedRefresh = true

    /**
     * Built with the no-argument Handler constructor, so it uses the Looper of the thread that
     * creates the fragment. Its pending messages are removed in onDestroy.
     */
    val messageHandler: Handler = object : Handler() {
        @RequiresApi(api = 21)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                messageStartGuide -> {
                    // Worked case: if startMillis was 400 ms ago, delayMillis is 400 and the
                    // message is posted again after 200 ms. Once the gap falls outside 1 to 999
                    // ms, including 0 or a negative gap, the slide-in animation runs instead.
                    nowMillis = System.currentTimeMillis()
                    delayMillis = nowMillis - startMillis
                    if (1 <= delayMillis && 999 >= delayMillis) {
                        sendMessageDelayed(obtainMessage(messageStartGuide), 200)
                    } else {
                        // Moves relativeLayout1 from 600 px left of its laid-out place back to
                        // that place over 1.6 s, with no repeats.
                        val animator = ObjectAnimator.ofFloat(
                            findViewById<RelativeLayout>(R.id.relativeLayout1),
                            "translationX",
                            -600f,
                            0f
                        )
                        animator.duration = 1600

                        // 启动动画
                        animator.repeatCount = 0
                        animator.start()
                    }
                }
                messageShowDialogAdType -> {
                    // Acts only after onViewCreated has set FIRST_START to "1" on first use.
                    // Moving the value to "2" makes every later delivery of this message do
                    // nothing.
                    if (SPUtils.getInstance().getString("FIRST_START", "0") == "1") {
                        loadHomeContent()
                        SPUtils.getInstance().put("FIRST_START", "2")
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Maps view ids to views for findViewById below. It is cleared in onDestroyView, so views from
     * a destroyed hierarchy are not returned.
     */
    var viewCache: HashMap<Int, View?>? = null

    /**
     * Looks up a view under the fragment's root once and then serves it from viewCache. It returns
     * null while the fragment has no view. A null lookup result is stored, but the null check
     * makes the next call look it up again. The cast is unchecked, so asking for the wrong type
     * fails where the caller uses the result.
     */
    fun <T : View> findViewById(viewId: Int): T? {
        if (viewCache == null) viewCache = HashMap()
        var cachedView = viewCache!![viewId]
        if (cachedView == null) {
            val rootView = this.view ?: return null
            cachedView = rootView.findViewById(viewId)
            viewCache!![viewId] = cachedView
        }
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again for a new view.
        getWeatherViewModel().iconsData.observe(viewLifecycleOwner, WeatherDataObserver(this))
        // Schedules the one-time first-start content load 8 s after the activity is created; see
        // the messageShowDialogAdType branch.
        messageHandler.obtainMessage(messageShowDialogAdType).also { message ->
            messageHandler.sendMessageDelayed(message, 8000)
        }
        getWeatherViewModel().requestState.observe(viewLifecycleOwner, WeatherMessageObserver(this))
        feedViewModelLazy.value.feedLiveData.observe(viewLifecycleOwner, FeedListObserver(this))
        feed1ViewModelLazy.value.feedLiveData.observe(viewLifecycleOwner, Feed1ListObserver(this))
        feed2ViewModelLazy.value.entryLiveData.observe(viewLifecycleOwner, Feed2ListObserver(this))
        homeAdViewModelLazy.value.homeAdLiveData.observe(viewLifecycleOwner, HomeAdObserver(this))
        // Events on the ad_view_remove bus key reach AdViewRemoveObserver only while the view
        // lifecycle is active.
        LiveDataBus.get("ad_view_remove", Any::class.java).observeEvent(viewLifecycleOwner, AdViewRemoveObserver(this))
        lifecycleScope.launchWhenResumed {
        }
        // The three feed ad managers get only a weak reference to the activity; onDestroy clears
        // these references.
        activity?.let {
            feedAds.activityRef = WeakReference<FragmentActivity>(it)
            feedAds2.activityRef = WeakReference<FragmentActivity>(it)
            feedAds3.activityRef = WeakReference<FragmentActivity>(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the returned binding.root is attached by
        // the fragment framework.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_feeds_list, container, false)
        lat = arguments?.getString("lat")
        lng = arguments?.getString("lng")
        locationName = arguments?.getString("location")
        // A missing isLocation argument, or no arguments at all, counts as a location page.
        isLocationPage = arguments?.getBoolean("isLocation", true) ?: true
        binding.viewModel = getWeatherViewModel()
        // Lets data-binding expressions in the layout observe LiveData with the fragment as owner.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // its delayed messages would reach a page without views
        messageHandler.removeCallbacksAndMessages(null)
        // Destroys every banner and express view each manager collected and clears the managers'
        // weak activity references.
        topBannerAds.unifiedBannerViews.forEach {
            it.destroy()
        }
        topBannerAds.activityRef?.clear()
        bottomBannerAds.unifiedBannerViews.forEach {
            it.destroy()
        }
        bottomBannerAds.activityRef?.clear()
        bannerAds.bannerViews.forEach {
            it.destroy()
        }
        unifiedBannerAds.bannerViews.forEach {
            it.destroy()
        }
        // If nothing used the express manager before, it is created here; its express and
        // interstitial ads are then null and the safe calls skip them.
        val expressAdManager = getExpressAdManager()
        expressAdManager.expressAd?.destroy()
        expressAdManager.interstitialAd?.destroy()
        feedAds.expressAdViews.forEach {
            it.destroy()
        }
        feedAds.activityRef?.clear()
        feedAds2.expressAdViews.forEach {
            it.destroy()
        }
        feedAds2.activityRef?.clear()
        feedAds3.expressAdViews.forEach {
            it.destroy()
        }
        feedAds3.activityRef?.clear()
        bannerNativeAds.expressAdViews.forEach {
            it.destroy()
        }
        bannerNativeAds.activityRef?.clear()
        ad1Ads.expressAdViews.forEach {
            it.destroy()
        }
        ad1Ads.activityRef?.clear()
        ad2Ads.expressAdViews.forEach {
            it.destroy()
        }
        ad2Ads.activityRef?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views of the old hierarchy, so a recreated view is looked up again on
        // first access.
        viewCache?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Marks the feeds for a reload on the next switch to the second page.
        pendingFeedRefresh = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host HomeActivity is notified before the lists and listeners below are set up.
        getHomeActivity()?.onWeatherViewCreated()

        // Main feed list: vertical, no item animations and fixed size. Load-more and item clicks
        // are handled by listener classes that hold this fragment.
        findViewById<NestRecyclerView>(R.id.feedList)!!.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.itemAnimator = null
            recyclerView.setHasFixedSize(true)
            // 设置上拉加载更多
            val adapter = getFeedAdapter()
            adapter.loadMoreModule.setOnLoadMoreListener(FeedLoadMoreListener(this))
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.setOnItemClickListener(FeedItemClickListener(this))
            recyclerView.adapter = getFeedAdapter()
        }

        // Each side list gets its own layout manager instance, because a RecyclerView
        // LayoutManager can be attached to only one RecyclerView.
        val linearLayoutManager1 = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                // 直接禁止垂直滑动
                return false
            }
        }
        // First side list; its load-more and clicks go to the Feed1 listeners, and its pages come
        // from feed1ViewModelLazy.
        findViewById<NestRecyclerView>(R.id.feedList1)!!.let { recyclerView ->
            recyclerView.layoutManager = linearLayoutManager1
            recyclerView.itemAnimator = null
            recyclerView.setHasFixedSize(true)
            // 设置上拉加载更多
            val adapter = getFeedAdapter1()
            adapter.loadMoreModule.setOnLoadMoreListener(Feed1LoadMoreListener(this))
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.setOnItemClickListener(Feed1ItemClickListener(this))
            recyclerView.adapter = getFeedAdapter1()
        }

        val linearLayoutManager2 = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                // 直接禁止垂直滑动
                return false
            }
        }
        // Second side list, wired the same way to the Feed2 listeners and feed2ViewModelLazy.
        findViewById<NestRecyclerView>(R.id.feedList2)!!.let { recyclerView ->
            recyclerView.layoutManager = linearLayoutManager2
            recyclerView.itemAnimator = null
            recyclerView.setHasFixedSize(true)
            // 设置上拉加载更多
            val adapter = getFeedAdapter2()
            adapter.loadMoreModule.setOnLoadMoreListener(Feed2LoadMoreListener(this))
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.setOnItemClickListener(Feed2ItemClickListener(this))
            recyclerView.adapter = getFeedAdapter2()
        }

        // The header pager gets sticky support and treats the main feed list as its current
        // scrollable container.
        findViewById<HeaderViewPager>(R.id.headerViewPager)!!.setOnScrollListener(HeaderScrollListener(this))
        findViewById<HeaderViewPager>(R.id.headerViewPager)!!.setSupporSticky(true)
        findViewById<HeaderViewPager>(R.id.headerViewPager)!!
            .setCurrentScrollableContainer(findViewById<NestRecyclerView>(R.id.feedList))

        // Page changes come back to onShowNextPage and onShowPreviousPage of this fragment.
        findViewById<VerticalSlide>(R.id.verticalSlide)!!.setOnShowNextPageListener(this)

        // The rounded backgrounds here and on bottomComDayView are built in code from a dp size
        // and a colour resource through AppUtils.createShapeDrawable.
        findViewById<ConstraintLayout>(R.id.airQualityDetailButton)!!.let {
            it.background = AppUtils.createShapeDrawable(
                DensityUtil.dp2px(17.5f),
                AppUtils.getColorCompat(this, R.color.grey_20)
            )
        }
        findViewById<ConstraintLayout>(R.id.airQualityDetailButton)!!
            .setOnClickListener(AirQualityDetailClickListener(this))
        // The alarm endpoint base comes from the weather.alarm system property, with a fixed
        // fallback. Place and coordinates are appended through string templates, so a null value
        // is written as the text null. The response goes to WarningAlarmCallback asynchronously.
        val url = System.getProperty("weather.alarm", "http://203.0.113.10") + "/weather/alarm/index?location=$locationName&lat=$lat&lng=$lng"
        Log.e("ps/", url)
        GetRequest<String>(url).execute(WarningAlarmCallback(this))
        findViewById<ConstraintLayout>(R.id.bottomComDayView)!!.let {
            it.background = AppUtils.createShapeDrawable(
                DensityUtil.dp2px(6f),
                AppUtils.getColorCompat(this, R.color.comTextColor)
            )
        }

        // DayViewClickListener receives index 0 for todayView and 1 for tomorrowView, together
        // with this fragment.
        findViewById<CommDayView>(R.id.todayView)!!.setOnClickListener(DayViewClickListener(0, this))
        findViewById<CommDayView>(R.id.tomorrowView)!!.setOnClickListener(DayViewClickListener(1, this))
        // 首次使用 显示引导
        if (SPUtils.getInstance().getString("FIRST_START", "0") == "0") {
            // First-run guide: banner_bottom_img moves 100 px up and back every 1.6 s for 2001
            // runs, about 53 minutes. Setting FIRST_START to "1" then lets the delayed handler
            // message load content.
            val bannerAnimator = ObjectAnimator.ofFloat(
                findViewById<ImageView>(R.id.banner_bottom_img),
                "translationY",
                0f,
                -100f,
                0f
            )
            bannerAnimator.duration = 1600
            bannerAnimator.repeatCount = 2000
            bannerAnimator.start()
            SPUtils.getInstance().put("FIRST_START", "1")
            findViewById<LinearLayout>(R.id.banner_bottom_linear)!!.visibility = View.VISIBLE
        }
        findViewById<ConstraintLayout>(R.id.groupTopWeather)!!.setOnClickListener(TopWeatherClickListener(this))

        // Pushes the refresh layout down by 48 dp plus the status bar height; for example 144 px
        // plus a 72 px status bar gives 216 px at density 3. The cast requires the layout's parent
        // to be a FrameLayout.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.let {
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            val statusBarHeight = AppUtils.getStatusBarHeight()
            layoutParams.topMargin = DensityUtil.dp2pxInt(48) + statusBarHeight
            it.layoutParams = layoutParams
        }

        // A tap on a day in the fifteen-day view goes to selectMore with the tapped index.
        findViewById<FifteenDailyView>(R.id.fifteenDailyView)!!.setItemClickAction { index -> selectMore(index) }

        setupRefresh()

        // Start point of the loadHomeContent throttle. A call within 300 ms of view creation is
        // dropped only if adShowCount is already above zero.
        lastTimeMillis = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        // elapsedMillis holds the gap measured by the last loadHomeContent call, so leaving the
        // page reloads ads only when that gap was over 300 ms. The call measures a new gap and can
        // still return early.
        if (elapsedMillis > 300) {
            loadHomeContent()
            Log.e("ps", "onPause")
        }
    }

    override fun onResume() {
        super.onResume()
        // Once home content has passed the throttle at least twice, the host background is set
        // again to the current page's resource on resume.
        if (adShowCount > 1L) {
            getHomeActivity()?.setPagerBackground(getPageColorRes())
        }
    }

    override fun onStop() {
        super.onStop()
    }

    // 加载首页广告
    fun loadHomeContent() {
        // Example: calls at 1000 ms and 1200 ms give elapsedMillis 200, so the second call returns
        // unless nothing has passed the throttle yet. lastTimeMillis is updated even on an early
        // return, so a run of calls each under 300 ms apart keeps being dropped.
        prevTimeMillis = lastTimeMillis
        lastTimeMillis = System.currentTimeMillis()
        elapsedMillis = lastTimeMillis - prevTimeMillis
        Log.e("ps onPauseTimeD", elapsedMillis.toString())
        if (adShowCount > 0L && elapsedMillis <= 300) {
            return
        }
        // Counts the loads that passed the throttle; the app-level init calls that follow run on
        // every such pass, before any slot is loaded.
        adShowCount++

        WeatherApp.getInstance().initAdSdk()
        WeatherApp.getInstance().initStatistics()

        val gson = Gson()
        // Kept in a Ref because each H5AdClickListener receives the holder itself, not a copy of
        // the bean.
        val resultsBeanRef = Ref.ObjectRef<NewsBannerListBean.ResultsBean?>()
        resultsBeanRef.element = null
        // "0" is the stored default meaning nothing was saved. Any other value is parsed as a
        // ResultsBean with Gson, which throws on malformed JSON.
        if (SPUtils.getInstance().getString("H5", "0") != "0") {
            resultsBeanRef.element = gson.fromJson(
                SPUtils.getInstance().getString("H5", "0"),
                NewsBannerListBean.ResultsBean::class.java
            )
        }

        // h5 首项文字为空时不展示入口
        val resultsBean = resultsBeanRef.element
        // The strip is handled when the list is empty, which hides it further down, or when the
        // first item's text is not empty. A non-empty list whose first text is empty hides ad3.
        if (resultsBean != null && (resultsBean.h5.size <= 0 || resultsBean.h5[0].text != "")) {
            // Branches from the largest count down. With four or more items the first four fill
            // the four slots and the rest are ignored; with three, two or one item, that many
            // slots are filled and the rest are left as they were.
            if (resultsBean.h5.size > 3) {
                findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.VISIBLE
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[0].img)
                    .into(findViewById<ImageView>(R.id.ad3_1_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[1].img)
                    .into(findViewById<ImageView>(R.id.ad3_2_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[2].img)
                    .into(findViewById<ImageView>(R.id.ad3_3_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[3].img)
                    .into(findViewById<ImageView>(R.id.ad3_4_img)!!)
                findViewById<TextView>(R.id.ad3_1_text)!!.text = resultsBean.h5[0].text
                findViewById<TextView>(R.id.ad3_2_text)!!.text = resultsBean.h5[1].text
                findViewById<TextView>(R.id.ad3_3_text)!!.text = resultsBean.h5[2].text
                findViewById<TextView>(R.id.ad3_4_text)!!.text = resultsBean.h5[3].text
            } else if (resultsBean.h5.size > 2) {
                findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.VISIBLE
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[0].img)
                    .into(findViewById<ImageView>(R.id.ad3_1_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[1].img)
                    .into(findViewById<ImageView>(R.id.ad3_2_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[2].img)
                    .into(findViewById<ImageView>(R.id.ad3_3_img)!!)
                findViewById<TextView>(R.id.ad3_1_text)!!.text = resultsBean.h5[0].text
                findViewById<TextView>(R.id.ad3_2_text)!!.text = resultsBean.h5[1].text
                findViewById<TextView>(R.id.ad3_3_text)!!.text = resultsBean.h5[2].text
            } else if (resultsBean.h5.size > 1) {
                findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.VISIBLE
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[0].img)
                    .into(findViewById<ImageView>(R.id.ad3_1_img)!!)
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[1].img)
                    .into(findViewById<ImageView>(R.id.ad3_2_img)!!)
                findViewById<TextView>(R.id.ad3_1_text)!!.text = resultsBean.h5[0].text
                findViewById<TextView>(R.id.ad3_2_text)!!.text = resultsBean.h5[1].text
            } else if (resultsBean.h5.size <= 0) {
                // Reached only for an empty h5 list.
                findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.VISIBLE
                Glide.with(WeatherApp.getAppContext()).load(resultsBean.h5[0].img)
                    .into(findViewById<ImageView>(R.id.ad3_1_img)!!)
                findViewById<TextView>(R.id.ad3_1_text)!!.text = resultsBean.h5[0].text
            }
            // All four slots get click listeners whatever the item count, each with its index and
            // the shared bean holder.
            findViewById<LinearLayout>(R.id.ad3_1_linear)!!.setOnClickListener(H5AdClickListener(0, this, resultsBeanRef))
            findViewById<LinearLayout>(R.id.ad3_2_linear)!!.setOnClickListener(H5AdClickListener(1, this, resultsBeanRef))
            findViewById<LinearLayout>(R.id.ad3_3_linear)!!.setOnClickListener(H5AdClickListener(2, this, resultsBeanRef))
            findViewById<LinearLayout>(R.id.ad3_4_linear)!!.setOnClickListener(H5AdClickListener(3, this, resultsBeanRef))
        } else {
            findViewById<LinearLayout>(R.id.ad3)!!.visibility = View.GONE
        }
        // Nothing below runs without an activity. banner2 goes either to the native manager or to
        // the bottom banner manager, chosen by the stored banner2 int; then banner1, ad1 and ad2
        // are set up and loaded.
        activity?.let { fragmentActivity ->
            if (SPUtils.getInstance().getInt("banner2", 0) == 10002) {
                val bannerNativeContainers = arrayOf<ViewGroup>(findViewById<FrameLayout>(R.id.banner2)!!)
                bannerNativeAds.activityRef = WeakReference<FragmentActivity>(fragmentActivity)
                // Clearing before adding keeps exactly one container per manager across repeated
                // loadHomeContent calls instead of growing the list.
                bannerNativeAds.containers.clear()
                bannerNativeAds.containers.addAll(bannerNativeContainers.toList())
                loadBannerNativeAds()
            } else {
                val bottomBannerContainers = arrayOf<ViewGroup>(findViewById<FrameLayout>(R.id.banner2)!!)
                bottomBannerAds.activityRef = WeakReference<FragmentActivity>(fragmentActivity)
                bottomBannerAds.page = "home"
                bottomBannerAds.containers.clear()
                bottomBannerAds.containers.addAll(bottomBannerContainers.toList())
                loadBottomBannerAds()
            }
            val topBannerContainers = arrayOf<ViewGroup>(findViewById<FrameLayout>(R.id.banner1)!!)
            topBannerAds.activityRef = WeakReference<FragmentActivity>(fragmentActivity)
            topBannerAds.page = "home"
            topBannerAds.containers.clear()
            topBannerAds.containers.addAll(topBannerContainers.toList())
            loadTopBannerAds()
            // ad1 and ad2 both get their activity and container before either loadAd call.
            val ad1Containers = arrayOf<ViewGroup>(findViewById<FrameLayout>(R.id.ad1)!!)
            ad1Ads.activityRef = WeakReference<FragmentActivity>(fragmentActivity)
            ad1Ads.containers.clear()
            ad1Ads.containers.addAll(ad1Containers.toList())
            val ad2Containers = arrayOf<ViewGroup>(findViewById<FrameLayout>(R.id.ad2)!!)
            ad2Ads.activityRef = WeakReference<FragmentActivity>(fragmentActivity)
            ad2Ads.containers.clear()
            ad2Ads.containers.addAll(ad2Containers.toList())
            ad1Ads.loadAd()
            ad2Ads.loadAd()
        }
    }

    // 10002 配置下 banner2 位置的原生模板广告
    private fun loadBannerNativeAds() {
        // An unset banner2 position id ("0", the default) loads nothing. The branch then follows
        // bannerNativeAds.adType, not the stored banner2 value.
        if (SPUtils.getInstance().getString("banner_pos_ids2", "0") == "0") {
            return
        }
        when (bannerNativeAds.adType) {
            10000 -> {
                // ttAdNative is created once and reused on later loads. The method returns when
                // the weak activity reference is empty.
                val firstActivity = bannerNativeAds.activityRef?.get()
                if (bannerNativeAds.ttAdNative == null) {
                    bannerNativeAds.ttAdNative = TtAdManagerHolder.get()?.createAdNative(firstActivity)
                }
                val act = bannerNativeAds.activityRef?.get() ?: return
                if (bannerNativeAds.ttAdNative == null) {
                    bannerNativeAds.ttAdNative = TtAdManagerHolder.get()?.createAdNative(act)
                }
                for (group in bannerNativeAds.containers) {
                    // One request per container. Width is the screen width in dp and height is 0,
                    // with the count from the manager; for example 1080 px at density 3 gives 360
                    // dp.
                    val slot = AdSlot.Builder()
                        .setCodeId(SPUtils.getInstance().getString("banner_pos_ids2", "0"))
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(DensityUtil.px2dp(AppUtils.getScreenWidth().toFloat()), 0f)
                        .setAdCount(bannerNativeAds.adCount)
                        .build()
                    bannerNativeAds.ttAdNative!!.loadNativeExpressAd(
                        slot,
                        BannerNativeTtAdListener(group, bannerNativeAds, act)
                    )
                }
            }
            10001 -> {
                val act = bannerNativeAds.activityRef?.get()
                if (act != null) {
                    if (bannerNativeAds.baiduManager == null) {
                        // The native manager is built once per manager object with the banner2
                        // position id and reused on later loads.
                        bannerNativeAds.baiduManager = BaiduNativeManager(
                            act,
                            SPUtils.getInstance().getString("banner_pos_ids2", "0")
                        )
                    }
                    val parameters = RequestParameters.Builder()
                        .downloadAppConfirmPolicy(1)
                        .addExtra("sex", "1")
                        .addExtra(
                            "fav_book",
                            "这是小说的名称1/这是小说的名称2/这是小说的名称3/这是小说的名称3/这是小说的名称3"
                        )
                        .addExtra("page_title", "测试书名")
                        .addExtra("page_content_id", "10930484090")
                        .addExtra("page_content_category", "一级分类/二级分类")
                        .addExtra("page_content_label", "标签1/标签2/标签3/标签3/标签3/标签3")
                        .build()
                    bannerNativeAds.baiduManager?.loadFeedAd(
                        parameters,
                        BannerNativeBaiduAdListener(bannerNativeAds, act)
                    )
                }
            }
            10002 -> {
                val act = bannerNativeAds.activityRef?.get()
                if (act != null) {
                    // Each container gets its own NativeExpressAD sized 130 x 50.
                    // bannerNativeAds.nativeExpressAd holds the last one created, and the option
                    // and load calls go to that same instance in each pass.
                    val size = ADSize(130, 50)
                    bannerNativeAds.containers.forEachIndexed { index, group ->
                        val nativeExpressAd = NativeExpressAD(
                            act,
                            size,
                            "YOUR_GDT_APP_ID",
                            SPUtils.getInstance().getString("banner_pos_ids2", "0"),
                            BannerNativeGdtAdListener(index, group, bannerNativeAds, act, size)
                        )
                        bannerNativeAds.nativeExpressAd = nativeExpressAd
                        nativeExpressAd.setVideoOption(
                            VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build()
                        )
                        bannerNativeAds.nativeExpressAd!!.setBrowserType(BrowserType.Inner)
                        bannerNativeAds.nativeExpressAd!!.setVideoPlayPolicy(1)
                        bannerNativeAds.nativeExpressAd!!.loadAD(bannerNativeAds.adCount)
                    }
                }
            }
            10003 -> {
                val act = bannerNativeAds.activityRef?.get()
                if (act != null) {
                    // The client is built once. If building throws, the error is printed and
                    // sogouClient stays null, so the safe calls below skip the request.
                    if (bannerNativeAds.sogouClient == null) {
                        try {
                            bannerNativeAds.sogouClient = AdClient.newClient().pid("YOUR_SOGOU_PID")
                                .mid(SPUtils.getInstance().getString("banner_pos_ids2", "0"))
                                .addAdTemplate(201).addAdTemplate(101).addAdTemplate(203).addAdTemplate(102)
                                .addAdTemplate(101).addAdTemplate(105).addAdTemplate(103).addAdTemplate(205)
                                .debug(true).create()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    bannerNativeAds.sogouClient?.with(act)
                }
                if (act != null) {
                    // Shared mutable flag, starting false, handed to the listener.
                    val loadedRef = Ref.BooleanRef()
                    loadedRef.element = false
                    // A single feed request of adCount items for the whole manager, not one per
                    // container.
                    bannerNativeAds.sogouClient?.with(act)?.feedView
                        ?.setFeedAdViewListener(BannerNativeSogouAdListener(bannerNativeAds, loadedRef, act))
                        ?.getAd(bannerNativeAds.adCount)
                }
            }
            else -> {
            }
        }
    }

    // banner2 位置的横幅广告
    private fun loadBottomBannerAds() {
        // Same early exit on an unset banner2 position id; dispatch is on bottomBannerAds.adType.
        if (SPUtils.getInstance().getString("banner_pos_ids2", "0") == "0") {
            return
        }
        when (bottomBannerAds.adType) {
            10000 -> {
                val act = bottomBannerAds.activityRef?.get() ?: return
                if (bottomBannerAds.ttAdNative == null) {
                    bottomBannerAds.ttAdNative = TtAdManagerHolder.get()?.createAdNative(act)
                }
                // The accepted size comes from banner_width2 and banner_height2, which are 0 when
                // unset.
                bottomBannerAds.containers.forEachIndexed { index, group ->
                    val width = SPUtils.getInstance().getInt("banner_width2", 0)
                    val height = SPUtils.getInstance().getInt("banner_height2", 0)
                    val slot = AdSlot.Builder()
                        .setCodeId(SPUtils.getInstance().getString("banner_pos_ids2", "0"))
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
                        .setAdCount(1)
                        .build()
                    val layoutParams = group.layoutParams
                    // Container height is the screen width divided by 6.4; for a 1080 px screen
                    // that is 168.75 px, truncated to 168.
                    layoutParams.height = (AppUtils.getScreenWidth() / 6.4f).toInt()
                    group.layoutParams = layoutParams
                    bottomBannerAds.ttAdNative!!.loadBannerExpressAd(
                        slot,
                        BottomBannerTtAdListener(index, group, bottomBannerAds, act)
                    )
                }
            }
            10001 -> {
                val act = bottomBannerAds.activityRef?.get() ?: return
                // Each container's content is replaced by a new AdView bound to the banner2
                // position id, and the listener gets the container and its index.
                bottomBannerAds.containers.forEachIndexed { index, group ->
                    val adView = AdView(act, SPUtils.getInstance().getString("banner_pos_ids2", "0"))
                    adView.setListener(BottomBannerBaiduAdListener(group, index, bottomBannerAds, act))
                    group.removeAllViews()
                    group.addView(adView)
                }
            }
            10002 -> {
                val act = bottomBannerAds.activityRef?.get() ?: return
                bottomBannerAds.containers.forEachIndexed { index, group ->
                    val bannerView = UnifiedBannerView(
                        act,
                        "YOUR_GDT_APP_ID",
                        SPUtils.getInstance().getString("banner_pos_ids2", "0"),
                        BottomBannerGdtAdListener(group, index, bottomBannerAds, act)
                    )
                    // Container width and height are set in pixels from banner_width2 and
                    // banner_height2, so unset values give 0.
                    val layoutParams = group.layoutParams
                    layoutParams.width = SPUtils.getInstance().getInt("banner_width2", 0)
                    layoutParams.height = SPUtils.getInstance().getInt("banner_height2", 0)
                    group.layoutParams = layoutParams
                    group.removeAllViews()
                    group.addView(bannerView)
                    // Auto refresh is set to 0 before loading. The view is kept in
                    // unifiedBannerViews so onDestroy can destroy it.
                    bannerView.setRefresh(0)
                    bannerView.loadAD()
                    bottomBannerAds.unifiedBannerViews.add(bannerView)
                }
            }
            10003 -> {
                val act = bottomBannerAds.activityRef?.get() ?: return
                // One client is built per call and shared by all containers. Each container gets
                // its own banner view from it, with the background colour set before the request.
                val client = AdClient.newClient(act).pid("YOUR_SOGOU_PID")
                    .mid(SPUtils.getInstance().getString("banner_pos_ids2", "0"))
                    .addAdTemplate(104).addAdTemplate(113).addAdTemplate(114)
                    .debug(true).create()
                bottomBannerAds.containers.forEachIndexed { index, group ->
                    val bannerADView = client.with().getBannerADView(act)
                    group.setBackgroundColor(ContextCompat.getColor(WeatherApp.getAppContext(), R.color.sogou_banner_bg))
                    bannerADView.setAdViewListener(
                        BottomBannerSogouAdListener(group, bannerADView, index, bottomBannerAds, client, act)
                    ).getAd()
                }
            }
            else -> {
            }
        }
    }

    // banner1 位置的横幅广告
    private fun loadTopBannerAds() {
        // Mirrors loadBottomBannerAds with the banner1 keys and topBannerAds, but never resizes
        // the container.
        if (SPUtils.getInstance().getString("banner_pos_ids1", "0") == "0") {
            return
        }
        when (topBannerAds.adType) {
            10000 -> {
                val act = topBannerAds.activityRef?.get() ?: return
                if (topBannerAds.ttAdNative == null) {
                    topBannerAds.ttAdNative = TtAdManagerHolder.get()?.createAdNative(act)
                }
                topBannerAds.containers.forEachIndexed { index, group ->
                    val width = SPUtils.getInstance().getInt("banner_width1", 0)
                    val height = SPUtils.getInstance().getInt("banner_height1", 0)
                    val slot = AdSlot.Builder()
                        .setCodeId(SPUtils.getInstance().getString("banner_pos_ids1", "0"))
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(width.toFloat(), height.toFloat())
                        .setAdCount(1)
                        .build()
                    topBannerAds.ttAdNative!!.loadBannerExpressAd(
                        slot,
                        TopBannerTtAdListener(group, index, topBannerAds, act)
                    )
                }
            }
            10001 -> {
                val act = topBannerAds.activityRef?.get() ?: return
                topBannerAds.containers.forEachIndexed { index, group ->
                    val adView = AdView(act, SPUtils.getInstance().getString("banner_pos_ids1", "0"))
                    adView.setListener(TopBannerBaiduAdListener(group, index, topBannerAds, act))
                    group.removeAllViews()
                    group.addView(adView)
                }
            }
            10002 -> {
                val act = topBannerAds.activityRef?.get() ?: return
                topBannerAds.containers.forEachIndexed { index, group ->
                    val bannerView = UnifiedBannerView(
                        act,
                        "YOUR_GDT_APP_ID",
                        SPUtils.getInstance().getString("banner_pos_ids1", "0"),
                        TopBannerGdtAdListener(group, index, topBannerAds, act)
                    )
                    val layoutParams = group.layoutParams
                    group.layoutParams = layoutParams
                    group.removeAllViews()
                    group.addView(bannerView)
                    bannerView.setRefresh(0)
                    bannerView.loadAD()
                    // Collected so onDestroy can destroy it.
                    topBannerAds.unifiedBannerViews.add(bannerView)
                }
            }
            10003 -> {
                val act = topBannerAds.activityRef?.get() ?: return
                val client = AdClient.newClient(act).pid("YOUR_SOGOU_PID")
                    .mid(SPUtils.getInstance().getString("banner_pos_ids1", "0"))
                    .addAdTemplate(104).addAdTemplate(113).addAdTemplate(114)
                    .debug(true).create()
                topBannerAds.containers.forEachIndexed { index, group ->
                    val bannerADView = client.with().getBannerADView(act)
                    group.setBackgroundColor(ContextCompat.getColor(WeatherApp.getAppContext(), R.color.sogou_banner_bg))
                    bannerADView.setAdViewListener(
                        TopBannerSogouAdListener(group, bannerADView, index, topBannerAds, client, act)
                    ).getAd()
                }
            }
            else -> {
            }
        }
    }

    // 请求首页广告配置，并按配置的来源加载一次插屏广告
    fun showHomeDialogAd() {
        // The home-ad config is requested on every call until the flag is set. The flag is set
        // only on a location page with a HomeActivity host, so other pages request it on each
        // call.
        if (!interstitialAdRequested) {
            homeAdViewModelLazy.value.requestHomeAd()
        }
        // Returns before setting the flag when no HomeActivity hosts the fragment, so a later call
        // tries again.
        if (isLocationPage && !interstitialAdRequested) {
            val homeActivity = getHomeActivity() ?: return
            val expressAdManager = getExpressAdManager()
            expressAdManager.activityRef = WeakReference<FragmentActivity>(homeActivity)
            Log.e("ps/", "插屏广告来源==" + SPUtils.getInstance().getInt("dialog", 0))
            val dialogPosId = SPUtils.getInstance().getString("dialog_pos_id", "0")
            Log.e("ps/", "插屏广告==$dialogPosId")
            // The source comes from the stored dialog int. 0 or an unlisted value loads nothing
            // but still sets the flag below.
            if (SPUtils.getInstance().getInt("dialog", 0) != 0) {
                when (SPUtils.getInstance().getInt("dialog", 0)) {
                    10000 -> {
                        expressAdManager.activityRef?.get()?.let {
                            // A new native instance is created on every load in this branch,
                            // whereas the banner managers reuse theirs.
                            expressAdManager.ttAdNative = TtAdManagerHolder.get()?.createAdNative(it)
                        }
                        // Uses dialog_pos_id with accepted width 300, height 0 and one ad.
                        val slot = AdSlot.Builder()
                            .setCodeId(SPUtils.getInstance().getString("dialog_pos_id", "0"))
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(300f, 0f)
                            .setAdCount(1)
                            .build()
                        expressAdManager.ttAdNative?.loadInteractionExpressAd(
                            slot,
                            ExpressInteractionAdListener(expressAdManager)
                        )
                    }
                    10001 -> {
                        val act = expressAdManager.activityRef?.get()
                        if (act != null) {
                            // This branch takes its id from AdConfig.INTERSTITIAL_ID, not from
                            // dialog_pos_id.
                            val interstitialAd = InterstitialAd(act, AdSize.InterstitialGame, AdConfig.INTERSTITIAL_ID)
                            interstitialAd.setListener(BaiduInterstitialAdListener(expressAdManager, interstitialAd, act))
                            interstitialAd.loadAd()
                        }
                    }
                    10002 -> {
                        val act = expressAdManager.activityRef?.get()
                        if (act != null) {
                            val posId = SPUtils.getInstance().getString("dialog_pos_id", "0")
                            // The interstitial is stored on the manager so onDestroy can destroy
                            // it. Video options are applied before loadAD.
                            expressAdManager.interstitialAd = UnifiedInterstitialAD(
                                act,
                                "YOUR_GDT_APP_ID",
                                posId,
                                GdtInterstitialAdListener(expressAdManager)
                            )
                            val builder = VideoOption.Builder()
                            builder.setNeedProgressBar(false)
                            builder.setDetailPageMuted(true)
                            val option = builder.build()
                            expressAdManager.interstitialAd?.setVideoOption(option)
                            expressAdManager.interstitialAd?.setVideoPlayPolicy(1)
                            expressAdManager.interstitialAd?.loadAD()
                        }
                    }
                    10003 -> {
                        val act = expressAdManager.activityRef?.get()
                        if (act != null) {
                            // Uses SogouAdConfig.INSERT_MID instead of a stored id, and builds a
                            // new client on every call.
                            val adClientContext = AdClient.newClient().pid("YOUR_SOGOU_PID")
                                .mid(SogouAdConfig.INSERT_MID)
                                .addAdTemplate(116).addAdTemplate(117).addAdTemplate(903).addAdTemplate(115)
                                .debug(true).create()
                                .with(act)
                            adClientContext.insertADView.setType(InsertADView.Type.BOTTOM_IMG)
                                .setType(InsertADView.Type.TOP_IMG).cancelable(true)
                                .setAdViewListener(SogouInsertAdListener(expressAdManager)).getAd()
                        }
                    }
                    else -> {
                    }
                }
            }
            // Set after any attempt, whether or not anything loaded, so a location page tries the
            // interstitial at most once per fragment instance.
            interstitialAdRequested = true
        }
    }

    /**
     * Maps pos 0 to 5 onto homeAd1 to homeAd6 and skips any other pos. When two items share a pos,
     * the later one wins, since setHomeAdData runs for each item.
     */
    fun showHomeAds(list: List<HomeAdItem>) {
        Log.e("ps 闪屏广告", Gson().toJson(list))
        for (item in list) {
            val adViewId = when (item.pos) {
                0 -> R.id.homeAd1
                1 -> R.id.homeAd2
                2 -> R.id.homeAd3
                3 -> R.id.homeAd4
                4 -> R.id.homeAd5
                5 -> R.id.homeAd6
                else -> continue
            }
            findViewById<HomeAdView>(adViewId)!!.setHomeAdData(item)
        }
    }

    fun createEmptyView(): View {
        // feedList is passed only so the root gets list layout params; with attach false the view
        // is not added here.
        val emptyView = LayoutInflater.from(context).inflate(
            R.layout.include_layout_feed_empty,
            findViewById<NestRecyclerView>(R.id.feedList),
            false
        )
        emptyView.findViewById<View>(R.id.tvRefresh).setOnClickListener(EmptyViewRefreshClickListener(this))
        return emptyView
    }

    fun setupRefresh() {
        // Content interaction is blocked while refreshing. The listener refreshes location and
        // push settings only on a location page, then requests the weather, which may also refresh
        // the feeds.
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.setDisableContentWhenRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.setOnRefreshListener {
            // Any exception from these calls is caught and discarded.
            try {
                if (isLocationPage) {
                    getHomeActivity()?.locationViewModel?.requestLocation()
                    updatePushSettings()
                }
                requestWeatherData()
            } catch (e: Exception) {
            }
        }
    }

    fun updatePushSettings() {
        // Defaults are 07:00 and 20:00 with both toggles on; a switched-off toggle sends null for
        // that time.
        val todaySettings = SPUtils.getInstance().getString("today_push_time", "07:00")
        val tomorrowSettings = SPUtils.getInstance().getString("tomorrow_push_time", "20:00")
        val todayNoticeIsOpen = SPUtils.getInstance().getBoolean("today_push_time_toggle", true)
        val tomorrowNoticeIsOpen = SPUtils.getInstance().getBoolean("tomorrow_push_time_toggle", true)
        getWeatherViewModel().requestPush(
            lat,
            lng,
            if (todayNoticeIsOpen) todaySettings else null,
            if (tomorrowNoticeIsOpen) tomorrowSettings else null,
            locationName
        )
    }

    /**
     * 上拉或按钮点击刷新首页天气
     */
    fun requestWeatherData() {
        // Refreshes this page's weather and asks the host's city view model to refresh location
        // weather.
        getWeatherViewModel().request()
        getHomeActivity()?.cityViewModel?.requestLocationWeather()

        // Feeds refresh here only after the second page has loaded them once; before that,
        // onShowNextPage does the first load.
        if (!pendingFeedRefresh) {
            requestFeedList(true)
        }
    }

    /**
     * 上拉或按钮点击刷新首页资讯
     */
    fun requestFeedList(firstPage: Boolean) {
        Log.e("ps/", "feed_home/$firstPage")
        // The main list is requested on every call, whether it asks for the first page or the next
        // one.
        feedViewModelLazy.value.requestFeedList(firstPage, feedAds)
        // the two side lists start with the main one; further pages come through their own load-more
        if (firstPage) {
            // Feed1 runs as a FeedRequestTask in lifecycleScope, which is cancelled when the
            // fragment is destroyed; feed2 is requested directly.
            lifecycleScope.launch { FeedRequestTask(feed1ViewModelLazy.value, true, feedAds2).run() }
            feed2ViewModelLazy.value.requestFeedList(true, feedAds3)
        }
    }

    /**
     * 列表滚动到第一项，并回到第一页顶部
     */
    fun resetScrollPosition() {
        // Must run while the view exists, because the curY check below uses non-null assertions.
        findViewById<NestRecyclerView>(R.id.feedList)?.scrollToPosition(0)
        // Stops any running scroller motion, sets the scroll state and moves the header pager back
        // to its top.
        findViewById<HeaderViewPager>(R.id.headerViewPager)?.run {
            scroller.forceFinished(true)
            currentScrollState = 2
            scrollTo(0, 0)
            invalidate()
        }
        // If the pager still reports its maximum offset, the state and position are reset once
        // more without touching the scroller.
        if (findViewById<HeaderViewPager>(R.id.headerViewPager)!!.curY ==
            findViewById<HeaderViewPager>(R.id.headerViewPager)!!.maxY
        ) {
            findViewById<HeaderViewPager>(R.id.headerViewPager)!!.run {
                currentScrollState = 2
                scrollTo(0, 0)
                invalidate()
            }
        }
        val slide = findViewById<VerticalSlide>(R.id.verticalSlide)!!
        // isslideToTop is set on every call, even when the slide is already on its first page.
        findViewById<VerticalSlide>(R.id.verticalSlide)!!.isslideToTop = true
        // 处于第二页时滑回第一页
        if (slide.status == 2 && slide.dragHelper.smoothSlideViewTo(slide.dragView, 0, slide.dragViewTop)) {
            // Reached only when status is 2 and the drag helper accepted the slide. Status then
            // becomes 1 and onShowPreviousPage is called directly on the listener.
            ViewCompat.postInvalidateOnAnimation(slide)
            slide.status = 1
            slide.onShowNextPageListener?.onShowPreviousPage()
        }
    }

    fun getHomeActivity(): HomeActivity? {
        // Null when the fragment is detached or hosted by another activity type, which is why
        // callers use safe calls.
        return activity as? HomeActivity
    }

    fun showContent() {
        // Hides the no-network view and shows the refreshable content.
        findViewById<RelativeLayout>(R.id.noNetworkView)!!.visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.visibility = View.VISIBLE
    }

    fun createWarningPopup(title: String, content: String): View {
        // Inflated with no parent, so the root's layout_ attributes are not applied. The confirm
        // button's listener gets this fragment.
        return LayoutInflater.from(context).inflate(R.layout.popup_warning_tips, null).also {
            val warningTitle = it.findViewById<TextView>(R.id.popupWarningTitle)
            val warningContent = it.findViewById<TextView>(R.id.popupWarningDetails)
            val confirmBtn = it.findViewById<TextView>(R.id.confirm)
            warningTitle.text = title
            warningContent.text = content
            confirmBtn.setOnClickListener(WarningPopupCloseClickListener(this))
        }
    }

    /**
     * 打开十五日天气详情
     */
    fun selectMore(index: Int) {
        // Reports the tapped index as an analytics event, then opens the detail screen with this
        // page's coordinates, place and that index.
        val map = hashMapOf<String, Any>("name" to "首页15日天气", "detail" to "首页15日天气点击")
        map["info"] = "位置：$index"
        MobclickAgent.onEventObject(WeatherApp.getAppContext(), "home_15days_item_click", map)
        Resources.getSystem()
        val intent = Intent(
            requireActivity(),
            DayWeatherDetailActivity::class.java
        )
        intent.putExtra("lat", lat)
        intent.putExtra("lng", lng)
        intent.putExtra("location", locationName)
        intent.putExtra("index", index)
        requireActivity().startActivity(intent)
    }

    /**
     * 根据当前所在页返回背景资源
     */
    fun getPageColorRes(page: Int? = null): Int {
        // Falls back to bg_page_second, which is also returned when the slide view is gone. Page 1
        // returns icons[0] if there are two or more, else bg_page_first. Page 2 returns icons[1]
        // under the same condition, else the fallback. Any other page calls requestWeatherData and
        // returns the fallback.
        var pageColorRes = R.mipmap.bg_page_second
        if (findViewById<VerticalSlide>(R.id.verticalSlide) != null) {
            val currentPage = findViewById<VerticalSlide>(R.id.verticalSlide)!!.currentPage
            val pageBackgrounds = getWeatherViewModel().icons
            if (currentPage == 1) {
                if (pageBackgrounds.size >= 2) {
                    // The non-null assertion means a null entry at this index throws
                    // NullPointerException.
                    return pageBackgrounds[0]!!
                }
            } else if (currentPage != 2) {
                requestWeatherData()
            } else if (pageBackgrounds.size >= 2) {
                return pageBackgrounds[1]!!
            }
            if (currentPage == 1) {
                pageColorRes = R.mipmap.bg_page_first
            }
        }
        return pageColorRes
    }

    override fun onShowNextPage() {
        // Leaving the first page hides the first-run guide and turns off pull-to-refresh, which
        // onShowPreviousPage turns back on.
        findViewById<LinearLayout>(R.id.banner_bottom_linear)!!.visibility = View.GONE
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.setEnableRefresh(false)
        // The background changes only when temperatureRange has at least two entries; index 1 is
        // used for the second page.
        if ((temperatureRange?.size ?: 0) >= 2) {
            getHomeActivity()?.setPagerBackground(temperatureRange!![1])
        }

        // On the first arrival, or the first after a saved state, page one of all three feeds is
        // loaded.
        if (pendingFeedRefresh) {
            pendingFeedRefresh = false
            requestFeedList(true)
        }
    }

    override fun onShowPreviousPage() {
        findViewById<SmartRefreshLayout>(R.id.smartRefresh)!!.setEnableRefresh(true)
        // Index 0 of temperatureRange is used for the first page, again only when two or more
        // entries exist.
        if ((temperatureRange?.size ?: 0) >= 2) {
            getHomeActivity()?.setPagerBackground(temperatureRange!![0])
        }
    }

    /**
     * These accessors force the lazies. The adapter accessors need an attached fragment, because
     * the adapters are built with requireActivity.
     */
    fun getExpressAdManager(): ExpressAdManager = expressAdManagerLazy.value

    fun getFeedAdapter(): FeedsRecyclerViewAdapter = feedAdapterLazy.value

    fun getFeedAdapter1(): FeedsRecyclerViewAdapter = feedAdapter1Lazy.value
    fun getFeedAdapter2(): FeedsRecyclerViewAdapter = feedAdapter2Lazy.value

    /**
     * The first call creates the view model with the lat, lng and location values present at that
     * moment.
     */
    fun getWeatherViewModel(): WeatherViewModel = weatherViewModelLazy.value
}
