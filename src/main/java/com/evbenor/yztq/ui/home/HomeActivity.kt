/*
 * Runs the home screen: a pager of city weather pages, a drawer of chosen cities, a ViewPager2 of
 * daily detail pages with tabs, and a radio group that switches views. onCreate adds the web
 * fragment and, only when online, wires the pagers and the drawer. Permission, city observers and
 * the location observer start once PRIVACY_SHOW is set or the privacy dialog's action runs.
 * Location results from locationViewModel feed cityViewModel, and LiveDataBus events steer the
 * pager. The day pager is rebuilt for a city on page selection, on the delayed handler message,
 * and on the first location fix.
 */
package com.evbenor.yztq.ui.home

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ckr.decoration.DividerLinearItemDecoration
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.evbenor.yztq.BaseActivity
import com.evbenor.yztq.R
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.db.CityViewModel
import com.evbenor.yztq.location.BDLocationViewModel
import com.evbenor.yztq.net.entry.LocationResult
import com.evbenor.yztq.net.entry.LocationWeather
import com.evbenor.yztq.ui.FeedBackActivity
import com.evbenor.yztq.ui.citypick.CityPickerActivity
import com.evbenor.yztq.ui.ks.BaiDuFragment
import com.evbenor.yztq.ui.ks.NewFragment
import com.evbenor.yztq.ui.setting.SettingActivity
import com.evbenor.yztq.ui.weatherdetail.DayWeatherListViewModel
import com.evbenor.yztq.ui.weatherdetail.NewDayWeatherDetailFragment
import com.evbenor.yztq.widget.ZoomOutPageTransformer
import com.evbenor.yztq.widget.dialog.LocationDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import base.weather.app.ui.home.CityTab
import base.weather.app.ui.home.RefreshClickListener
import base.weather.app.ui.home.SelectedCityObserver
import base.weather.app.ui.home.SelectedListObserver
import base.weather.app.ui.home.TabListObserver
import base.weather.app.util.LiveDataBus
import base.weather.app.util.DensityUtil
import base.weather.app.util.InjectorUtils
import base.weather.app.util.SettingActions
import base.weather.app.dialog.privacy.PrivacyDialog
import shared.prefs.core.store.SpConfig
import core.tool.android.util.ToastUtil
import support.ui.util.AppUtils

import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity() {

    /**
     * Created by showLocationDialog when the current city's data cannot be read. The handler's
     * message 1 dismisses it, but only after it has rebuilt the day pager without throwing.
     */
    private var locationDialog: LocationDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_home
    }

    /**
     * Scoped to this activity's ViewModelStore and built by the injector's factory on the first
     * read of cityViewModel.
     */
    private val cityViewModelLazy = ViewModelLazy(CityViewModel::class, { viewModelStore }, { InjectorUtils.provideCityListViewModelFactory(this) })
    val cityViewModel: CityViewModel
        get() = cityViewModelLazy.value

    /**
     * Uses the default factory. The same instance serves the permission callbacks, onResume, the
     * location dialog and both location observers.
     */
    private val locationViewModelLazy = ViewModelLazy(BDLocationViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    val locationViewModel: BDLocationViewModel
        get() = locationViewModelLazy.value
    val fm = supportFragmentManager

    init {
        NewFragment()
    }

    /**
     * A single instance, placed in page_layout by onCreate. The radio listener passes 1 to
     * setWebViewActive only for the feed tab and 0 for the other two.
     */
    val baiDuFragment: BaiDuFragment = BaiDuFragment()
    internal var selectedCityAdapter: SelectedCityListAdapter? = null
    internal var cityAdapter: HomeCityAdapter? = null
    /**
     * Index of the city page last selected in weatherCityList. Only while it is 0 are coordinates
     * written to the "lat", "lng" and "location" preferences.
     */
    internal var currentPage = 0
    /**
     * True between showFeedTitle and hideFeedTitle. While it is set, Back leaves feed mode instead
     * of sending the task to the back.
     */
    private var feedMode = false
    /**
     * Set to true by the "add_city" bus event in observeCityData.
     */
    internal var addCityPending = false
    /**
     * Holds a tab name from the "tab_select" event when no city tab of that name exists, or when
     * cityAdapter is null.
     */
    internal var pendingTabName: String? = null
    /**
     * Goes from 0 to 1 on the first successful fix that refreshLocationState's observer sees while
     * page 0 is shown. This lets that observer rebuild the day pager from city 0 only once.
     */
    private var locateRetryCount = 0
    // Each observer is added once; a later call finds it there already.
    private var cityDataObserved = false
    /**
     * Guards only the registration in refreshLocationState; setupLocationObserver registers its
     * own observer.
     */
    private var locationStateObserved = false
    // The day pager's tab mediator; the one before is detached when a new one is attached.
    private var dayTabMediator: TabLayoutMediator? = null
    /**
     * The factory is called directly, not through a ViewModelProvider, so the instance is not kept
     * in viewModelStore. lazy keeps one instance per activity, and the tab titles and
     * DayWeatherListFragmentAdapter's page count both read it.
     */
    private val dayWeatherViewModelLazy = lazy {
        defaultViewModelProviderFactory.create(DayWeatherListViewModel::class.java)
    }
    /**
     * Message from the last successful fix. refreshLocationState compares it with the saved "city"
     * preference to detect a change.
     */
    private var city = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.fitStatusBar(findViewById<Space>(R.id.spaceInsert))
        // The transaction must commit before the network check. This way the web fragment exists
        // even when the offline branch runs.
        val ft = fm.beginTransaction()
        // baiDuFragment is added once here. The radio listener later only switches its page with
        // showPage. A copy restored from saved state gives way to it.
        fm.findFragmentById(R.id.page_layout)?.let { ft.remove(it) }
        ft.add(R.id.page_layout, baiDuFragment)
        ft.commit()

        //判断网络，如果网络不通，显示无网页面
        if(AppUtils.isNetworkConnected()) {
            cityAdapter = HomeCityAdapter(supportFragmentManager)
            weatherCityList.adapter = cityAdapter
            // The page transformer is applied to every city page as it scrolls. true reverses the
            // drawing order so the pages overlap properly during the zoom.
            weatherCityList.setPageTransformer(true, ZoomOutPageTransformer())
            weatherCityList.addOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // Each selection rebuilds what depends on the city: the background from the page,
                // the coordinates, the day pager with its tab mediator, and the offscreen limit.
                override fun onPageSelected(position: Int) {
                    currentPage = position
                    super.onPageSelected(position)
                    // A page that is not a WeatherFragment, or has no colour, leaves the
                    // background as it was.
                    val item = cityAdapter!!.getItem(position) as? WeatherFragment
                    item?.getPageColorRes()?.let { color ->
                        setPagerBackground(color)
                    }
                    // If the adapter or the city at currentPage is absent, the !! throws and the
                    // empty catch ends the step. The day pager then keeps its previous city.
                    try {
                        val latitude = cityAdapter!!.getAttentionCity(currentPage)!!.latitude
                        val longitude = cityAdapter!!.getAttentionCity(currentPage)!!.longitude
                        val location = cityAdapter!!.getAttentionCity(currentPage)!!.locationDistinct
                        // Only page 0 writes the preferences. onCreate reads them back on the next
                        // launch to build the first day pager.
                        if (currentPage == 0){
                            SpConfig.getInstance().putString("lat", latitude)
                            SpConfig.getInstance().putString("lng", longitude)
                            SpConfig.getInstance().putString("location", location)
                        }
                        Log.e("ps/切换",latitude + longitude + location)

                        // 初始化 ViewPager2 和 TabLayout
                        val viewPager: ViewPager2 = findViewById(R.id.viewpager)
                        // A fresh adapter per selection recreates every day fragment with the new
                        // coordinates. The old fragments are not reused.
                        viewPager.adapter = DayWeatherListFragmentAdapter(latitude, longitude, location)

                        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
                        // Detaching the old mediator before attaching the new one leaves exactly
                        // one mediator linking the tab layout to the pager.
                        dayTabMediator?.detach()
                        dayTabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                            // 获取当前位置的 Spannable 并设置为标签文本
                            val dayWeatherList = getDayWeatherModelFor(this@HomeActivity).spannedLines.value
                            // When spannedLines has no value yet, every tab's text is set to null.
                            tab.text = dayWeatherList?.get(position)
                        }.apply { attach() }

                        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0,false);

                        // The limit becomes the city count, so every city page stays alive; for
                        // example, 3 cities give a limit of 3. If getCityCount gives null, the !!
                        // throws into the catch.
                        if (weatherCityList.offscreenPageLimit != cityAdapter?.getCityCount()) {
                            weatherCityList.offscreenPageLimit = cityAdapter?.getCityCount()!!
                        }
                    }catch (e:Exception){
                    }
                }
            })
            closeDrawButton.setOnClickListener { toggleDrawer(this@HomeActivity) }
            // Every drawer state change (dragging, settling or idle) leaves edit mode.
            drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                override fun onDrawerStateChanged(newState: Int) {
                    super.onDrawerStateChanged(newState)
                    exitEditModeOnDrawerChange(this@HomeActivity)
                }
            })

            addCityButton.background = AppUtils.createShapeDrawable(DensityUtil.dp2px(3f),0,DensityUtil.dp2pxInt(1) ,Color.parseColor("#F5F5F5"))
            addCityButton.setOnClickListener { openCityPicker(this@HomeActivity) }
            cityPick.setOnClickListener { openCityPicker(this@HomeActivity) }
            settingLayout.setOnClickListener { openSettings(this@HomeActivity) }
            feedbackLayout.setOnClickListener { openFeedback(this@HomeActivity) }

            selectedCityList.layoutManager = LinearLayoutManager(this)
            // First and last dividers are hidden, so lines appear only between cities.
            val builder = DividerLinearItemDecoration.Builder(WeatherApp.getAppContext(), 1)
            builder.divider = ContextCompat.getDrawable(builder.context.applicationContext, R.drawable.divider_city_list)
            builder.hideFirstDivider = true
            builder.hideLastDivider = true
            selectedCityList.addItemDecoration(builder.build())

            // Row clicks go to CityTab, and clicks on child views go to SelectedCityObserver. Both
            // receive this activity.
            selectedCityAdapter =
                SelectedCityListAdapter().apply {
                    setOnItemClickListener(CityTab(this@HomeActivity))
                    setOnItemChildClickListener(SelectedCityObserver(this@HomeActivity))
                }
            selectedCityList.adapter = selectedCityAdapter
            changeEditMode.setOnClickListener { startEditMode(this@HomeActivity) }
            //这里检测是否显示隐私弹窗
            if (SpConfig.getInstance().prefs.getBoolean("PRIVACY_SHOW",false)){
                //如果用户已经同意，则执行
                //定位权限
                requestLocationPermission()
                //选中城市
                observeCityData()
                //刷新定位城市
                setupLocationObserver()
                SettingActions.setup(this)
            }else{
                //否则弹窗提示，点击同意之后开始各种请求
                val privacyDialog = PrivacyDialog(this)
                // Runs the same sequence as the branch above: the permission request, then
                // observeCityData, then setupLocationObserver, then SettingActions.
                privacyDialog.action = {
                    //定位权限
                    requestLocationPermission()
                    //选中城市
                    observeCityData()
                    //刷新定位城市
                    setupLocationObserver()
                    SettingActions.setup(this@HomeActivity)
                }
                privacyDialog.show()
            }

            // Only the value 1 shows the news button; the default 0 and any other value hide it.
            // refreshLocationState repeats this check.
            if (SpConfig.getInstance().prefs.getInt("tab_show", 0) == 1) {
                //1为资讯,0为不显示
                home_radio_button_new.visibility = View.VISIBLE
            }else{
                home_radio_button_new.visibility = View.GONE
            }

            // Each branch leaves exactly one of the three containers visible. baiDuFragment gets 1
            // only when the feed container is shown.
            home_radio_group.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.home_radio_button_weather -> {
                        home_weather_fragment.visibility = View.VISIBLE
                        home_day_fragment.visibility = View.GONE
                        home_new_fragment.visibility = View.GONE
                        baiDuFragment.setWebViewActive(0)
                    }
                    R.id.home_radio_button_day -> {
                        home_weather_fragment.visibility = View.GONE
                        home_day_fragment.visibility = View.VISIBLE
                        home_new_fragment.visibility = View.GONE
                        baiDuFragment.setWebViewActive(0)
                    }
                    R.id.home_radio_button_new -> {
                        home_weather_fragment.visibility = View.GONE
                        home_day_fragment.visibility = View.GONE
                        home_new_fragment.visibility = View.VISIBLE
                        baiDuFragment.setWebViewActive(1)

                    }
                }
            }
            // Builds the first day pager from coordinates saved by page 0 in an earlier session.
            // When nothing has been saved, each value falls back to its default.
            try{
                val latitude = SpConfig.getInstance().prefs.getString("lat", "")
                val longitude = SpConfig.getInstance().prefs.getString("lng", "")
                val location = SpConfig.getInstance().prefs.getString("location", "")

                // 初始化 ViewPager2 和 TabLayout
                val viewPager: ViewPager2 = findViewById(R.id.viewpager)
                viewPager.adapter = DayWeatherListFragmentAdapter(latitude, longitude, location)

                val tabLayout: TabLayout = findViewById(R.id.tabLayout)
                dayTabMediator?.detach()
                dayTabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    // 获取当前位置的 Spannable 并设置为标签文本
                    val dayWeatherList = getDayWeatherModelFor(this@HomeActivity).spannedLines.value
                    tab.text = dayWeatherList?.get(position)
                }.apply { attach() }

                findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0,false);

                // Same offscreen rule as in onPageSelected. A null count throws into the catch
                // below.
                if (weatherCityList.offscreenPageLimit != cityAdapter?.getCityCount()) {
                    weatherCityList.offscreenPageLimit = cityAdapter?.getCityCount()!!
                }
            }catch (e:Exception){
            }
        }else{
            // Offline, none of the pagers, listeners or observers above are set up, and
            // cityAdapter stays null. RefreshClickListener receives this activity for the retry
            // button.
            ToastUtil.show("当前网络断开，请链接网络后重试")
            //无网页面，设置显示
            noNetworkView.visibility = View.VISIBLE
            //无网页面，设置点击
            comm_network_error_refresh.setOnClickListener(RefreshClickListener(this))
        }
    }



    /**
     * Back never finishes the activity. In feed mode it leaves feed mode and resets the current
     * page's scroll. Otherwise moveTaskToBack keeps the activity alive behind other tasks. All
     * other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (feedMode) {
                hideFeedTitle()
                val item = cityAdapter!!.getItem(weatherCityList.currentItem) as? WeatherFragment
                item?.resetScrollPosition()
                true
            } else {
                moveTaskToBack(true)
                true
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Each resume while cityViewModel.isLocation() is false asks for a fresh location. The result
     * arrives through the observers registered on locationLiveData.
     */
    override fun onResume() {
        Log.e("ps/onResume", "${cityViewModel.isLocation()}")
        super.onResume()
        if(!cityViewModel.isLocation()){
            locationViewModel.requestLocation()
        }
    }

    /**
     * Swiping between cities is turned off until hideFeedTitle. The left button undoes feed mode
     * the same way Back does, including the scroll reset.
     */
    fun showFeedTitle() {
        feedMode = true
        feedTitle.visibility = View.VISIBLE
        feedTitle.findViewById<TextView>(R.id.titleName).text = "今日资讯"
        weatherCityList.setSwipeable(false)
        feedTitle.findViewById<FrameLayout>(R.id.leftBtn).setOnClickListener {
            hideFeedTitle()
            val item = cityAdapter!!.getItem(weatherCityList.currentItem) as? WeatherFragment
            item?.resetScrollPosition()
        }
    }

    /**
     * Saves whether system location is on under "isLat", then observes locationLiveData for the
     * activity's lifecycle.
     */
    fun setupLocationObserver() {
        SpConfig.getInstance().putBoolean("isLat", isLocationEnabled())
        // A result counts as failed when its code is 0 or it has no POI name. On failure without a
        // location city, the dialog shows in two cases: permission is held and no "lat" is saved,
        // or permission is missing and no city is selected. On failure with a location city, a
        // toast shows unless the first selected city is a location city. On success, the entry is
        // added as a city.
        val observer: (LocationResult?) -> Unit = { result: LocationResult? ->
            if(result?.code == 0 || result?.locationEntry?.poiName == null) {
                if (!cityViewModel.isLocation()) {
                    val hasLocationPermission =  AndPermission.hasPermissions(applicationContext, Permission.Group.LOCATION)
                    if (hasLocationPermission) {
                        if (SpConfig.getInstance().getString("lat", "") == "") {
                            showLocationDialog()
                        }
                    }else {
                        if (cityViewModel.selectedList.value.isNullOrEmpty()) {
                            showLocationDialog()
                            Log.e("ps/","showLocationDialog")
                        }
                    }
                }else if(cityViewModel.selectedList.value.isNullOrEmpty() || cityViewModel.selectedList.value?.get(0)?.isLocation != 1){
                    ToastUtil.show("定位失败")
                }
            }else {
                //定位
                SpConfig.getInstance().putBoolean("isLat", true)
                // Stored under "city" so refreshLocationState's observer can later tell whether
                // the located city changed.
                city = result?.message.toString()
                SpConfig.getInstance().putString("city", city)

                result?.locationEntry?.let {
                    cityViewModel.addLocationCity(it)
                    locationViewModel.locationLiveData.serviceBound = false
                }
            }

        }
        locationViewModel.locationLiveData.observe(this, Observer(observer))
    }
    /**
     * Both coarse and fine location. onActivityResult checks that both are held.
     */
    val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Granted runs CityCallback 0, which requests a location. Denied runs CityCallback 1.
     */
    private fun requestLocationPermission() {
        AndPermission.with(this).runtime()
            .permission(locationPermissions)
            .onGranted(CityCallback(0,this))
            .onDenied(CityCallback(1,this))
            .start()
    }

    /**
     * Any LOCATION_MODE other than OFF counts as enabled. A missing setting counts as disabled.
     */
    private fun isLocationEnabled(): Boolean {
        var locationMode = 0
        try {
            locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            return false
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

    /**
     * Posts message 1 with a 1000 ms delay so the handler rebuilds the day pager for currentPage.
     * It also refreshes page 0's title and dots, re-saves "isLat", and reapplies the tab_show
     * visibility.
     */
    fun refreshLocationState() {
        val msg = handler.obtainMessage(1)
        handler.sendMessageDelayed(msg, 1000)
        if (currentPage == 0) {
            viewPagerIndicator.updateTitleAndDots(0)
        }
        SpConfig.getInstance().putBoolean("isLat", isLocationEnabled())
        if (SpConfig.getInstance().getInt("tab_show", 0) == 1) {
            home_radio_button_new.visibility = View.VISIBLE
        }else{
            home_radio_button_new.visibility = View.GONE
        }
        // Failures are handled as in setupLocationObserver, but no dialog is ever shown from here.
        // On success, the name is kept in city before the checks below.
        val observer: (LocationResult?) -> Unit = { result: LocationResult? ->
            if(result?.code == 0 || result?.locationEntry?.poiName == null) {
                if (!cityViewModel.isLocation()) {
                    val hasLocationPermission =  AndPermission.hasPermissions(applicationContext, Permission.Group.LOCATION)
                    if (!hasLocationPermission) {
                        cityViewModel.selectedList.value?.isEmpty()
                    }
                }else if(cityViewModel.selectedList.value.isNullOrEmpty() || cityViewModel.selectedList.value?.get(0)?.isLocation != 1){
                    ToastUtil.show("定位失败")
                }
            }else {
                //定位
                Log.e("ps", "定位信息" + result!!.message + currentPage + cityAdapter?.tabs?.getOrNull(0)?.name)
                city = result.message.toString()

                // Only the first fix seen while on page 0 passes. It saves city 0's coordinates
                // and rebuilds the day pager from them. Later fixes skip this block even on page
                // 0.
                if (currentPage == 0 && locateRetryCount == 0) {
                    locateRetryCount = 1
                    try {
                        val latitude = cityAdapter!!.getAttentionCity(0)!!.latitude
                        val longitude = cityAdapter!!.getAttentionCity(0)!!.longitude
                        val location = cityAdapter!!.getAttentionCity(0)!!.locationDistinct
                        SpConfig.getInstance().putString("lat", latitude)
                        SpConfig.getInstance().putString("lng", longitude)
                        SpConfig.getInstance().putString("location", location)

                        // 初始化 ViewPager2 和 TabLayout
                        val viewPager: ViewPager2 = findViewById(R.id.viewpager)
                        viewPager.adapter = DayWeatherListFragmentAdapter(latitude, longitude, location)

                        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
                        dayTabMediator?.detach()
                        dayTabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                            // 获取当前位置的 Spannable 并设置为标签文本
                            val dayWeatherList = getDayWeatherModelFor(this@HomeActivity).spannedLines.value
                            tab.text = dayWeatherList?.get(position)
                        }.apply { attach() }

                        findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0,false);
                    }catch (e:Exception){
                    }
                }
                if (currentPage == 0) {
                    // Acts only when the name differs. For example, a saved "A" and a new "B"
                    // saves "B" and restarts the data requests. The extra requestLocation then
                    // delivers "B" again, which now matches and stops. observeCityData returns at
                    // once after its first call.
                    if (SpConfig.getInstance().getString("city", "") != city){
                        SpConfig.getInstance().putString("city",city)
                        //选中城市
                        observeCityData()
                        SettingActions.setup(this)
                        cityViewModel.requestLocationWeather()
                        locationViewModel.requestLocation()
                    }
                }

            }

        }
        // Only the first call registers its observer. Later calls still post the message and
        // refresh the views. The dropped lambda captures only this activity, so the registered one
        // behaves the same.
        if (locationStateObserved) return
        locationStateObserved = true
        locationViewModel.locationLiveData.observe(this, Observer(observer))

    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs on the main thread. Only message 1 is acted on.
     */
    private val handler: Handler = object : Handler() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                try {
                    val latitude = cityAdapter!!.getAttentionCity(currentPage)!!.latitude
                    val longitude = cityAdapter!!.getAttentionCity(currentPage)!!.longitude
                    val location = cityAdapter!!.getAttentionCity(currentPage)!!.locationDistinct
                    if (currentPage == 0) {
                        SpConfig.getInstance().putString("lat", latitude)
                        SpConfig.getInstance().putString("lng", longitude)
                        SpConfig.getInstance().putString("location", location)
                    }
                    Log.e("ps/切换",latitude + longitude + location)

                    // 初始化 ViewPager2 和 TabLayout
                    val viewPager: ViewPager2 = findViewById(R.id.viewpager)
                    viewPager.adapter = DayWeatherListFragmentAdapter(latitude, longitude, location)

                    val tabLayout: TabLayout = findViewById(R.id.tabLayout)
                    dayTabMediator?.detach()
                    dayTabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                        // 获取当前位置的 Spannable 并设置为标签文本
                        val dayWeatherList = getDayWeatherModelFor(this@HomeActivity).spannedLines.value
                        tab.text = dayWeatherList?.get(position)
                    }.apply { attach() }

                    findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(0,false);

                    // Keeps every city page alive after the day pager is rebuilt, as
                    // onPageSelected does.
                    if (weatherCityList.offscreenPageLimit != cityAdapter?.getCityCount()) {
                        weatherCityList.offscreenPageLimit = cityAdapter?.getCityCount()!!
                    }

                    // Reached only if everything above succeeded. An earlier throw leaves the
                    // dialog open.
                    if(locationDialog!=null){
                        locationDialog?.dismiss()
                    }
                }catch (e:Exception){
                }
            }
            super.handleMessage(msg)
        }
    }
    /**
     * cityDataObserved makes every registration below happen once, even though
     * refreshLocationState calls this again on each city change.
     */
    fun observeCityData() {
        if (cityDataObserved) return
        cityDataObserved = true
        cityViewModel.selectedList.observe(this, SelectedListObserver(this))
        cityViewModel.tabList.observe(this, TabListObserver(this))
        // Each selected city is matched to a weather entry through its loaction string. Location
        // cities use city plus locationDistinct. A city equal to its district uses province plus
        // city; others add the district. For province "P", city "C" and district "D", the key is
        // "PCD"; if the district were "C", it would be "PC". Unmatched cities keep their previous
        // weather, and the whole list is redrawn once.
        cityViewModel.locationTemperature.observe(this, Observer<List<LocationWeather>> { weathers ->
            selectedCityAdapter?.let { adapter ->
                weathers?.let { weatherList ->
                    adapter.data.forEachIndexed { _, selectedCity ->
                        selectedCity.let {
                            val weather = weatherList.find { weather ->
                                if (it.isLocation == 1) {
                                    return@find weather.loaction == "${it.city}${it.locationDistinct}"
                                }
                                if (it.city == it.district) {
                                    weather.loaction == "${it.province}${it.city}"
                                } else {
                                    weather.loaction == "${it.province}${it.city}${it.district}"
                                }
                            }
                            weather?.let {
                                selectedCity.weather = it
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }
        })

        // Looks the name up in cityAdapter.tabs; -1 is turned into null. A found tab is scrolled
        // to with animation. A missing tab, or a null adapter, leaves the name in pendingTabName.
        val tabListObserver = Observer<String> { tabName ->
            val adapter = cityAdapter
            val index = adapter?.let {
                it.tabs.indexOfFirst { tab -> tab.name == tabName }.takeIf { found -> found >= 0 }
            }
            if (index != null) {
                weatherCityList.setCurrentItem(index, true)
                if (index == 0) {
                    cityViewModel.isLocation()
                }
            } else {
                pendingTabName = tabName
            }
        }
        LiveDataBus.get("tab_select", String::class.java).observeEvent(this, tabListObserver)
        // Any value scrolls to page 0, where the location city is expected.
        LiveDataBus.get("select_location_city", Int::class.java).observeEvent(this, Observer<Int> {
            weatherCityList.setCurrentItem(0, true)
        })

        // Only raises the flag; nothing here scrolls or reloads.
        LiveDataBus.get("add_city", String::class.java).observeEvent(this, Observer<String> {
            addCityPending = true
        })
    }

    /**
     * Works as a toggle. When the adapter is not in edit mode, it relabels the button, sets
     * selected and redraws. When it is already in edit mode, or the adapter is null, it falls
     * through to exitEditMode.
     */
    private fun enterEditMode() {
        val adapter = selectedCityAdapter
        if (adapter != null && !adapter.selected) {
            changeEditMode.text = "完成"
            selectedCityAdapter?.let {
                it.selected = true
                it.notifyDataSetChanged()
            }
            return
        }
        exitEditMode()
    }

    /**
     * Returns at once when the adapter exists and is not in edit mode. With a null adapter it
     * still resets the label.
     */
    private fun exitEditMode() {
        val adapter = selectedCityAdapter
        if (adapter != null && !adapter.selected) {
            return
        }
        changeEditMode.text = "编辑"
        selectedCityAdapter?.let {
            it.selected = false
            it.notifyDataSetChanged()
        }
    }

    private fun startEditMode(activity: HomeActivity) {
        activity.enterEditMode()
    }


    /**
     * Before closing, enterEditMode toggles edit mode. Closing then fires onDrawerStateChanged,
     * whose exitEditMode ends edit mode either way, so the drawer is never left closed in edit
     * mode.
     */
    private fun toggleDrawer(activity: HomeActivity) {
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawer.isDrawerOpen(activity.findViewById<NavigationView>(R.id.navView))) {
            activity.enterEditMode()
            drawer.closeDrawer(activity.findViewById<NavigationView>(R.id.navView))
        } else {
            drawer.openDrawer(activity.findViewById<NavigationView>(R.id.navView))
        }
    }

    private fun exitEditModeOnDrawerChange(activity: HomeActivity) {
        activity.exitEditMode()
    }

    /**
     * Used by the add-city button, the city picker button and the location dialog's first action.
     */
    private fun openCityPicker(activity: HomeActivity) {
        activity.startActivity(Intent(activity, CityPickerActivity::class.java))
    }

    private fun openFeedback(activity: HomeActivity) {
        activity.startActivity(Intent(activity, FeedBackActivity::class.java))
    }

    private fun openSettings(activity: HomeActivity) {
        activity.startActivity(Intent(activity, SettingActivity::class.java))
    }

    /**
     * For request code 1000: if both location permissions are held, it requests a location;
     * otherwise it opens the city picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1000) {
            val defined = AndPermission.hasPermissions(this, *locationPermissions)
            if (defined) {
                locationViewModel.requestLocation()
            } else {
                startActivity(Intent(this, CityPickerActivity::class.java))
            }
        }
    }



    /**
     * The page count follows spannedLines at the moment the pager asks, and is 0 while it is null.
     * For example, 7 lines give 7 pages, and the mediator titles tab i with line i. Each page is a
     * new NewDayWeatherDetailFragment given the coordinates, the name and its index.
     */
    inner class DayWeatherListFragmentAdapter(private val latitude: String?,
                                              private val longitude: String?,
                                              private val locationName: String?) : FragmentStateAdapter(this@HomeActivity) {

        override fun getItemCount(): Int {
            val dayWeatherList = getDayWeatherModelFor(this@HomeActivity).spannedLines.value
            return dayWeatherList?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            // 创建并返回一个新的 Fragment，配置传递的参数
            val fragment = NewDayWeatherDetailFragment()
            val args = Bundle().apply {
                putString("lat", latitude)
                putString("lng", longitude)
                putString("location", locationName)
                putInt("position", position)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Always returns the single lazily created DayWeatherListViewModel of the given activity.
     */
    private fun getDayWeatherModelFor(activity: HomeActivity): DayWeatherListViewModel {
        return activity.dayWeatherViewModelLazy.value
    }

    /**
     * index comes from requestLocationPermission: 0 on grant, 1 on denial. Grant asks
     * locationViewModel for a fresh location.
     */
    class CityCallback(private val index: Int, private val activity: HomeActivity) : Action<List<String>> {
        override fun onAction(data: List<String>?) {
            when(index) {
                0 -> {
                    activity.locationViewModel.requestLocation()
                }
                1 -> {
                    activity.cityViewModel.selectedList.value?.isEmpty()
                }
                else -> throw NullPointerException()
            }
        }
    }

    fun setPagerBackground(resId: Int) {
        weatherCityList.setBackgroundResource(resId)
    }

    // A city page has its views: every page with views and no weather yet refreshes once the
    // page is set up (a refresh running is not started again), and the page shown gives the
    // background.
    fun onWeatherViewCreated() {
        // Does nothing while cityAdapter is null, as after the offline branch of onCreate.
        val adapter = cityAdapter ?: return
        adapter.fragments.values.forEach { page ->
            if (page is WeatherFragment && page.view != null && page.temperatureRange == null) {
                // Each refresh runs on the main thread in lifecycleScope, so it is cancelled when
                // the activity is destroyed.
                lifecycleScope.launch(Dispatchers.Main) { page.refreshWhenIdle() }
            }
        }
        // pages restored from saved state get their views before the tabs are loaded again
        if (weatherCityList.currentItem >= adapter.count) return
        (adapter.getItem(weatherCityList.currentItem) as? WeatherFragment)?.let { setPagerBackground(it.getPageColorRes()) }
    }

    /**
     * Reverses showFeedTitle. The scroll reset is left to its two callers.
     */
    fun hideFeedTitle() {
        feedMode = false
        feedTitle.visibility = View.GONE
        weatherCityList.setSwipeable(true)
    }

    /**
     * Reads the current city only as a test. If the adapter, the city or a field throws, it builds
     * and shows LocationDialog with pick-city and retry-location actions, and keeps it in
     * locationDialog. When the city reads fine, no dialog appears.
     */
    private fun showLocationDialog() {
        try {
            val latitude = cityAdapter!!.getAttentionCity(currentPage)!!.latitude
            val longitude = cityAdapter!!.getAttentionCity(currentPage)!!.longitude
            val location = cityAdapter!!.getAttentionCity(currentPage)!!.locationDistinct
        } catch (e: Exception) {
            // 当前城市数据缺失时弹出定位对话框
            locationDialog = LocationDialog(
                this,
                { openCityPicker(this@HomeActivity) },
                { locationViewModel.requestLocation() }
            )
            locationDialog!!.show()
        }
    }

    /**
     * Cancels every queued and running call on the client's dispatcher, and tasks 104 and 103 in
     * AppUtils, before super.onDestroy.
     */
    override fun onDestroy() {
        AppUtils.getOkHttpClient().dispatcher.cancelAll()
        AppUtils.cancelTask(104)
        AppUtils.cancelTask(103)
        super.onDestroy()

    }
}
