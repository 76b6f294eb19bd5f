/*
 * Goes through the repositories to check how the weather server's reply becomes a Result and where
 * the ad config ends up. The companion's server is the one SplashAdTest reads too, so each test
 * sets failCode or adConfig itself and puts failCode back to 0 before asserting.
 */
package com.evbenor.yztq.net.api

import com.blankj.utilcode.util.SPUtils
import com.evbenor.yztq.ad.AdRepository
import com.evbenor.yztq.net.repository.WeatherRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.prefs.core.store.SpConfig
import standin.WeatherServer

@RunWith(RobolectricTestRunner::class)
class WeatherApiTest {

    companion object {
        // RetrofitClient reads -Dweather.api once, so one server serves the whole run
        val server: WeatherServer = WeatherServer.shared()
    }

    @Test
    fun codeZeroIsSuccessAndAnyOtherCodeIsAnError() = runBlocking {
        // Set explicitly because other tests share the server.
        server.failCode = 0
        val ok = WeatherRepository().getWeatherDetail("30.27", "120.15", "杭州")
        assertTrue(ok is Result.Success)
        // The server's reply for the place has two weather entries; weather_list!! fails if the
        // success carries no list.
        assertEquals(2, (ok as Result.Success).data.weather_list!!.size)

        server.failCode = 7
        val error = WeatherRepository().getWeatherDetail("30.27", "120.15", "杭州")
        // Reset before the assertion, so a failure here still leaves code 0 for the tests after
        // it.
        server.failCode = 0
        assertTrue(error is Result.Error)
    }

    @Test
    fun adConfigIsStoredWhereSpUtilsReadsIt() = runBlocking {
        server.adConfig = WeatherServer.json("""{"dialog":{"id":10002,"posids":["8035","8036"]}}""")
        AdRepository().requestAdConfig()

        // WeatherFragment reads the interstitial's slot through blankj SPUtils
        assertEquals(10002, SPUtils.getInstance().getInt("dialog"))
        // Of the two posids, only the first is kept as dialog_pos_id.
        assertEquals("8035", SPUtils.getInstance().getString("dialog_pos_id"))
        // Read through SpConfig's own prefs: splash, absent from this config, holds -2000.
        assertEquals(-2000, SpConfig.getInstance().prefs.getInt("splash", 0))
    }
}
