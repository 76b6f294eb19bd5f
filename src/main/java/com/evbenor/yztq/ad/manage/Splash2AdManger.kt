/*
 * Ends the splash screen: after one second, or after an ad click, it opens HomeActivity and
 * finishes SplashActivity, or with finishOnly only finishes it. As a lifecycle observer of the
 * host it keeps resumed, cleared on ON_PAUSE and set on ON_RESUME. A click reported while the host
 * is resumed leaves at once; one reported while paused sets resumed, so the next ON_RESUME sees it
 * set and leaves then. hostActivity must be set before leaving, or nothing happens.
 */
package com.evbenor.yztq.ad.manage

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.sdk.openadsdk.TTAdNative
import com.evbenor.yztq.SplashActivity
import com.evbenor.yztq.WeatherApp
import com.evbenor.yztq.ui.home.HomeActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shared.prefs.core.store.SpConfig

@Suppress("ConstantConditionIf")
class Splash2AdManger : LifecycleObserver {

    /**
     * 开屏广告id
     */
    @JvmField
    val splashId: Int = SpConfig.getInstance().getInt("splash2", 0)
    private var resumed = false
    @JvmField
    var finishOnly = false
    @JvmField
    var hostActivity: SplashActivity? = null
    @JvmField
    var adContainer: ViewGroup? = null
    @JvmField
    var skipView: TextView? = null

    /**
     * 穿山甲的广告入口
     */
    @JvmField
    var adNative: TTAdNative? = null

    /**
     * 处理广告点击消息
     */
    private val mHandler = object : Handler() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun handleMessage(msg: Message) {
            if (msg.what == 3) {
                reportSplashClick(this@Splash2AdManger, "toutiao")
            }
            super.handleMessage(msg)
        }
    }

    suspend fun loadSplashAd() {
        // Nothing is loaded here: the coroutine waits one second and leaves.
        delay(1000)
        jumpToHome()
    }

    /**
     * Runs loadSplashAd in the given scope (the host activity's lifecycle scope).
     */
    fun launchSplashAd(scope: CoroutineScope) = scope.launch { loadSplashAd() }


    /**
     * 跳转首页
     */
    fun jumpToHome() {
        // With finishOnly set the splash closes without starting HomeActivity.
        if (finishOnly) {
            hostActivity?.finish()
            return
        }
        val activity = hostActivity ?: return
        val intent = Intent(
                activity,
                HomeActivity::class.java
        )
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * 活动暂停
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resumed = false
    }

    /**
     * 活动重启
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Seeing the flag already set here means a click was reported while paused, so the user is
        // sent home on return.
        if (resumed) {
            jumpToHome()
            return
        }
        resumed = true
    }


    companion object {
        @JvmStatic
        fun reportSplashClick(manager: Splash2AdManger, channel: String) {
            val event = "ad_splash_click"
            val map = hashMapOf<String, Any>("name" to "闪屏广告", "detail" to "闪屏广告点击")
            map["source"] = "插屏广告点击$channel"
            MobclickAgent.onEventObject(WeatherApp.getAppContext(), event, map)
            WeatherApp.getAppConfig().adClicked = true
            // Clicked while resumed, the host leaves at once; otherwise the flag waits for the
            // next ON_RESUME.
            if (manager.resumed) {
                manager.jumpToHome()
            } else {
                manager.resumed = true
            }
        }
    }

}
