/*
 * Drives the home screen's city weather pages under Robolectric with a paused main looper, against
 * the shared WeatherServer whose public switches (failCode, down, weatherNow, adConfig) each test
 * sets to shape the answers. A test follows cities through CityLoadRepository, launches
 * HomeActivity or SplashActivity through Host.launch, then waits with idleUntil until the
 * WeatherFragment pages have views and data. What the views show is compared with what results()
 * fetches straight from the same server for the page's own coordinates and name. Pulls are real
 * touch sequences sent to the activity, and network loss is set on the ConnectivityManager shadow.
 */
package com.evbenor.yztq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Host.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPUtils;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.db.CityModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.weather.core.data.repository.CityLoadRepository;
import f.b.a.f.WeatherIconMapper;
import host.Host;
import standin.WeatherServer;

/** The home screen's city pages, from the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityPageTest {
    /**
     * One server instance shared by every test, so anything a test changes on it outlives that
     * test unless reset here or in a finally block.
     */
    private WeatherServer server;

    /**
     * Clears the error code and outage an earlier test may have left on the shared server before
     * Host.freshInstall runs, so every test starts with a server that answers.
     */
    @Before
    public void freshInstall() throws Exception {
        server = WeatherServer.shared();
        server.failCode = 0;
        server.down = false;
        Host.freshInstall();
    }

    @Test
    public void aFollowedCityPageShowsTheServersWeatherForItsPlace() throws Exception {
        // Two followed cities give two pages, so pages(2) below waits until both fragments have
        // their views.
        follow("北京", "北京");
        follow("广东", "广州");
        start(HomeActivity.class);
        List<WeatherFragment> pages = pages(2);
        List<String> temperatures = new ArrayList<>();
        for (WeatherFragment page : pages) {
            // Waits for both the detail text and the suggestion list, because they come from two
            // different server paths and either one may arrive later.
            idleUntil(() -> text(page, R.id.temperatureText).length() > 0 && adapter(page, R.id.suggestionView).getItemCount() > 0);
            // Asks the server again with the page's own lat, lng and location name, so the
            // expected values are for exactly the place this page loaded.
            JsonObject detail = results(page, "/weather/get_weather_detail/home").getAsJsonObject();
            JsonObject now = detail.getAsJsonObject("now");
            assertEquals(now.get("temperature").getAsString(), text(page, R.id.temperatureText));
            assertEquals(now.get("text").getAsString(), text(page, R.id.descriptionText));
            assertEquals(now.get("airQuality").getAsString(), text(page, R.id.airQualityLabel));
            // The label reads the now object's "airQuality" field and the icon reads its
            // "air_quality" field; the icon is checked by the resource id the shadow drawable was
            // created from.
            assertEquals(WeatherIconMapper.INSTANCE.getAirQualityIcon(now.get("air_quality").getAsString()),
                    shadowOf(((ImageView) page.requireView().findViewById(R.id.airQualityIcon)).getDrawable()).getCreatedFromResId());
            assertNotNull(((ImageView) page.requireView().findViewById(R.id.conditionIcon)).getDrawable());
            // Entry 1 of weather_list is the one shown in the row labelled as tomorrow.
            JsonObject tomorrow = detail.getAsJsonArray("weather_list").get(1).getAsJsonObject();
            View tomorrowView = page.requireView().findViewById(R.id.tomorrowView);
            assertEquals("明天", ((TextView) tomorrowView.findViewById(R.id.weather_today)).getText().toString());
            // The range is built as low, "~", high and a degree sign, so a low of 3 and a high of
            // 9 must read "3~9°".
            assertEquals(tomorrow.get("low").getAsString() + "~" + tomorrow.get("high").getAsString() + "°",
                    ((TextView) tomorrowView.findViewById(R.id.weather_weather_today_temperature)).getText().toString());
            // Fixed counts: 24 hourly entries and 15 daily entries, not taken from the server's
            // answer.
            assertEquals(24, adapter(page, R.id.twentyHoursView).getItemCount());
            assertEquals(15, adapter(page, R.id.fifteenDailyView).getItemCount());
            assertEquals(results(page, "/weather/getSuggestion/suggestion").getAsJsonArray().size(),
                    adapter(page, R.id.suggestionView).getItemCount());
            // the second page's header keeps its whole height, the suggestions below the 15 days too
            assertTrue(page.requireView().findViewById(R.id.suggestionView).getHeight() > 0);
            // Keeps today's range text from each page, so the last assert can tell the two cities
            // apart.
            temperatures.add(((TextView) page.requireView().findViewById(R.id.todayView)
                    .findViewById(R.id.weather_weather_today_temperature)).getText().toString());
        }
        // Beijing's December is colder than Guangzhou's
        assertNotEquals(temperatures.get(0), temperatures.get(1));
    }

    @Test
    public void citiesWhoseWeatherDiffersGetTheirOwnPageBackgrounds() throws Exception {
        // Sets each city's current condition on the server so the two pages must get different
        // backgrounds; cleared in finally because the server is shared.
        server.weatherNow.put("北京", 0); // 晴
        server.weatherNow.put("广州", 3); // 小雨
        try {
            follow("北京", "北京");
            follow("广东", "广州");
            start(HomeActivity.class);
            for (WeatherFragment page : pages(2)) {
                idleUntil(() -> text(page, R.id.temperatureText).length() > 0);
                // The page is matched by the start of its location name rather than by its
                // position in the list, so the Beijing page must use w_bg_clear_day and the
                // Guangzhou page w_bg_light_rain_day.
                assertEquals(page.getLocationName().startsWith("北京") ? R.mipmap.w_bg_clear_day : R.mipmap.w_bg_light_rain_day,
                        page.getPageColorRes(null));
            }
        } finally {
            server.weatherNow.clear();
        }
    }

    @Test
    public void aPullAsksAgainAndShowsTheNewAnswer() throws Exception {
        follow("浙江", "杭州");
        // The server is out of reach before launch, so the first load fails and the page must show
        // its notice with an empty temperature.
        server.down = true;
        start(HomeActivity.class);
        WeatherFragment page = pages(1).get(0);
        View notice = page.requireView().findViewById(R.id.noNetworkView);
        idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("", text(page, R.id.temperatureText));

        // The server is back before the pull, so the second request succeeds.
        server.down = false;
        pull(page);
        idleUntil(() -> text(page, R.id.temperatureText).length() > 0);
        // A successful answer must hide the notice that the failure showed.
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(results(page, "/weather/get_weather_detail/home").getAsJsonObject()
                .getAsJsonObject("now").get("text").getAsString(), text(page, R.id.descriptionText));
    }

    @Test
    public void aPullsSuccessFindsTheNewAnswerInTheViewModel() throws Exception {
        server.weatherNow.put("杭州", 0); // 晴
        try {
            follow("浙江", "杭州");
            start(HomeActivity.class);
            WeatherFragment page = pages(1).get(0);
            idleUntil(() -> text(page, R.id.temperatureText).length() > 0);
            // The observer is added only after the first load is done, so it records only later
            // request-state changes.
            WeatherViewModel model = page.getWeatherViewModel();
            List<String> atSuccess = new ArrayList<>();
            // Each notification records the detail data's condition text as it stands at that
            // moment, to show the detail is already updated when the state changes.
            model.getRequestState().observe(page.getViewLifecycleOwner(), state -> atSuccess.add(model.getDetailData().getValue().getNow().getText()));
            // LiveData hands its current value to a new active observer at once, so the entry
            // recorded while registering is dropped here.
            atSuccess.clear();
            server.weatherNow.put("杭州", 3); // 小雨
            pull(page);
            // The first notification after the pull must already see the new condition, with
            // exactly one entry recorded.
            idleUntil(() -> !atSuccess.isEmpty());
            assertEquals(List.of("小雨"), atSuccess);
        } finally {
            server.weatherNow.clear();
        }
    }

    @Test
    public void offlineAPullShowsTheLastAnswerFromTheCache() throws Exception {
        follow("浙江", "杭州");
        start(HomeActivity.class);
        WeatherFragment page = pages(1).get(0);
        idleUntil(() -> text(page, R.id.temperatureText).length() > 0);
        // The network drops only after the first answer has arrived, so the pull happens while a
        // loaded answer is already on the page.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        pull(page);
        // The indicator must be spinning right after the gesture, which proves the drag reached
        // the refresh layout.
        assertTrue(refresh(page).isRefreshing());
        idleUntil(() -> !refresh(page).isRefreshing());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.noNetworkView).getVisibility());
    }

    @Test
    public void withoutNetworkTheRetryLoadsThePageOnceTheNetworkIsBack() throws Exception {
        follow("浙江", "杭州");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the connected network info so the retry below can restore it.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity home = start(HomeActivity.class);
        // With no network at launch, the notice is found on the activity itself, since no city
        // page exists yet.
        assertEquals(View.VISIBLE, home.findViewById(R.id.noNetworkView).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        // The network comes back before the retry is tapped, so the retry goes on to create the
        // page.
        home.findViewById(R.id.comm_network_error_refresh).performClick();
        idleUntil(() -> !pagesShown().isEmpty());
        WeatherFragment page = pages(1).get(0);
        idleUntil(() -> text(page, R.id.temperatureText).length() > 0);
        // Checked on whichever activity is now on top.
        assertEquals(View.GONE, Host.top().findViewById(R.id.noNetworkView).getVisibility());
    }

    @Test
    public void theAdConfigIsFetchedAtStartIntoTheSettings() throws Exception {
        // The config lacks "splash2" and a second dialog entry, so the settings for those must
        // hold -2000 and an empty string, as the asserts below check.
        server.adConfig = WeatherServer.json("{\"splash\":{\"id\":10000,\"posids\":[\"887\"]},"
                + "\"splash1\":{\"id\":10002,\"posids\":[\"901\"]},\"dialog\":{\"id\":10001,\"posids\":[\"d1\"]},"
                + "\"banner\":{\"id\":10002,\"posids\":[\"b1\",\"b2\"],\"width\":600,\"height\":90},"
                + "\"feed\":{\"id\":10003,\"posids\":[\"f1\"],\"pos_interval\":4,\"start_pos\":1}}");
        try {
            start(SplashActivity.class);
            // The settings' "network" key reading "1" is the point the test waits for before it
            // reads the stored values.
            idleUntil(() -> "1".equals(SPUtils.getInstance().getString("network")));
        } finally {
            server.adConfig = new JsonObject();
        }
        SPUtils sp = SPUtils.getInstance();
        assertEquals(10000, sp.getInt("splash"));
        assertEquals("887", sp.getString("splash_pos_id"));
        assertEquals(10002, sp.getInt("splash1"));
        assertEquals(-2000, sp.getInt("splash2"));
        assertEquals("", sp.getString("splash_pos_id2"));
        assertEquals(10001, sp.getInt("dialog"));
        assertEquals("d1", sp.getString("dialog_pos_id"));
        assertEquals(-2000, sp.getInt("dialog1"));
        assertEquals(10002, sp.getInt("banner"));
        // The two-id banner list is stored as JSON array text, while the single feed id is stored
        // as a plain string.
        assertEquals("[\"b1\",\"b2\"]", sp.getString("banner_pos_ids"));
        assertEquals(600, sp.getInt("banner_width"));
        assertEquals(90, sp.getInt("banner_height"));
        assertEquals(10003, sp.getInt("feed"));
        assertEquals("f1", sp.getString("feed_pos_ids"));
        assertEquals(4, sp.getInt("pos_interval"));
        // The config's start_pos is stored under the key fade_start_pos.
        assertEquals(1, sp.getInt("fade_start_pos"));
    }

    @Test
    public void theFirstRunGuideShowsOnce() throws Exception {
        follow("浙江", "杭州");
        start(HomeActivity.class);
        WeatherFragment page = pages(1).get(0);
        // On the first run the guide strip at the bottom shows at once.
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.banner_bottom_linear).getVisibility());
        // eight seconds after the page came, the content the guide held back loads ("1" -> "2")
        idleUntil(() -> "2".equals(SPUtils.getInstance().getString("FIRST_START")));

        // A second launch reads FIRST_START as "2" and must not show the guide again.
        start(HomeActivity.class);
        WeatherFragment again = pages(1).get(0);
        // A different fragment proves pages() took the page of the newer home screen and not the
        // first one.
        assertNotEquals(page, again);
        assertEquals(View.GONE, again.requireView().findViewById(R.id.banner_bottom_linear).getVisibility());
        assertEquals("2", SPUtils.getInstance().getString("FIRST_START"));
    }

    @Test
    public void aServerErrorLeavesThePageInItsErrorState() throws Exception {
        follow("浙江", "杭州");
        // Every request gets a 500, so the page ends in the same notice state as an outage.
        server.failCode = 500;
        start(HomeActivity.class);
        WeatherFragment page = pages(1).get(0);
        View notice = page.requireView().findViewById(R.id.noNetworkView);
        idleUntil(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("", text(page, R.id.temperatureText));

        // out of reach: a pull gets no answer at all
        server.failCode = 0;
        // No answer at all this time, unlike the 500 before.
        server.down = true;
        pull(page);
        assertTrue(refresh(page).isRefreshing());
        idleUntil(() -> !refresh(page).isRefreshing());
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("", text(page, R.id.temperatureText));
        // A failed pull must leave the screen open.
        assertFalse(Host.top().isFinishing());
    }

    // ---- helpers ----

    private void follow(String province, String city) {
        // The city name fills both city fields of the CityModel.
        CityDatabase db = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        new CityLoadRepository(db.cityDao(), db.attentionCityDao()).addAttentionCity(new CityModel(province, city, city, 0, null), 0);
    }

    private Activity start(Class<? extends Activity> type) throws Exception {
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), type), Duration.ZERO);
    }

    /** The city pages that have their views, on the newest home screen. */
    private static List<WeatherFragment> pagesShown() {
        // Searches the activity stack from newest to oldest and stops at the first HomeActivity,
        // so older home screens are never counted.
        List<WeatherFragment> pages = new ArrayList<>();
        for (int i = Host.stack.size() - 1; i >= 0; i--) {
            if (Host.stack.get(i).get() instanceof HomeActivity) {
                for (Object f : ((HomeActivity) Host.stack.get(i).get()).getSupportFragmentManager().getFragments()) {
                    // Only fragments whose views exist count, so a page still being created is not
                    // returned.
                    if (f instanceof WeatherFragment && ((WeatherFragment) f).getView() != null) pages.add((WeatherFragment) f);
                }
                break;
            }
        }
        return pages;
    }

    private List<WeatherFragment> pages(int count) throws Exception {
        // Waits until exactly count pages have views, then builds a new list of them.
        idleUntil(() -> pagesShown().size() == count);
        return pagesShown();
    }

    private static String text(WeatherFragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    private static RecyclerView.Adapter<?> adapter(WeatherFragment page, int id) {
        return ((RecyclerView) page.requireView().findViewById(id)).getAdapter();
    }

    /** What the server answers for the page's place. */
    private com.google.gson.JsonElement results(WeatherFragment page, String path) throws Exception {
        // The location name is URL-encoded as UTF-8 because the city names are Chinese, and the
        // query matches the page's own lat and lng.
        URL url = new URL(server.url() + path + "?lat=" + page.getLat() + "&lng=" + page.getLng()
                + "&location=" + URLEncoder.encode(page.getLocationName(), StandardCharsets.UTF_8));
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            // Returns only the "results" member of the top-level JSON object.
            return JsonParser.parseReader(in).getAsJsonObject().get("results");
        }
    }

    /** The platform's pull-to-refresh that the page's SmartRefreshLayout hands the gesture to. */
    private static SwipeRefreshLayout refresh(WeatherFragment page) {
        // The SwipeRefreshLayout is taken to be the first child of the smartRefresh view.
        return (SwipeRefreshLayout) ((ViewGroup) page.requireView().findViewById(R.id.smartRefresh)).getChildAt(0);
    }

    /** The user's finger pulls the page's content down. */
    private static void pull(WeatherFragment page) {
        // The drag starts inside the refresh layout so the layout under the finger gets the
        // gesture.
        View content = refresh(page);
        int[] at = new int[2];
        content.getLocationInWindow(at);
        // Starts at the horizontal centre, 100 px below the layout's top in window coordinates.
        float x = at[0] + content.getWidth() / 2f;
        float y = at[1] + 100;
        long down = SystemClock.uptimeMillis();
        Activity activity = page.requireActivity();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 30 px, 16 ms apart, pull the finger 600 px down over 320 ms.
        for (int i = 1; i <= 20; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        // Released at 400 ms and 600 px below the start, and sent to the activity so it passes
        // through the whole view tree.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y + 600, 0));
    }

}
