/*
 * Checks the day-weather screens, the current-conditions screen, the warning popup and two custom
 * views against the data WeatherServer returns for the same coordinates. Cities are followed
 * through CityLoadRepository before HomeActivity starts; cityPages and dayPage then find the shown
 * fragments, and showsDay waits for a day page to fill. It compares the page with JSON fetched
 * directly from the server with the city's lat and lng. The looper is paused, so nothing advances
 * unless a test idles or runs Host; the view tests measure, lay out and draw by hand and read
 * private fields by reflection.
 */
package com.evbenor.yztq.ui.weatherdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Host.idleUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.TimeUtils;
import com.evbenor.yztq.R;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.db.CityModel;
import com.evbenor.yztq.net.entry.HoursDataListItem;
import com.evbenor.yztq.net.entry.SunRiseSetInfo;
import com.evbenor.yztq.ui.detail.WeatherDetailActivity;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.evbenor.yztq.ui.home.WarningActivity;
import com.evbenor.yztq.ui.home.WeatherFragment;
import com.evbenor.yztq.widget.AirQualityView;
import com.evbenor.yztq.widget.SunRiseSetView;
import com.evbenor.yztq.widget.home.TwentyHoursView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.weather.core.data.repository.CityLoadRepository;
import host.Host;
import standin.WeatherServer;

/** The day tab, the 15-day screen, the weather detail, the air quality button and the warnings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailScreensTest {
    /**
     * The shared server instance; its warnings map persists between tests and is cleared in setup.
     */
    private WeatherServer server;

    @Before
    public void freshInstall() throws Exception {
        server = WeatherServer.shared();
        Host.freshInstall();
        // Cleared after the reset install, so only the warnings a test adds itself can pop up.
        server.warnings.clear();
    }

    @Test
    public void theDayTabShowsFifteenDaysOfTheShownCity() throws Exception {
        follow("北京", "北京");
        follow("广东", "广州");
        HomeActivity home = (HomeActivity) start(HomeActivity.class);
        List<WeatherFragment> cities = cityPages(2);
        // Switches home to its day tab, which shows the day pages of the city page in view.
        home.findViewById(R.id.home_radio_button_day).performClick();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // One tab for each of the 15 days; day page 0 must also be shown before its tab text and
        // content are read.
        idleUntil(() -> tabs.getTabCount() == 15 && dayPage(home, 0) != null);
        // Today's tab has the label and the date as MM/dd on two lines; tomorrow's has its own
        // label, and from the third tab on the first line is a weekday, here today + 2 ×
        // 86,400,000 ms.
        assertEquals("今天\n" + TimeUtils.millis2String(System.currentTimeMillis(), "MM/dd"), tabs.getTabAt(0).getText().toString());
        assertEquals("明天", tabs.getTabAt(1).getText().toString().split("\n")[0]);
        assertEquals(TimeUtils.getChineseWeek(System.currentTimeMillis() + 2 * 86400000L), tabs.getTabAt(2).getText().toString().split("\n")[0]);
        String first = showsDay(home, 0, cities.get(0));

        ((ViewPager) home.findViewById(R.id.weatherCityList)).setCurrentItem(1);
        // The wait ends only when day page 0 carries the second city's latitude, so the old page
        // is not read.
        idleUntil(() -> dayPage(home, 0) != null && cities.get(1).getLat().equals(dayPage(home, 0).requireArguments().getString("lat")));
        // The two cities' temperature texts differ, which shows the tab does not keep the first
        // city's data.
        assertNotEquals(first, showsDay(home, 0, cities.get(1)));
    }

    @Test
    public void aTappedDayOpensTheFifteenDayScreenAtThatDay() throws Exception {
        follow("四川", "成都");
        start(HomeActivity.class);
        WeatherFragment city = cityPages(1).get(0);
        RecyclerView fifteen = city.requireView().findViewById(R.id.fifteenDailyView);
        // Row 3 must be laid out before it can be clicked; that row is the fourth day.
        idleUntil(() -> fifteen.findViewHolderForAdapterPosition(3) != null);
        fifteen.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The new screen counts as ready only when the day page for position 3 is shown.
        idleUntil(() -> Host.top() instanceof DayWeatherDetailActivity && dayPage(Host.top(), 3) != null);
        Activity days = Host.top();
        ViewPager2 pager = days.findViewById(R.id.viewpager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(15, ((TabLayout) days.findViewById(R.id.tabLayout)).getTabCount());
        showsDay(days, 3, city);
        // Jumps to the last of the 15 days without animation, so only the page at 14 has to load.
        pager.setCurrentItem(14, false);
        idleUntil(() -> dayPage(days, 14) != null);
        showsDay(days, 14, city);

        // tomorrow's box on the city page opens the same screen at tomorrow
        days.finish();
        idleUntil(() -> Host.top() instanceof HomeActivity);
        city.requireView().findViewById(R.id.tomorrowView).performClick();
        idleUntil(() -> Host.top() instanceof DayWeatherDetailActivity);
        // The tomorrow box opens the day screen at index 1.
        assertEquals(1, ((ViewPager2) Host.top().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void theWeatherBlockOpensTheCurrentConditionsOfItsCity() throws Exception {
        follow("广东", "深圳");
        start(HomeActivity.class);
        WeatherFragment city = cityPages(1).get(0);
        city.requireView().findViewById(R.id.groupTopWeather).performClick();
        // The wait needs the humidity text to be longer than one character, as a value followed by
        // "%" is.
        idleUntil(() -> Host.top() instanceof WeatherDetailActivity
                && text(Host.top().getWindow().getDecorView(), R.id.detailHumidity).length() > 1);
        View detail = Host.top().getWindow().getDecorView();
        // The expected values come from the "now" object of the server's home detail for the same
        // coordinates.
        JsonObject now = results("/weather/get_weather_detail/home" + query(city.getLat(), city.getLng()))
                .getAsJsonObject().getAsJsonObject("now");
        // Each value is shown with its unit: humidity with "%", pressure with "hpa" and the felt
        // temperature with "°"; visibility is shown as sent.
        assertEquals(now.get("humidity").getAsString() + "%", text(detail, R.id.detailHumidity));
        assertEquals(now.get("pressure").getAsString() + "hpa", text(detail, R.id.detailPressure));
        assertEquals(now.get("feels_like").getAsString() + "°", text(detail, R.id.detailFeelsLike));
        assertEquals(now.get("visibily").getAsString(), text(detail, R.id.detailVisibility));
    }

    @Test
    public void theAirQualityButtonOpensTodaysAirQualityOfTheCity() throws Exception {
        follow("上海", "上海");
        start(HomeActivity.class);
        WeatherFragment city = cityPages(1).get(0);
        city.requireView().findViewById(R.id.airQualityDetailButton).performClick();
        // The air quality button opens the same day screen as a tapped day, at today's page 0.
        idleUntil(() -> Host.top() instanceof DayWeatherDetailActivity && dayPage(Host.top(), 0) != null);
        assertEquals(0, ((ViewPager2) Host.top().findViewById(R.id.viewpager)).getCurrentItem());
        showsDay(Host.top(), 0, city);
    }

    @Test
    public void aCityWithAWarningPopsItUpOnceAndItsButtonClosesIt() throws Exception {
        // Only Hangzhou has a warning, with its title and its details.
        server.warnings.put("杭州", new String[]{"大风蓝色预警", "杭州市气象台发布大风蓝色预警信号"});
        follow("浙江", "杭州");
        follow("北京", "北京");
        start(HomeActivity.class);
        cityPages(2);
        idleUntil(() -> !warnings().isEmpty());
        // Three more seconds let a second popup appear if either city would show one again, so the
        // count of one is meaningful.
        Host.run(Duration.ofSeconds(3));
        List<Dialog> shown = warnings();
        assertEquals(1, shown.size());
        Dialog popup = shown.get(0);
        assertTrue(popup.isShowing());
        // The popup shows the warning's title and details in their own views.
        assertEquals("大风蓝色预警", text(popup.getWindow().getDecorView(), R.id.popupWarningTitle));
        assertEquals("杭州市气象台发布大风蓝色预警信号", text(popup.getWindow().getDecorView(), R.id.popupWarningDetails));
        // The confirm button alone closes the popup; one looper run completes the dismiss.
        popup.findViewById(R.id.confirm).performClick();
        Host.run(Duration.ZERO);
        assertFalse(popup.isShowing());
    }

    @Test
    public void theWarningScreenShowsItsLayout() throws Exception {
        // Started alone, with no intent extras, the warning screen still shows its title.
        Activity warning = start(WarningActivity.class);
        assertTrue(warning.findViewById(R.id.title).isShown());
        warning.findViewById(R.id.back_view).performClick();
        // The back view finishes the screen.
        assertTrue(warning.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSunStandsOnItsArcAtTheTimeOfDay() throws Exception {
        Activity activity = start(WarningActivity.class);
        SunRiseSetView sun = new SunRiseSetView(activity, null);
        sun.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        sun.layout(0, 0, 600, 300);
        // The private float array position holds the sun's point; its first value is read as the x
        // coordinate.
        Field at = SunRiseSetView.class.getDeclaredField("position");
        at.setAccessible(true);
        float[] position = (float[]) at.get(sun);
        // After layout and before any data, the x is the start of the arc: 300 + r·cos(-165°),
        // which the radius below solves for.
        float rise = position[0];
        // a day from 00:00 to 23:59: the sun has gone the part of the arc that the time of day is
        sun.setWeatherInfo(new SunRiseSetInfo("00:00", "23:59", TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd")));
        // Four seconds of looper time let the sun's move along the arc finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Calendar now = Calendar.getInstance();
        // Minutes since midnight over 1440: at 18:00 that is 1080 / 1440 = 0.75.
        float dayPart = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / (24 * 60f);
        // the arc runs from -165° to -15° about the middle of the view
        double radius = (300 - rise) / Math.cos(Math.toRadians(15));
        // The angle runs -165° + 150° × dayPart: at 0.75 that is -52.5°, so x ≈ 300 + 207 × 0.609
        // ≈ 426 for that radius; 15 px of slack is allowed.
        assertEquals(300 + radius * Math.cos(Math.toRadians(-165 + 150 * dayPart)), position[0], 15);
    }

    @Test
    public void theSunArcOfWrappedHeightIsHalfAsHighAsItIsWide() throws Exception {
        // Any activity serves as the view's context; WarningActivity is started only for that.
        SunRiseSetView sun = new SunRiseSetView(start(WarningActivity.class), null);
        sun.setPadding(0, 20, 0, 20);
        sun.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        // With a width of 600 and a height limit of 1000, the arc is 300 high plus 20 + 20 of
        // padding, giving 340.
        assertEquals(300 + 40, sun.getMeasuredHeight());
    }

    @Test
    public void anHourlyRowOfOneHourIsDrawn() throws Exception {
        TwentyHoursView hours = new TwentyHoursView(start(WarningActivity.class), null);
        // A single hourly item is the smallest list the view must handle.
        hours.setData(Collections.singletonList(new HoursDataListItem(0, 20.0, "晴", "08:00")));
        hours.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        hours.layout(0, 0, 600, 300);
        // Drawing into a 600×300 bitmap must complete with the one item, leaving exactly one child
        // view.
        hours.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(1, hours.getChildCount());
    }

    /** Waits for the day page at the position to show the server's weather for the city; returns its temperatures. */
    private String showsDay(Activity activity, int position, WeatherFragment city) throws Exception {
        Fragment page = dayPage(activity, position);
        assertEquals(city.getLat(), page.requireArguments().getString("lat"));
        View view = page.requireView();
        idleUntil(() -> text(view, R.id.dayDegreeArea).length() > 2 && aqi(view) != null);
        String q = query(city.getLat(), city.getLng());
        // start is the pager position and days=1, so the server returns just the day the page
        // shows, as the first array element.
        JsonObject day = results("/weather/get_daily/bydate" + q + "&start=" + position + "&days=1").getAsJsonArray().get(0).getAsJsonObject();
        // The range is shown as low~high°, for example "18~26°".
        assertEquals(day.get("low").getAsString() + "~" + day.get("high").getAsString() + "°", text(view, R.id.dayDegreeArea));
        assertEquals(day.get("text_day").getAsString(), text(view, R.id.dayTextDay));
        // The day page always has 24 hourly rows, whatever the day.
        assertEquals(24, ((RecyclerView) view.findViewById(R.id.dayTwentyHours)).getAdapter().getItemCount());
        assertEquals(results("/weather/get_air_quality/air_quality" + q).getAsJsonObject().get("aqi").getAsInt(), (int) aqi(view));
        // The temperature text is returned so callers can compare two cities' pages.
        return text(view, R.id.dayDegreeArea);
    }

    /** The shown page of the day pager at the position (home's day tab or the 15-day screen). */
    private static Fragment dayPage(Activity activity, int position) {
        // Matches by class name suffix, a view attached to a window and the position argument, so
        // pages kept off screen by the pager are skipped; returns null until the page is shown.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().endsWith("DayWeatherDetailFragment") && f.getView() != null && f.getView().isAttachedToWindow()
                    && f.requireArguments().getInt("position") == position) {
                return f;
            }
        }
        return null;
    }

    /**
     * Reads the private aqi field of the page's AirQualityView; zero is returned as null, which
     * the wait in showsDay treats as not yet loaded.
     */
    private static Integer aqi(View page) {
        try {
            Field f = AirQualityView.class.getDeclaredField("aqi");
            f.setAccessible(true);
            int v = (int) f.get(page.findViewById(R.id.airQualityView));
            return v == 0 ? null : v;
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test rather than reading as unloaded.
            throw new AssertionError(e);
        }
    }

    /** The city pages of the newest home screen, once there are as many as given. */
    private static List<WeatherFragment> cityPages(int count) throws Exception {
        // Each poll clears and rebuilds the list, so a partly built screen is never returned.
        List<WeatherFragment> pages = new ArrayList<>();
        idleUntil(() -> {
            pages.clear();
            // Scans Host.stack from newest to oldest and stops at the first HomeActivity that
            // yields any pages, so an older home screen behind it is not mixed in.
            for (int i = Host.stack.size() - 1; i >= 0 && pages.isEmpty(); i--) {
                if (Host.stack.get(i).get() instanceof HomeActivity) {
                    for (Fragment f : ((HomeActivity) Host.stack.get(i).get()).getSupportFragmentManager().getFragments()) {
                        // Only fragments with a created view count as pages.
                        if (f instanceof WeatherFragment && f.getView() != null) pages.add((WeatherFragment) f);
                    }
                }
            }
            // The wait ends when exactly the given number of pages exist, not at least that many.
            return pages.size() == count;
        });
        return pages;
    }

    /** The warning popups that have been shown. */
    private static List<Dialog> warnings() {
        // Shown dialogs include every popup since the test began, dismissed or not; a warning
        // popup is told apart by its title view.
        List<Dialog> found = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.popupWarningTitle) != null) found.add(d);
        }
        return found;
    }

    private static Activity start(Class<? extends Activity> type) throws Exception {
        // Launches with no clock time passing; callers wait for what they need themselves.
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), type), Duration.ZERO);
    }

    private static String query(String lat, String lng) {
        // Builds the query as is, with no URL encoding of the coordinates.
        return "?lat=" + lat + "&lng=" + lng;
    }

    private void follow(String province, String city) {
        CityDatabase db = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The city name fills both the city and the third field of the model, and the city is
        // added to the same database the app reads.
        new CityLoadRepository(db.cityDao(), db.attentionCityDao()).addAttentionCity(new CityModel(province, city, city, 0, null), 0);
    }

    private com.google.gson.JsonElement results(String pathAndQuery) throws Exception {
        // Fetches straight from the server URL and parses the reply as UTF-8; try-with-resources
        // closes the stream even when parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            // Only the "results" member of the reply's top object is returned, as a JSON element
            // the caller reads as an object or array.
            return JsonParser.parseReader(in).getAsJsonObject().get("results");
        }
    }

    private static String text(View view, int id) {
        // Casts to TextView, so the id must belong to a text view in that tree.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

}
