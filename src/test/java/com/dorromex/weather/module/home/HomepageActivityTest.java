/*
 * Exercises HomepageActivity end to end under a paused main looper. It covers bottom-tab switching
 * and the drawer lock each tab sets, and the city drawer fed by AreaManager and the shared
 * WeatherServer. It also covers adding a city through CityPickerActivity, the ten-city limit, deep
 * links passed as JSON extras, the back-key confirmation and the interstitial ad. Cities are
 * seeded through AreaManager before start(), because the activity reads them while it is set up.
 * Drawer rows are read through row(), which forces a layout, and asynchronous weather loads are
 * awaited with idleUntil from OtherVersionTest.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dorromex.weather.module.aqi.AqiTabFragment;
import com.dorromex.weather.module.fifteen.FifteenTabFragment;
import com.dorromex.weather.module.weather.WeatherTabFragment;
import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.FeedBackActivity;
import com.evbenor.yztq.ui.citypick.CityPickerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jimi.kmwnl.module.calendar.CalendarTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

import app.area.manager.AreaManager;
import lib.app.base.utils.EventHub;
import lib.app.weather.module.event.DrawerEvent;
import lib.app.weather.module.event.TabSwitchEvent;
import lib.app.weather.module.tab.city.TabCityManager;
import standin.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomepageActivityTest extends OtherVersionTest {

    /**
     * Deep-link tests pass their own extras here. The controller is tracked for teardown, and the
     * idle runs work posted during setup before the test looks at the screen.
     */
    private HomepageActivity start(Intent intent) {
        HomepageActivity activity = track(Robolectric.buildActivity(HomepageActivity.class, intent).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private HomepageActivity start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class));
    }

    /** The one tab fragment in frame_main that is not hidden. */
    private static Class<?> shownTab(HomepageActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in frame_main count, so any fragment hosted elsewhere is
            // ignored. The assertNull fails the test if two tabs are visible together. The method
            // returns null when every tab is hidden.
            if (fragment.getId() == R.id.frame_main && !fragment.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    private static View row(RecyclerView list, int position) {
        // The 50 ms idle lets pending adapter updates post first. A Robolectric view is never laid
        // out by itself, so without the measure and layout calls RecyclerView binds no holders and
        // findViewHolderForAdapterPosition finds nothing. The result is null for a position that
        // has no bound holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Fails with a cast or null error if the row has no TextView under that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startsOnTheWeatherTabAndSwitchesTabs() {
        HomepageActivity activity = start();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation_main);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_home);
        // Four tabs are expected: weather, fifteen, aqi and calendar, all selected below.
        assertEquals(4, nav.getMenu().size());
        assertEquals(WeatherTabFragment.class, shownTab(activity));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));

        nav.setSelectedItemId(R.id.tab_id_fifteen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FifteenTabFragment.class, shownTab(activity));
        // Leaving the weather tab locks the drawer closed; returning to it at the end unlocks it
        // again.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        nav.setSelectedItemId(R.id.tab_id_aqi);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AqiTabFragment.class, shownTab(activity));
        nav.setSelectedItemId(R.id.tab_id_calendar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CalendarTabFragment.class, shownTab(activity));

        // A TabSwitchEvent selects its tab by key string. It also moves the bottom navigation
        // selection and stores the city in TabCityManager, as the next three assertions check. The
        // second event passes a null city.
        EventHub.getDefault().post(new TabSwitchEvent("tab_fifteen", "上海市"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FifteenTabFragment.class, shownTab(activity));
        assertEquals(R.id.tab_id_fifteen, nav.getSelectedItemId());
        assertEquals("上海市", TabCityManager.getInstance().city);
        EventHub.getDefault().post(new TabSwitchEvent("tab_weather", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WeatherTabFragment.class, shownTab(activity));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void drawerListsTheCitiesWithTheirWeatherSelectsEditsAndDeletes() throws Exception {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        AreaManager.getInstance().addArea(area("广州", "广东省广州市", 23.1291, 113.2644));
        HomepageActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_menu_city);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout_home);

        // no located city: its row first, then the cities, then "add"
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("北京", text(row(list, 1), R.id.tv_city_name));
        assertEquals("广州", text(row(list, 2), R.id.tv_city_name));

        // Opening the drawer triggers the per-row weather loads. Those arrive asynchronously, so
        // the test waits until row 1's weather text is no longer empty.
        EventHub.getDefault().post(new DrawerEvent(true));
        idleUntil(() -> !text(row(list, 1), R.id.tv_city_weather).isEmpty());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        LocalDate today = LocalDate.now();
        String[] beijing = server.nearest(39.9042, 116.4074);
        // The expected line is computed from the server's record nearest to Beijing's coordinates:
        // a description from TEXTS, a space, then low~high and a degree sign.
        assertEquals(WeatherServer.TEXTS[WeatherServer.kind(beijing, today, 11)] + " "
                        + WeatherServer.low(beijing, today) + "~" + WeatherServer.high(beijing, today) + "°",
                text(row(list, 1), R.id.tv_city_weather));
        String[] guangzhou = server.nearest(23.1291, 113.2644);
        // Only the temperature range is checked for 广州, as its suffix.
        assertTrue(text(row(list, 2), R.id.tv_city_weather).endsWith(
                WeatherServer.low(guangzhou, today) + "~" + WeatherServer.high(guangzhou, today) + "°"));

        // the last added city is current; choosing 北京 in the drawer selects it by its full name
        assertEquals("广东省广州市", AreaManager.getInstance().getCurrentArea().getAreaFullName());
        // Selecting a row changes the current area at once, but the drawer closes with an
        // animation, which idleUntil advances by drawing the window.
        row(list, 1).performClick();
        assertEquals("北京市", AreaManager.getInstance().getCurrentArea().getAreaFullName());
        idleUntil(() -> !drawer.isDrawerOpen(GravityCompat.START));

        TextView edit = activity.findViewById(R.id.tv_edit);
        // Edit mode relabels the button "完成" and shows a delete control on each city row.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_weather_delete).getVisibility());
        // After 北京 is deleted, one area remains and the list shrinks to three rows: locate, 广州 and
        // add.
        row(list, 1).findViewById(R.id.tv_weather_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AreaManager.getInstance().getAllAreas().size());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("广州", text(row(list, 1), R.id.tv_city_name));

        // the last city stays
        row(list, 1).findViewById(R.id.tv_weather_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AreaManager.getInstance().getAllAreas().size());
        // The refusal only shows a toast; the area count above stays at one.
        assertEquals("至少要保留一个城市", latestToast());

        // The feedback row starts FeedBackActivity, read back from the shadow application's
        // started-activity queue.
        activity.findViewById(R.id.linear_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addGoesToTheCityPickerAndAddsTheChosenArea() throws Exception {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        HomepageActivity activity = start();
        // The search row starts CityPickerActivity instead of adding a city itself. The picker is
        // then built from that very intent, so whatever extras the home screen passes reach it.
        activity.findViewById(R.id.rel_search).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), next.getComponent().getClassName());

        CityPickerActivity picker = track(Robolectric.buildActivity(CityPickerActivity.class, next).setup()).get();
        ((EditText) picker.findViewById(R.id.citySearch)).setText("东城");
        RecyclerView found = picker.findViewById(R.id.cityList);
        // Search results load asynchronously, so the test waits until the list has at least one
        // item before clicking the first.
        idleUntil(() -> found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a result finishes the picker. The new area is added as the second and becomes
        // current, with the name, full name and longitude checked below.
        assertTrue(picker.isFinishing());
        assertEquals(2, AreaManager.getInstance().getAllAreas().size());
        assertEquals("北京东城区", AreaManager.getInstance().getCurrentArea().getAreaFullName());
        assertEquals("东城区", AreaManager.getInstance().getCurrentArea().getName());
        assertEquals(116.4188, AreaManager.getInstance().getCurrentArea().getLongitude(), 1e-6);
        // The drawer on the home screen has picked up the new city: locate row, two cities and the
        // add row.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.recycler_menu_city)).getAdapter().getItemCount());
    }

    @Test
    public void anEleventhCityIsRefused() {
        // Ten seeded cities reach the limit, so the search row shows a toast, starts no activity
        // and leaves the count at ten.
        for (int i = 0; i < 10; i++) {
            AreaManager.getInstance().addArea(area("城市" + i, "城市全称" + i, 30 + i, 110 + i));
        }
        HomepageActivity activity = start();
        activity.findViewById(R.id.rel_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多只能添加10个城市", latestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(10, AreaManager.getInstance().getAllAreas().size());
    }

    @Test
    public void aUriDeepLinkOpensAViewIntent() {
        // An intent_from of 1000 marks the intent as a deep link, and intent_extra carries JSON.
        // Type "uri" makes the screen start an ACTION_VIEW intent for the url.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("intent_from", 1000)
                .putExtra("intent_extra", "{\"type\":\"uri\",\"url\":\"https://m.weather.example/rain\"}");
        start(intent);
        // idleFor advances the paused looper's clock by 150 ms, so tasks posted with a delay up to
        // that long also run; idle() alone runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://m.weather.example/rain"), view.getData());
    }

    @Test
    public void anH5DeepLinkOpensThePageInWebActivity() {
        // Type "h5" opens the url in WebActivity instead; openedPage builds that screen and reads
        // the address its WebView loaded.
        start(new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("intent_from", 1000)
                .putExtra("intent_extra", "{\"type\":\"h5\",\"url\":\"https://m.weather.example/news\"}"));
        assertEquals("https://m.weather.example/news", openedPage());
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomepageActivity activity = start();
        // Back does not finish the activity directly; it shows a confirmation dialog, and only the
        // positive button finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheInterstitialOnceTheAdSdkIsUp() {
        // with an area the weather tab shows its page, not the location tip
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        // The first start has no initialised ad SDK, because startProcess clears it, and shows no
        // dialog. The second start after TTAdSdk.init shows the interstitial as a dialog.
        start();
        assertNull(ShadowDialog.getLatestDialog());
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("5000000").build());
        start();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
    }
}
