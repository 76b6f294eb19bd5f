/*
 * Drives the home screen and the city picker on a paused looper to check followed cities. It
 * covers picking by province, city and district, search, hot cities, the ten-city cap, drawer
 * taps, edit-mode deletion, the located city, the no-location dialog and an empty search. follow
 * and located write cities straight into CityDatabase through CityLoadRepository; start then opens
 * HomeActivity, and the helpers read its ViewPager tabs, WeatherFragment pages and drawer rows.
 * The Places shadow answers every Geocoder lookup with Places.address, and the GPS last known
 * location is set directly, so a test chooses where the phone is. freshInstall must run first: it
 * resets the shared server, Host, the address and the static location live data.
 */
package com.evbenor.yztq.ui.citypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Host.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evbenor.yztq.R;
import com.evbenor.yztq.db.AttentionCity;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.db.CityModel;
import com.evbenor.yztq.location.LocationLiveData;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.evbenor.yztq.ui.home.HomeCityAdapter;
import com.evbenor.yztq.ui.home.WeatherFragment;
import com.evbenor.yztq.widget.dialog.LocationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.weather.core.data.repository.CityLoadRepository;
import host.Host;
import shared.app.core.crash.CrashHandler;
import standin.WeatherServer;

/** The followed cities: the picker, the drawer's list and the located city, from the home screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = CitiesTest.Places.class)
public class CitiesTest {

    @Before
    public void freshInstall() throws Exception {
        WeatherServer server = WeatherServer.shared();
        // The server is shared across test classes, and another test may have left an error code
        // set or the server down.
        server.failCode = 0;
        server.down = false;
        Host.freshInstall();
        // With no address, every geocoding lookup finds nothing until a test sets one.
        Places.address = null;
        // the location live data outlives the application of the test before
        LocationLiveData.instance = null;
    }

    @Test
    public void aCityFollowedFromThePickerGetsItsRowAndPageAndAnEleventhIsRefused() throws Exception {
        // Followed before start, so Home opens with one page.
        follow("北京", "北京", "北京");
        HomeActivity home = start();
        pages(home, 1);
        // through a province, its city and a district
        home.findViewById(R.id.addCityButton).performClick();
        Activity picker = picker();
        tap(picker, R.id.provinceList, "浙江");
        tap(picker, R.id.cityPageList, "杭州");
        // The district is what gets followed, and its tab takes the district's name.
        tap(picker, R.id.cityPageList, "西湖区");
        idleUntil(() -> Host.top() == home && tabs(home).size() == 2);
        assertEquals("西湖区", tabs(home).get(1).getName());
        // Home moves to the new page, index 1.
        assertEquals(1, pager(home).getCurrentItem());
        // through a search by pinyin
        home.findViewById(R.id.cityPick).performClick();
        picker = picker();
        ((EditText) picker.findViewById(R.id.citySearch)).setText("chengdu");
        // The pinyin search lists a row labelled with the city and then its province.
        tap(picker, R.id.cityList, "成都 四川");
        idleUntil(() -> Host.top() == home && pager(home).getCurrentItem() == 2);
        // Province and city are stored separately on the tab.
        assertEquals(List.of("四川", "成都"), List.of(tabs(home).get(2).getProvince(), tabs(home).get(2).getCity()));
        // through a hot city
        home.findViewById(R.id.addCityButton).performClick();
        picker = picker();
        tap(picker, R.id.hotCityList, "上海");
        idleUntil(() -> Host.top() == home && pager(home).getCurrentItem() == 3);
        // Tabs keep the order in which the cities were followed.
        assertEquals(List.of("北京", "西湖区", "成都", "上海"), names(home));
        pages(home, 4);
        // each row has the server's temperature range of its place
        RecyclerView drawer = home.findViewById(R.id.selectedCityList);
        // "0~0°" is what a row shows before the server's weather arrives; the wait is on the
        // fourth row.
        idleUntil(() -> !text(row(drawer, 3), R.id.tvTemperature).equals("0~0°"));
        // Either end of the range may be negative.
        assertTrue(text(row(drawer, 1), R.id.tvTemperature).matches("-?\\d+~-?\\d+°"));

        // Six more, written through the database, bring the count to ten; each has its city as its
        // district, and the province is looked up.
        for (String city : new String[]{"广州", "深圳", "宁波", "苏州", "武汉", "南京"}) {
            follow(null, city, city);
        }
        idleUntil(() -> tabs(home).size() == 10);
        home.findViewById(R.id.addCityButton).performClick();
        picker = picker();
        tap(picker, R.id.hotCityList, "西安");
        // The toast's message view holds the refusal, the picker stays open and the count stays at
        // ten.
        assertEquals("最多只能添加10个城市", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertFalse(picker.isFinishing());
        assertEquals(10, tabs(home).size());
    }

    @Test
    public void aCityTappedInTheDrawerIsShown() throws Exception {
        follow("北京", "北京", "北京");
        follow("广东", "广州", "广州");
        follow("四川", "成都", "成都");
        HomeActivity home = start();
        pages(home, 3);
        RecyclerView drawer = home.findViewById(R.id.selectedCityList);
        // Drawer row 2 is the third city followed.
        row(drawer, 2).performClick();
        // 500 ms gives the pager time to switch.
        Host.run(Duration.ofMillis(500));
        assertEquals(2, pager(home).getCurrentItem());
        // The third page's fragment holds latitude 30.5723, from the city in drawer row 2.
        assertEquals("30.5723", ((WeatherFragment) adapter(home).getItem(2)).getLat());
    }

    @Test
    public void inEditModeAFollowedCityIsDeletedWithItsPageButNotTheLocatedCity() throws Exception {
        // The located city is stored under its district and place joined, and that is the first
        // name Home shows.
        located("浙江", "杭州", "西湖区", "西湖");
        follow("北京", "北京", "北京");
        follow("广东", "广州", "广州");
        HomeActivity home = start();
        // The located city comes first, then the followed cities in order.
        idleUntil(() -> names(home).equals(List.of("西湖区西湖", "北京", "广州")));
        pages(home, 3);
        TextView edit = home.findViewById(R.id.changeEditMode);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        RecyclerView drawer = home.findViewById(R.id.selectedCityList);
        // The located row offers no delete button, even in edit mode.
        assertEquals(View.GONE, row(drawer, 0).findViewById(R.id.ivDelete).getVisibility());
        // Deletes the second row, the first followed city, together with its page.
        row(drawer, 1).findViewById(R.id.ivDelete).performClick();
        idleUntil(() -> names(home).equals(List.of("西湖区西湖", "广州")));
        pages(home, 2);
        assertEquals(2, drawer.getAdapter().getItemCount());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        // Leaving edit mode hides the delete buttons again.
        assertEquals(View.GONE, row(drawer, 1).findViewById(R.id.ivDelete).getVisibility());
    }

    @Test
    public void aFixAddsTheLocatedCityFirstAndAMoveUpdatesIt() throws Exception {
        follow("北京", "北京", "北京");
        // Location permission lets Home read the last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(30.2590, 120.1300);
        // The geocoder answers with this address whatever the coordinates.
        Places.address = address("浙江", "杭州", "西湖区", "西湖");
        HomeActivity home = start();
        idleUntil(() -> names(home).equals(List.of("西湖区西湖", "北京")));
        pages(home, 2);
        RecyclerView drawer = home.findViewById(R.id.selectedCityList);
        assertEquals("西湖", text(row(drawer, 0), R.id.tvLocation));
        assertEquals("西湖区", text(row(drawer, 0), R.id.tvLocationDistinct));
        // The located tab's id is kept to show that a move updates the same row rather than adding
        // one.
        int id = tabs(home).get(0).getId();

        // Mounted external storage is what allows the log under CrashHandler.logPath to be
        // written.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        fix(30.2425, 120.1690);
        Places.address = address("浙江", "杭州", "上城区", "河坊街");
        Thread.sleep(1100);
        home.getLocationViewModel().requestLocation();
        idleUntil(() -> names(home).equals(List.of("上城区河坊街", "北京")));
        // Same id: the located row was updated in place.
        assertEquals(id, (int) tabs(home).get(0).getId());
        // the move is written to the log
        File[] logs = new File(CrashHandler.logPath).listFiles();
        assertNotNull(logs);
        // The last file listed must contain the new place's name.
        assertTrue(new String(Files.readAllBytes(logs[logs.length - 1].toPath()), StandardCharsets.UTF_8).contains("上城区河坊街"));
    }

    @Test
    public void withNoFixTheLocationDialogOffersThePickerOrARetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permission is granted, but there is no last known location and no address.
        HomeActivity home = start();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LocationDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a retry locates again: still nowhere, it is offered again
        Thread.sleep(1100);
        // Retry closes this dialog; with nothing found again, a new LocationDialog opens.
        dialog.findViewById(R.id.locationRetry).performClick();
        assertFalse(dialog.isShowing());
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Choosing the picker closes the dialog and opens CityPickerActivity, and no city is
        // followed.
        ShadowDialog.getLatestDialog().findViewById(R.id.locationPickCity).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        picker();
        assertTrue(names(home).isEmpty());
    }

    @Test
    public void aSearchWithNoMatchShowsNoResult() throws Exception {
        HomeActivity home = start();
        home.findViewById(R.id.addCityButton).performClick();
        Activity picker = picker();
        ((EditText) picker.findViewById(R.id.citySearch)).setText("zzz不存在");
        View empty = picker.findViewById(R.id.citySearchEmpty);
        // No match shows the empty view and hides both the result list and the picker's content.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picker.findViewById(R.id.cityList).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.cityPickerContent).getVisibility());
        ((EditText) picker.findViewById(R.id.citySearch)).setText("");
        // Clearing the text hides the empty view at once, without running the looper.
        assertEquals(View.GONE, empty.getVisibility());
        // The picker stays in front.
        assertSame(picker, Host.top());
    }

    // ---- helpers ----

    /** Every Geocoder answers with the one address of the phone's place. */
    @Implements(Geocoder.class)
    public static class Places {
        static Address address;

        @Implementation
        protected static boolean isPresent() {
            // Reporting a present geocoder lets the calling code go on to getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A null address yields an empty list, as a real lookup with no match would;
            // maxResults is not used.
            return address == null ? new ArrayList<>() : List.of(address);
        }
    }

    private static Address address(String province, String city, String district, String place) {
        Address a = new Address(Locale.CHINA);
        a.setAdminArea(province);
        a.setLocality(city);
        a.setSubLocality(district);
        a.setFeatureName(place);
        return a;
    }

    private static void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * A new repository on each call, over the application's CityDatabase.
     */
    private static CityLoadRepository repository() {
        CityDatabase db = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        return new CityLoadRepository(db.cityDao(), db.attentionCityDao());
    }

    private static void follow(String province, String city, String district) {
        // Without a province, the first city row whose district matches supplies one, so the
        // district must exist in the database.
        String p = province != null ? province : repository().getCityDao().queryCityByDistinct(district).get(0).getProvince();
        repository().addAttentionCity(new CityModel(p, city, district, 0, null), 0);
    }

    private static void located(String province, String city, String district, String place) {
        repository().getAttentionCityDao().insertAttentionCity(new AttentionCity(null, district + place, null, "30.2590", "120.1300",
                province, city, district, district, 1, 0));
    }

    private static HomeActivity start() throws Exception {
        // Duration.ZERO: the launch does not run the clock, and each test waits on its own
        // conditions.
        return (HomeActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), Duration.ZERO);
    }

    private static Activity picker() throws Exception {
        idleUntil(() -> Host.top() instanceof CityPickerActivity);
        return Host.top();
    }

    private static HomeCityAdapter adapter(HomeActivity home) {
        return (HomeCityAdapter) pager(home).getAdapter();
    }

    private static ViewPager pager(HomeActivity home) {
        return home.findViewById(R.id.weatherCityList);
    }

    private static List<AttentionCity> tabs(HomeActivity home) {
        List<AttentionCity> cities = new ArrayList<>();
        // Each CityTab's city, in page order.
        for (f.b.a.h.e.CityTab tab : adapter(home).tabs) cities.add(tab.city);
        return cities;
    }

    private static List<String> names(HomeActivity home) {
        List<String> names = new ArrayList<>();
        for (AttentionCity city : tabs(home)) names.add(city.getName());
        return names;
    }

    /** Waits until the home screen has this many city pages with their views. */
    private static void pages(HomeActivity home, int count) throws Exception {
        // Counts only WeatherFragments that have a view, so pages still being created do not
        // count.
        idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WeatherFragment && f.getView() != null).count() == count);
    }

    private static View row(RecyclerView list, int position) {
        // 720 × 1280 px is the 360 × 640 dp screen at xhdpi (2×); the layout binds the rows that
        // fit, and rows below that height have no holder and return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The user taps the entry showing this text in the picker's list once it is there. */
    private static void tap(Activity picker, int listId, String label) throws Exception {
        View[] found = new View[1];
        // Polls the current top activity's list, which may be a new page of the picker, for a row
        // with exactly this label.
        idleUntil(() -> {
            RecyclerView list = Host.top().findViewById(listId);
            if (list == null) return false;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                // A row is either a TextView itself or holds one as gridCityName.
                TextView text = row == null ? null : (TextView) (row instanceof TextView ? row : row.findViewById(R.id.gridCityName));
                if (text != null && text.getText().toString().equals(label)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        // The click goes to the row found, not to its TextView.
        found[0].performClick();
        // Android destroys a finished screen some time after; the follow it started is written by then
        Thread.sleep(200);
        Host.run(Duration.ofMillis(200));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
