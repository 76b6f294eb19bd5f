/*
 * Base class for the home-screen Robolectric tests. Before each test it resets the process-wide
 * singletons, ARouter, the settings files, the area database and the ad SDK's static manager.
 * After each test it tears down every tracked activity and closes the database. Subclasses must
 * pass each ActivityController through track(), because endProcess and idleUntil only reach
 * tracked screens. The helpers wait on the main looper, read WebActivity's loaded page and the
 * latest toast, and build AreaInfo and Address values. The GeocoderAddresses shadow serves one
 * static list to every Geocoder.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorromex.weather.module.city.bean.AreaInfo;
import com.dorromex.weather.module.city.db.AreaDatabase;
import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;


import app.area.manager.AreaManager;
import app.location.LocationManager;
import app.weather.api.WeatherApi;
import app.weather.city.cache.CityCache;
import e.n.a.net.ApiClient;
import lib.app.weather.module.tab.city.TabCityManager;
import standin.WeatherServer;

/**
 * What the other version's tests share: the stand-in server, and the state the app keeps for the
 * whole process (singletons, ARouter) made new for each test as a new process would have it.
 */
public abstract class OtherVersionTest {
    protected WeatherServer server;
    /**
     * Every controller passed to track() in the current test, in start order.
     */
    protected final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startProcess() throws Exception {
        // The server is shared across tests, so failCode and down are put back in case an earlier
        // test changed them.
        server = WeatherServer.shared();
        server.failCode = 0;
        server.down = false;
        ARouter.openDebug();
        try {
            // destroy throws InitException when ARouter was never set up, which happens only in
            // the first test of the process.
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
            // the first test of the process
        }
        // Nulling each instance makes the next getInstance build a fresh one. TabCityManager keeps
        // its instance, and only its city is cleared.
        AreaManager.instance = null;
        LocationManager.instance = null;
        CityCache.instance = null;
        WeatherApi.instance = null;
        ApiClient.instance = null;
        TabCityManager.getInstance().city = null;
        host.Host.forgetSettingsFiles();
        // The instance is dropped and the file deleted, so the next open starts from an empty area
        // database.
        AreaDatabase.instance = null;
        RuntimeEnvironment.getApplication().deleteDatabase("weather_area.db");
        // Clearing the static adManager by reflection makes the ad SDK read as never initialised.
        // Tests that need ads call TTAdSdk.init themselves, and the failing-ad splash test depends
        // on this reset.
        java.lang.reflect.Field sdk = com.bytedance.sdk.openadsdk.TTAdSdk.class.getDeclaredField("adManager");
        sdk.setAccessible(true);
        sdk.set(null, null);
        GeocoderAddresses.addresses.clear();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        // setup left each screen resumed, so it is walked back through pause, stop and destroy.
        // Screens already destroyed are skipped.
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The database is closed here, before the next test's startProcess deletes its file.
        if (AreaDatabase.instance != null) {
            AreaDatabase.instance.close();
        }
        host.Host.forgetSettingsFiles();
    }

    /**
     * Returns the same controller, so the call can wrap a buildActivity chain inline.
     */
    protected <A extends Activity> ActivityController<A> track(ActivityController<A> controller) {
        started.add(controller);
        return controller;
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it), drawing the
     * screens as the host would, which moves animated views such as a drawer along.
     */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall time with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        // A 1x1 bitmap is enough: the canvas only exists to drive draw on each window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the looper clock by 50 ms, draws every tracked window, then
            // sleeps 20 ms of real time so background threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (ActivityController<?> controller : started) {
                controller.get().getWindow().getDecorView().draw(canvas);
            }
            Thread.sleep(20);
        }
    }

    /** Opens the next started screen, which must be WebActivity, and returns the address its page loads. */
    protected String openedPage() {
        // Consumes the next started intent and fails unless it targets WebActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        ViewGroup root = track(Robolectric.buildActivity(WebActivity.class, next).setup()).get().findViewById(R.id.rootView);
        // Only direct children of rootView are searched. The method returns null when none is a
        // WebView.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) {
                return shadowOf((WebView) root.getChildAt(i)).getLastLoadedUrl();
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    protected static String latestToast() {
        // Returns null when no toast was shown. A toast without a view falls back to the shadow's
        // recorded text; one with a view is read from its android.R.id.message TextView, and a
        // missing TextView there causes a null error.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        android.widget.TextView text = toast.getView().findViewById(android.R.id.message);
        return text.getText().toString();
    }

    /**
     * Builds the AreaInfo value the tests pass to AreaManager.addArea, filling its fields
     * directly.
     */
    protected static AreaInfo area(String name, String fullName, double lat, double lng) {
        AreaInfo info = new AreaInfo();
        info.areaName = name;
        info.areaFullName = fullName;
        info.lat = lat;
        info.lng = lng;
        return info;
    }

    /**
     * The four parts set here are the ones whose joined forms LocateTest checks.
     */
    protected static Address address(String province, String city, String district, String street) {
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setThoroughfare(street);
        return address;
    }

    /** Every Geocoder answers with these addresses (Robolectric's own answers per instance only). */
    @Implements(Geocoder.class)
    public static class GeocoderAddresses {
        /**
         * One static list serves every Geocoder instance. It is cleared in startProcess, so
         * addresses never leak between tests.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // maxResults and the coordinates are ignored: every call gets a copy of the whole
            // list, so the caller cannot change the shared one.
            return new ArrayList<>(addresses);
        }
    }
}
