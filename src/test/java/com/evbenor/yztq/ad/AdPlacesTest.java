/*
 * Checks where ads are placed: the feed list built by FeedViewModel with a FeedAdManager, the two
 * day-weather pages, the lock screen and the short-video tab. Each test writes ad settings into
 * SpConfig under the keys those screens read, builds the screen under Robolectric, and advances
 * the main looper with idle(), or with await() when results come from network threads. Before each
 * test, freshSettings clears the stored settings files and initialises TtAdManagerHolder, so keys
 * written by one test never reach the next.
 */
package com.evbenor.yztq.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbenor.yztq.R;
import com.evbenor.yztq.ad.service.WeatherNewUrlActivity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evbenor.yztq.net.repository.FeedRepository;
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter;
import com.evbenor.yztq.ui.home.FeedViewModel;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.evbenor.yztq.ui.weatherdetail.DayWeatherDetailFragment;
import com.evbenor.yztq.ui.weatherdetail.NewDayWeatherDetailFragment;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evbenor.yztq.net.entry.ADEntry;
import com.evbenor.yztq.ui.ks.NewFragment;
import com.example.mylibrary.contents.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import app.weather.core.ad.config.TtAdManagerHolder;
import app.weather.core.ad.manager.FeedAdManager;
import shared.prefs.core.store.SpConfig;
import standin.WeatherServer;

/** The ads of the feed lists, the day page, the lock screen and the short-video tab. */
@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {

    @Before
    public void freshSettings() throws Exception {
        host.Host.forgetSettingsFiles();
        TtAdManagerHolder.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper by the wall clock (the feed comes from the server on OkHttp's threads). */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms of real time so network threads can post results, then runs 20
        // ms of looper time to deliver them. At most 500 rounds makes about ten seconds, and the
        // final assert reports "timed out".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theFeedCarriesPangleAdsAtTheConfiguredRowsAndADislikeRemovesOne() throws Exception {
        WeatherServer.shared();
        // The feed reads its ad position id, the row of its first ad and the spacing between ads
        // from these keys.
        SpConfig.getInstance().putString("feed_pos_ids", "feed");
        SpConfig.getInstance().putInt("fade_start_pos", 2);
        SpConfig.getInstance().putInt("pos_interval", 3);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedAdManager feedAds = new FeedAdManager();
        feedAds.setAdType(10000);
        feedAds.setActivityRef(new WeakReference<>(activity));
        FeedViewModel model = new FeedViewModel(new FeedRepository());
        List<List<MultiItemEntity>> pages = new ArrayList<>();
        // observeForever needs no lifecycle owner. Each emission appends its success list, so one
        // list means one finished load.
        model.getFeedLiveData().observeForever(ui -> pages.add(ui.getShowSuccess()));
        model.requestFeedList(true, feedAds);
        await(() -> pages.size() == 1);
        List<MultiItemEntity> rows = pages.get(0);
        // the stand-in SDK gives one ad a load: it takes the second row
        assertEquals(11, rows.size());
        // Item type 5 is the ad row. The loop requires it at index 1 and nowhere else among the 11
        // rows.
        for (int i = 0; i < rows.size(); i++) assertEquals(i == 1, rows.get(i).getItemType() == 5);

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        FeedsRecyclerViewAdapter adapter = new FeedsRecyclerViewAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(rows);
        // The ad row carries the SDK's express ad as its data. Its view is what the adapter puts
        // into the list, and waiting for it to be attached proves the row was bound.
        ViewGroup ad = (ViewGroup) ((TTNativeExpressAd) ((ADEntry<?>) rows.get(1)).data).getExpressAdView();
        await(ad::isAttachedToWindow);
        // its × chooses "not interested"
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        // One row fewer, with every remaining type negative, shows that the removed row is the ad.
        assertEquals(10, adapter.getData().size());
        for (MultiItemEntity row : adapter.getData()) assertTrue(row.getItemType() < 0);
    }

    @Test
    public void theDayPageShowsItsBannerFeedAndExpressAds() {
        // The day page reads its banner, feed and express ad ids from these keys, so they are
        // written before the fragment is added.
        SpConfig.getInstance().putInt("banner", 10000);
        SpConfig.getInstance().putString("banner_pos_ids", "[\"day-banner\"]");
        SpConfig.getInstance().putInt("feed", 10000);
        SpConfig.getInstance().putString("banner_pos_ids3", "day-feed");
        SpConfig.getInstance().putString("feed_pos_ids", "day-express");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDayWeatherDetailFragment day = new NewDayWeatherDetailFragment();
        Bundle args = new Bundle();
        args.putString("lat", "39.9");
        args.putString("lng", "116.4");
        args.putString("location", "北京");
        day.setArguments(args);
        // commitNow adds the fragment synchronously, so its view exists when the older page is
        // added.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
        // the older day page (the 15-day screen's) has the banner and one feed ad
        SpConfig.getInstance().putString("feed4_pos_ids1", "day-feed");
        DayWeatherDetailFragment older = new DayWeatherDetailFragment();
        older.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, older).commitNow();
        // Half a second of looper time lets the ad loads post their views into the containers.
        idle(500);
        // Each listed container must hold exactly one ad view; the older page has no second feed
        // slot to check.
        for (int id : new int[]{R.id.weatherDayBanner, R.id.new_feed1, R.id.new_feed2}) {
            assertEquals(1, ((FrameLayout) day.requireView().findViewById(id)).getChildCount());
        }
        for (int id : new int[]{R.id.weatherDayBanner, R.id.new_feed1}) {
            assertEquals(1, ((FrameLayout) older.requireView().findViewById(id)).getChildCount());
        }
    }

    private static void idle(int millis) {
        // This advances Robolectric's clock and runs the tasks due within that time; it does not
        // wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theLockScreenShowsTheTimeAndItsAdAndHomeOpensTheHomeScreen() {
        TtAdManagerHolder.init(RuntimeEnvironment.getApplication());
        SpConfig.getInstance().putInt("lock", 10000);
        SpConfig.getInstance().putString("lock_pos_ids", "lock");
        ActivityController<WeatherNewUrlActivity> controller = Robolectric.buildActivity(WeatherNewUrlActivity.class).setup();
        WeatherNewUrlActivity lock = controller.get();
        idle(200);
        long now = System.currentTimeMillis();
        // The time, date and weekday lines are compared with the same Constant helpers applied to
        // the current time.
        assertEquals(Constant.getDateString(now, 4), lock.timeText.getText().toString());
        assertEquals(Constant.getDateString(now, 3), lock.dateText.getText().toString());
        assertEquals(Constant.changeWeekday(Constant.getDateString(now, 1)), lock.weekdayText.getText().toString());
        // With the lock ad source set, exactly one ad view is placed in the container.
        assertEquals(1, lock.adContainer.getChildCount());

        lock.homeButton.performClick();
        // The home button must start HomeActivity and finish the lock screen.
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theLockScreenWithoutAnAdSourceShowsNoAdAndBackLeavesIt() {
        // Only the position id is written here. Without the lock source value from the previous
        // test, no ad is added even after 1.5 seconds.
        SpConfig.getInstance().putString("lock_pos_ids", "lock");
        WeatherNewUrlActivity lock = Robolectric.buildActivity(WeatherNewUrlActivity.class).setup().get();
        idle(1500);
        assertEquals(0, lock.adContainer.getChildCount());
        // Back is handed to onKeyDown directly, and it finishes the lock screen, which still shows
        // the time.
        lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(lock.isFinishing());
        assertFalse(lock.timeText.getText().toString().isEmpty());
    }

    @Test
    public void theShortVideoTabPlaysItsSamplesWithDrawAdsBetweenAndLoadsMoreAtTheEnd() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewFragment page = new NewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle(500);
        // the draw ad (the stand-in SDK gives one a load) first, then the three sample videos
        assertEquals(4, page.items.size());
        assertTrue(page.items.get(0).isAd() && !page.items.get(1).isAd());
        ViewGroup adRow = page.recyclerView.getChildAt(0).findViewById(R.id.ad_container);
        assertEquals(1, adRow.getChildCount());

        // a page of a video plays it; the last page asks for more
        page.recyclerView.scrollToPosition(1);
        idle(200);
        page.layoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // Settling on a video page creates the player view for it.
        assertTrue(page.currentVideoView != null);
        page.recyclerView.scrollToPosition(3);
        idle(200);
        page.layoutManager.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle(500);
        // Reaching the last of the four items triggers a load that adds four more and clears
        // firstLoad.
        assertEquals(8, page.items.size());
        assertFalse(page.firstLoad);
    }
}
