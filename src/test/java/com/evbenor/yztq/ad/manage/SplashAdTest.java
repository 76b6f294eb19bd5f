/*
 * Launches the splash screen with the ad tiers named in the server's config and checks where the
 * start ends, which networks report a shown splash and how a tap changes the next return from the
 * background. Each test sets server.adConfig and the PRIVACY_SHOW consent, calls initAdSdk, clears
 * MobclickAgent.EVENTS, then lets Host launch SplashActivity and run the clock. shownSources reads
 * back the source param of every ad_splash_show event, in the order they were logged. Each test
 * replaces adConfig before launching, because the server is shared. ReturningUser replaces the
 * application for one test, so the cold start finds consent already stored and no ad SDK running.
 */
package com.evbenor.yztq.ad.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evbenor.yztq.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import host.Host;
import shared.prefs.core.store.SpConfig;
import standin.WeatherServer;

/**
 * Host.top() is the activity in front and Host.stack holds the controllers, newest last.
 */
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
        // The flag is static, so it is cleared both before and after each test rather than left
        // for the next one.
        SplashActivity.splashFinished = false;
        Host.forgetSettingsFiles();
    }

    private List<String> shownSources() {
        List<String> sources = new ArrayList<>();
        // Only splash impressions count; their source param names the network, so the list shows
        // which tier reached the screen and in what order.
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
        // Called after the consent is written, so the SDKs start as they would for a user who
        // agreed.
        WeatherApp.getInstance().initAdSdk();
        // Events logged while the SDKs start are dropped, so only the splash's own events remain.
        MobclickAgent.EVENTS.clear();

        // After 4 s the splash is still in front, and only the second tier's source has been
        // shown.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ofSeconds(4));
        assertTrue(Host.top() instanceof SplashActivity);
        assertEquals(List.of("插屏广告点击toutiao"), shownSources());

        // the splash ends and the home screen follows
        Host.run(Duration.ofSeconds(6));
        // Six more seconds take the splash past its end to HomeActivity.
        assertTrue(Host.top() instanceof HomeActivity);
    }

    /** A start with the server's ad config, for a user who agreed to the terms (or not). */
    private SplashActivity start(String config, boolean agreed) throws Exception {
        // Replaces the shared server's config for this test.
        server.adConfig = JsonParser.parseString(config).getAsJsonObject();
        SpConfig.getInstance().putBoolean("PRIVACY_SHOW", agreed);
        WeatherApp.getInstance().initAdSdk();
        MobclickAgent.EVENTS.clear();
        SplashActivity.splashFinished = false;
        // Three seconds of launch; null means the splash was already gone, which the tests with no
        // ad accept.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ofSeconds(3));
        return Host.top() instanceof SplashActivity ? (SplashActivity) Host.top() : null;
    }

    private static ViewGroup container(SplashActivity splash) {
        return splash.findViewById(R.id.splash_container);
    }

    @Test
    public void theBaiduSplashShowsInTheContainerAndItsSkipGoesHome() throws Exception {
        SplashActivity splash = start("{\"splash\": {\"id\": 10001, \"posids\": [\"b\"]}}", true);
        assertEquals(List.of("插屏广告点击baidu"), shownSources());
        // Baidu's ad view is the container's first child.
        ViewGroup ad = (ViewGroup) container(splash).getChildAt(0);
        // its skip label
        ((TextView) ad.getChildAt(1)).performClick();
        // 300 ms is enough for the skip to reach Home.
        Host.run(Duration.ofMillis(300));
        assertTrue(Host.top() instanceof HomeActivity);
    }

    @Test
    public void tiersWhoseLoadFailsEndAtHomeASecondLater() throws Exception {
        // Pangle and then Baidu without a position id; no third tier
        SplashActivity splash = start("{\"splash\": {\"id\": 10000, \"posids\": []},"
                + " \"splash1\": {\"id\": 10001, \"posids\": []}}", true);
        // Both tiers fail on empty posids; the splash may already be gone after 3 s, and if not,
        // its container is empty.
        assertTrue(splash == null || container(splash).getChildCount() == 0);
        // Two more seconds reach Home, and no source ever logged a shown splash.
        Host.run(Duration.ofSeconds(2));
        assertTrue(Host.top() instanceof HomeActivity);
        assertTrue(shownSources().isEmpty());
    }

    @Test
    public void aTappedSplashAdIsCountedAndTheNextReturnFromTheBackgroundSkipsTheSplashOnce() throws Exception {
        SplashActivity splash = start("{\"splash\": {\"id\": 10000, \"posids\": [\"887000001\"]}}", true);
        // The tap goes to the Pangle view in the container.
        container(splash).getChildAt(0).performClick();
        Host.run(Duration.ofMillis(300));
        boolean clicked = false;
        // Any ad_splash_click event counts, whatever its params.
        for (MobclickAgent.Event event : MobclickAgent.EVENTS) clicked |= event.id.equals("ad_splash_click");
        assertTrue(clicked);
        assertTrue(Host.top() instanceof HomeActivity);

        // the ad's page was in front; back from it, no splash; the time after that, the splash
        ActivityController<?> home = Host.stack.get(Host.stack.size() - 1);
        // The newest controller, Home, goes to the background and comes back, as after leaving the
        // ad's page.
        home.pause().stop().restart().resume();
        // This first return starts no activity and clears adClicked, so the skip happens only
        // once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(WeatherApp.getAppConfig().adClicked);
        // A second trip to the background now starts SplashActivity again.
        home.pause().stop().restart().resume();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheUsersConsentNoSplashAdLoadsAndTheStartGoesHome() throws Exception {
        // The same Pangle config as the tap test, but with consent off, nothing loads.
        SplashActivity splash = start("{\"splash\": {\"id\": 10000, \"posids\": [\"887000001\"]}}", false);
        assertTrue(splash == null || container(splash).getChildCount() == 0);
        Host.run(Duration.ofMillis(300));
        assertTrue(Host.top() instanceof HomeActivity);
        assertTrue(shownSources().isEmpty());
    }

    /** A new process of a user who agreed to the terms on an earlier run: no ad SDK started yet, the consent on file. */
    public static class ReturningUser extends WeatherApp {
        @Override
        public void onCreate() {
            try {
                // TTAdSdk's static adManager is cleared by reflection so the SDK looks unstarted,
                // as in a new process; set takes null as its target because the field is static.
                Field manager = TTAdSdk.class.getDeclaredField("adManager");
                manager.setAccessible(true);
                manager.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A missing field fails at once rather than letting the test run with a started
                // SDK.
                throw new AssertionError(e);
            }
            // spUtils is the file blankj SPUtils uses by default; commit writes synchronously, so
            // the consent is stored before super.onCreate runs.
            getSharedPreferences("spUtils", MODE_PRIVATE).edit().putBoolean("PRIVACY_SHOW", true).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = ReturningUser.class)
    public void aReturningUsersColdStartShowsThePangleSplashThenHome() throws Exception {
        // Nothing here writes consent or calls initAdSdk: the application's own onCreate is the
        // only start.
        server.adConfig = JsonParser.parseString("{\"splash\": {\"id\": 10000, \"posids\": [\"s1\"]}}").getAsJsonObject();
        MobclickAgent.EVENTS.clear();
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ofSeconds(2));
        assertEquals(List.of("插屏广告点击toutiao"), shownSources());
        Host.run(Duration.ofSeconds(6));
        assertTrue(Host.top() instanceof HomeActivity);
    }
}
