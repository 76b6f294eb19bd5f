/*
 * Drives the home activity's bottom navigation under Robolectric and checks what each tab shows:
 * the weather pager with one page per saved area, the fifteen-day list, the air-quality cards and
 * the calendar card. Each test first fills the AreaManager singleton, then calls start(), switches
 * tabs with tab(), and waits with idleUntil for data fetched from the test server before comparing
 * the screen with values computed from that same server's helpers. The superclass supplies track,
 * area, idleUntil, latestToast and server. layout() gives RecyclerViews a real size so their rows
 * exist to be read or clicked.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorromex.weather.module.aqi.AqiTabFragment;
import com.dorromex.weather.module.fifteen.FifteenTabFragment;
import com.dorromex.weather.module.weather.WeatherPageFragment;
import com.dorromex.weather.module.weather.WeatherTabFragment;
import com.evbenor.yztq.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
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
import java.time.LocalDateTime;
import java.util.List;

import app.area.manager.AreaManager;
import app.calendar.core.feature.settings.constellation.ConstellationManager;
import lib.app.weather.module.area.data.entity.AreaEntity;
import standin.CalendarApiHandler;
import standin.OtherVersionApi;
import standin.WeatherServer;

/**
 * With a paused main looper, posted work runs only when a test idles the looper, so every step
 * that changes the UI is followed by an idle call or by idleUntil.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TabsTest extends OtherVersionTest {

    /**
     * setup() drives the activity through create, start and resume, and the controller goes to the
     * superclass's track(). The single idle then runs the work posted during startup, such as
     * fragment commits, before any tab is looked up.
     */
    private HomepageActivity start() {
        HomepageActivity activity = track(Robolectric.buildActivity(HomepageActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Selecting the item only posts the tab switch, so the looper is idled before the scan. The
     * scan returns the first added fragment of the requested type. When none matches it throws an
     * AssertionError naming the type, so the test fails instead of getting null.
     */
    private static <F extends Fragment> F tab(HomepageActivity activity, int item, Class<F> type) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation_main)).setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * requireView throws IllegalStateException while the fragment has no view, so this is called
     * only after the tab or page has been shown; the cast assumes the id belongs to a TextView.
     */
    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** The weather now on the main program's page inside a weather page. */
    private static String weatherText(Fragment page) {
        List<Fragment> inner = page.getChildFragmentManager().getFragments();
        // Gives "" instead of throwing while the page has no child fragment or that child has no
        // view yet. This lets idleUntil poll the page from the moment it is instantiated.
        return inner.isEmpty() || inner.get(0).getView() == null ? "" : text(inner.get(0), R.id.descriptionText);
    }

    /**
     * Measures and lays the view out at exactly 1080×1920, so a RecyclerView binds its visible
     * rows. Without this, findViewHolderForAdapterPosition returns null in the headless test, and
     * the click or read that follows throws NullPointerException.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void weatherTabHasAPagePerAreaAndFollowsTheDrawer() throws Exception {
        // The two areas are added Beijing first, then Guangzhou. That order fixes the pager
        // positions checked below: 0 for Beijing and 1 for Guangzhou.
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        AreaManager.getInstance().addArea(area("广州", "广东省广州市", 23.1291, 113.2644));
        HomepageActivity activity = start();
        WeatherTabFragment tab = tab(activity, R.id.tab_id_home, WeatherTabFragment.class);
        ViewPager pager = tab.requireView().findViewById(R.id.pager_weather);
        assertEquals(2, pager.getAdapter().getCount());
        // each page is the main program's weather page of its area
        int hour = LocalDateTime.now().getHour();
        for (int i = 0; i < 2; i++) {
            // Asks the pager's adapter for the fragment at position i. The cast assumes every page
            // is a WeatherPageFragment, whose getArea gives the area the page was built for.
            WeatherPageFragment page = (WeatherPageFragment) pager.getAdapter().instantiateItem(pager, i);
            AreaEntity area = page.getArea();
            assertEquals(i == 0 ? "北京市" : "广东省广州市", area.getAreaFullName());
            idleUntil(() -> !weatherText(page).isEmpty());
            // The expected text comes from the city the server matches to the area's own latitude
            // and longitude. The check therefore follows the server's matching rather than the
            // area's name.
            String[] city = server.nearest(area.getLatitude(), area.getLongitude());
            assertEquals(WeatherServer.TEXTS[WeatherServer.kind(city, LocalDate.now(), 10 + hour)], weatherText(page));
        }
        // the last added area is the current one, and its page is shown
        assertEquals(1, pager.getCurrentItem());
        // The title shows the short name ("广州") while the area's full name is "广东省广州市". Both come
        // from the same area built above.
        assertEquals("广州", text(tab, R.id.tv_weather_city));
        // no located area: pages are shown and locating runs quietly
        assertEquals("无定位权限", latestToast());

        RecyclerView drawer = activity.findViewById(R.id.recycler_menu_city);
        layout(drawer);
        // As the asserts show, clicking the drawer's adapter row 1 brings the pager to page 0
        // (Beijing). Drawer rows and pager pages therefore are not in the same order.
        drawer.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("北京", text(tab, R.id.tv_weather_city));

        // swiping selects the page's area
        pager.setCurrentItem(1);
        // No idle comes between the swipe and the check, so the current area must change
        // synchronously when the page changes.
        assertEquals("广东省广州市", AreaManager.getInstance().getCurrentArea().getAreaFullName());
    }

    @Test
    public void withNoAreaTheWeatherTabLocatesAndShowsTheTip() {
        // Here no area is added and no permission is granted, so the pager has no pages at all.
        HomepageActivity activity = start();
        WeatherTabFragment tab = tab(activity, R.id.tab_id_home, WeatherTabFragment.class);
        assertEquals(0, ((ViewPager) tab.requireView().findViewById(R.id.pager_weather)).getAdapter().getCount());
        // The tip is the most recent dialog, and its positive button reads "重新定位".
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("重新定位", tip.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void whenLocatingFailsWithNoAreaTheCityTipIsShown() {
        // Granting both location permissions lets the app actually request a fix. Robolectric
        // delivers no location, so the request can only end through its timeout.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        start();
        // no fix: the location SDK gives up after 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("选择城市", tip.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void aWeatherPageShowsTheRainOfItsArea() throws Exception {
        AreaManager.getInstance().addArea(area("上海", "上海市", 31.2304, 121.4737));
        HomepageActivity activity = start();
        WeatherTabFragment tab = tab(activity, R.id.tab_id_home, WeatherTabFragment.class);
        ViewPager pager = tab.requireView().findViewById(R.id.pager_weather);
        // Page 0 is the only page, the Shanghai one, taken from the adapter as in the first test.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        idleUntil(() -> !text(page, R.id.tv_weather_rain).isEmpty());
        // The expected rain line is computed by the server helper for the nearest city at the
        // current time, so it matches what the server returned to the page.
        assertEquals(OtherVersionApi.rain(server.nearest(31.2304, 121.4737), LocalDateTime.now()), text(page, R.id.tv_weather_rain));
        // The server's request log must hold the rain path followed by the area's full name, which
        // shows the request is made by area name.
        assertTrue(server.otherVersionApi.requests.contains("/api/weather/rain 上海市"));
    }

    @Test
    public void fifteenTabListsFifteenDaysOfTheCurrentArea() throws Exception {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        AreaManager.getInstance().addArea(area("广州", "广东省广州市", 23.1291, 113.2644));
        // The fifteen-day tab follows the current area, and the current area is the last one
        // added, Guangzhou, as the city title check confirms.
        FifteenTabFragment fifteen = tab(start(), R.id.tab_id_fifteen, FifteenTabFragment.class);
        RecyclerView days = fifteen.requireView().findViewById(R.id.fifteen_daily_view);
        idleUntil(() -> days.getAdapter().getItemCount() > 0);
        assertEquals(15, days.getAdapter().getItemCount());
        assertEquals("广州", text(fifteen, R.id.tv_fifteen_city));
        layout(days);
        String[] guangzhou = server.nearest(23.1291, 113.2644);
        // Only the first two rows are checked; after layout() they are bound at any row height the
        // 1920-pixel list allows.
        for (int i = 0; i < 2; i++) {
            LocalDate date = LocalDate.now().plusDays(i);
            View row = days.findViewHolderForAdapterPosition(i).itemView;
            // The date is zero-padded month/day. For example, 3 March gives "03/03", and i = 1
            // moves to the next day, across a month end when needed.
            assertEquals(String.format("%02d/%02d", date.getMonthValue(), date.getDayOfMonth()),
                    ((TextView) row.findViewById(R.id.dailyDate)).getText().toString());
            assertEquals(WeatherServer.TEXTS[WeatherServer.kind(guangzhou, date, 11)],
                    ((TextView) row.findViewById(R.id.tvDayText)).getText().toString());
        }
        // The progress view must be hidden once the list has loaded.
        assertEquals(View.GONE, fifteen.requireView().findViewById(R.id.progress_fifteen).getVisibility());
    }

    @Test
    public void aqiTabShowsTheIndexAndCardsThenTheStoredValueWhenTheServerFails() throws Exception {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        AqiTabFragment aqi = tab(start(), R.id.tab_id_aqi, AqiTabFragment.class);
        idleUntil(() -> !text(aqi, R.id.tv_aqi_index).isEmpty());
        // The expected JSON is built by the server helper for Beijing's nearest city at the
        // current time. Its aqiInfo object supplies the index and the quality words.
        JsonObject expected = server.otherVersionApi.aqi(server.nearest(39.9042, 116.4074), LocalDateTime.now());
        String index = expected.getAsJsonObject("aqiInfo").get("aqi").getAsString();
        assertEquals(index, text(aqi, R.id.tv_aqi_index));
        RecyclerView cards = aqi.requireView().findViewById(R.id.recycler_aqi);
        // index, advice, hours, ad, days, ad, rank, stations
        assertEquals(8, cards.getAdapter().getItemCount());
        layout(cards);
        // The first card's body joins "AQI", the index and the quality with single spaces. For
        // example, index "57" with quality "良" gives "AQI 57 良".
        assertEquals("AQI " + index + " " + expected.getAsJsonObject("aqiInfo").get("quality").getAsString(),
                ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_aqi_card_body)).getText().toString());
        assertEquals(View.GONE, aqi.requireView().findViewById(R.id.tv_aqi_error).getVisibility());

        // the next visit, with the server failing: the stored index, and the error view
        server.failCode = 5;
        // This second start is a new activity while the server fails. The index is asserted before
        // any idle, so it must come from what the first visit stored; only the error view waits
        // for the failed request.
        AqiTabFragment again = tab(start(), R.id.tab_id_aqi, AqiTabFragment.class);
        assertEquals(index, text(again, R.id.tv_aqi_index));
        idleUntil(() -> again.requireView().findViewById(R.id.tv_aqi_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void calendarTabShowsTheDayTheFortuneAndTheHolidaysAndChangesTheSign() throws Exception {
        AreaManager.getInstance().addArea(area("北京", "北京市", 39.9042, 116.4074));
        // The sign is set before the activity starts, so the calendar card's first render already
        // uses "leo".
        ConstellationManager.getInstance().setConstellation("leo");
        CalendarTabFragment calendar = tab(start(), R.id.tab_id_calendar, CalendarTabFragment.class);
        // The wait needs all four parts at once. A newline after the sign's name and dates means
        // the fortune summary has arrived, and the weather and holiday lines must both be
        // non-empty.
        idleUntil(() -> text(calendar, R.id.tv_calendar_constellation).startsWith("狮子座 ")
                && text(calendar, R.id.tv_calendar_constellation).contains("\n")
                && !text(calendar, R.id.tv_calendar_weather).isEmpty() && !text(calendar, R.id.tv_calendar_holidays).isEmpty());
        String[] beijing = server.nearest(39.9042, 116.4074);
        LocalDate today = LocalDate.now();
        // The weather line is the description, a space, the low, "~", the high and "°". For
        // example, a low of 3 and a high of 12 give "… 3~12°".
        assertEquals(WeatherServer.TEXTS[WeatherServer.kind(beijing, today, 11)] + " " + WeatherServer.low(beijing, today)
                + "~" + WeatherServer.high(beijing, today) + "°", text(calendar, R.id.tv_calendar_weather));
        assertEquals("狮子座 7.23-8.22\n" + CalendarApiHandler.fortune("leo").get("summary").getAsString(),
                text(calendar, R.id.tv_calendar_constellation));
        // The first entry of the server's holiday list for today must open the holiday line, as
        // its name and date joined by a space.
        JsonObject next = server.calendarApi.holidays(today).get(0).getAsJsonObject();
        assertTrue(text(calendar, R.id.tv_calendar_holidays).startsWith(
                next.get("name").getAsString() + " " + next.get("date").getAsString()));

        // Clicking the sign line opens a dialog whose selector list is then laid out, so its rows
        // can be clicked.
        calendar.requireView().findViewById(R.id.tv_calendar_constellation).performClick();
        RecyclerView signs = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_constellation_selector);
        layout(signs);
        // the fifth sign of the zodiac
        signs.findViewHolderForAdapterPosition(4).itemView.performClick();
        // The chosen sign is stored as soon as the row is clicked, with no idle; only the fortune
        // text waits for the server.
        assertEquals("taurus", ConstellationManager.getInstance().getConstellation());
        idleUntil(() -> text(calendar, R.id.tv_calendar_constellation).equals(
                "金牛座 4.20-5.20\n" + CalendarApiHandler.fortune("taurus").get("summary").getAsString()));
    }
}
