package com.evbenor.yztq.ad.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.net.api.WeatherApiTest;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import host.Host;
import shared.prefs.core.store.SpConfig;
import standin.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    // RetrofitClient reads -Dweather.api once, so the server of WeatherApiTest serves the whole run
    private final WeatherServer server = WeatherApiTest.Companion.getServer();

    /**
     * blankj SPUtils keeps its instances for the whole JVM, bound to the first test's application;
     * each test starts as a new process with its own.
     */
    @Before
    @After
    public void forgetSettingsFiles() throws Exception {
        Field instances = SPUtils.class.getDeclaredField("SP_UTILS_MAP");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    private List<String> shownSources() {
        List<String> sources = new ArrayList<>();
        for (MobclickAgent.Event event : MobclickAgent.EVENTS) {
            if (event.id.equals("ad_splash_show")) sources.add((String) event.params.get("source"));
        }
        return sources;
    }

    @Test
    public void aSplashTierWithoutAnAdHandsOnToTheNext() throws Exception {
        // GDT first, with no position id: no ad; the second tier is Pangle
        server.adConfig = JsonParser.parseString("{\"splash\": {\"id\": 10002, \"posids\": []},"
                + " \"splash1\": {\"id\": 10000, \"posids\": [\"887000001\"]}}").getAsJsonObject();
        // a returning user, who has agreed to the terms: ads may show
        SpConfig.getInstance().putBoolean("PRIVACY_SHOW", true);
        WeatherApp.getInstance().initAdSdk();
        MobclickAgent.EVENTS.clear();

        Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ofSeconds(4));
        assertTrue(Host.top() instanceof SplashActivity);
        assertEquals(List.of("插屏广告点击toutiao"), shownSources());

        // the splash ends and the home screen follows
        Host.run(Duration.ofSeconds(6));
        assertTrue(Host.top() instanceof HomeActivity);
    }
}
