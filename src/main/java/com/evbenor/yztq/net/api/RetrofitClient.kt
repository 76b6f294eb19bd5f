/*
 * Builds the shared HTTP client behind the lazily created WeatherService, whose base URL comes
 * from the weather.api system property or falls back to a fixed host. handleBuilder adds a 10 MiB
 * response cache in the app cache directory. It registers one interceptor as both an application
 * and a network interceptor. That interceptor attaches the device identifier header and rewrites
 * Cache-Control depending on connectivity. The identifier is computed once, on first use.
 */
package com.evbenor.yztq.net.api

import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.evbenor.yztq.WeatherApp
import base.device.info.udid.UdidProvider
import support.ui.util.AppUtils
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.File

object RetrofitClient : BaseRetrofitClient() {

    val service: WeatherService by lazy {
        // -Dweather.api=http://127.0.0.1:PORT points the app at another server
        getService(WeatherService::class.java, System.getProperty("weather.api", "http://www.api-host.example"))
    }

    const val UDID_KEY = "udid"

    /**
     * Double-checked under UdidProvider's class lock. A value saved under KEY_UDID wins; next
     * comes the device's android_id; last is saveUdid with an empty id, which also covers any
     * exception while reading android_id.
     */
    private val UDID by lazy {
        if (UdidProvider.udid == null) {
            synchronized(UdidProvider::class.java) {
                if (UdidProvider.udid == null) {
                    // 优先使用已保存的设备标识
                    val savedUdid = SPUtils.getInstance("Utils").getString("KEY_UDID", null)
                    if (savedUdid != null) {
                        UdidProvider.udid = savedUdid
                        return@lazy UdidProvider.udid
                    }
                    try {
                        val androidId = Settings.Secure.getString(Utils.getApp().contentResolver, "android_id")
                        // Turns null into an empty string so the isEmpty check below covers both
                        // cases.
                        val id = if ("" == androidId) "" else androidId ?: ""
                        if (!TextUtils.isEmpty(id)) {
                            return@lazy UdidProvider.saveUdid("", id)
                        }
                    } catch (e: Exception) {
                    }
                    return@lazy UdidProvider.saveUdid("", "")
                }
            }
        }
        UdidProvider.udid
    }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        val cacheFile = File(WeatherApp.getAppContext().cacheDir, "responses")
        // 1024 * 1024 * 10 = 10,485,760 bytes.
        val cache = Cache(cacheFile, (1024 * 1024 * 10).toLong())
        val cacheInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                var request = chain.request()

                // 判断网络是否连通
                if (!AppUtils.isNetworkConnected()) {
                    // While offline, FORCE_CACHE serves the request from the cache only, and
                    // OkHttp answers 504 when nothing is stored.
                    request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build()
                }

                //设置设备身份标识作为请求的header
                val response = chain.proceed(
                    request.newBuilder()
                        .header(UDID_KEY, UDID)
                        .build()
                )
                return if (!AppUtils.isNetworkConnected()) {
                    // 60 * 60 = 3,600 seconds, one hour.
                    val maxAge = 60 * 60
                    response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=$maxAge")
                        .build()
                } else {
                    // 60 * 60 * 24 * 28 = 2,419,200 seconds, 28 days.
                    val maxStale = 60 * 60 * 24 * 28
                    response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=$maxStale")
                        .build()
                }
            }
        }
        // The cache keeps the response the network interceptors hand it, so the rewrite runs there too
        builder.cache(cache).addInterceptor(cacheInterceptor).addNetworkInterceptor(cacheInterceptor)
    }
}
