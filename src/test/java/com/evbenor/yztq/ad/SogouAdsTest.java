/*
 * Drives the app's in-house ad places (splash, banner, home feed, lock screen and day page)
 * through Robolectric screens. The weather server supplies the ad config, and the ad server
 * answers slot requests while recording requests, impressions and clicks. Each test sets the
 * config through weather.adConfig or SpConfig keys, builds a screen, then polls with await. await
 * moves the main looper on in real time and gathers every started activity into started, which
 * startedActivity searches. setUp must run before anything else: it resets settings, starts a
 * fresh ad server, records consent and gives every MediaPlayer a 15-second media. tearDown empties
 * the config so the shared weather server carries nothing into the next test.
 */
package com.evbenor.yztq.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.ad.service.WeatherNewUrlActivity;
import com.evbenor.yztq.net.entry.ADEntry;
import com.evbenor.yztq.net.repository.FeedRepository;
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter;
import com.evbenor.yztq.ui.home.FeedViewModel;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.evbenor.yztq.ui.weatherdetail.NewDayWeatherDetailFragment;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.FeedItemData;
import com.evrovan.feedads.api.view.BannerADView;
import com.evrovan.feedads.api.view.BaseFeedView;
import com.evrovan.feedads.api.view.FeedBigImgView;
import com.evrovan.feedads.api.view.FeedVideoView;
import com.evrovan.feedads.api.view.SplashADView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.weather.core.ad.config.SogouAdConfig;
import app.weather.core.ad.manager.FeedAdManager;
import lib.base.app.ad.helper.BannerAdHelper;
import shared.prefs.core.store.SpConfig;
import standin.AdServer;
import standin.WeatherServer;

/**
 * The app's places of the in-house ads (source 10003) against the stand-in weather and ad servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SogouAdsTest {
    /**
     * The current test's Robolectric application; its shadow grants the permissions and reports
     * each started activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test in the run, so a field set on it stays set until tearDown resets
     * adConfig.
     */
    private WeatherServer weather;
    /**
     * A new server per test; its slotData and noAdSlots shape the answers, and its requests,
     * impressions and clicks are what the assertions read.
     */
    private AdServer ads;
    /** The activities started so far. */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before the SpConfig write below, so the consent flag belongs to this test's
        // settings and not a previous test's.
        host.Host.forgetSettingsFiles();
        // RetrofitClient reads -Dweather.api once: one server serves the run
        weather = WeatherServer.shared();
        ads = AdServer.start();
        // The flag is static, so it is cleared for every test rather than left as the last splash
        // set it.
        SplashActivity.splashFinished = false;
        // the user agreed to the privacy terms; before that no ad shows
        SpConfig.getInstance().putBoolean("PRIVACY_SHOW", true);
        // Every data source reports a 15000 ms duration and a 0 ms preparation delay, so a splash
        // video prepares at once and can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // Phone state, storage and location permissions are granted up front, so code that checks
        // them finds them granted.
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
    }

    @After
    public void tearDown() throws Exception {
        // weather outlives the test, so an empty JsonObject keeps this test's ad config from
        // reaching the next one.
        weather.adConfig = new JsonObject();
        ads.stop();
        host.Host.forgetSettingsFiles();
    }

    /** Runs the main looper by the wall clock until the condition holds, keeping the activities started. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 600 rounds of 20 ms, about 12 s of wall time. Each round sleeps so the servers'
        // threads can answer, then advances the main looper by the same 20 ms.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // getNextStartedActivity removes each intent as it is read, so every intent is kept in
            // started; otherwise the navigation checks would miss activities started between
            // polls.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) started.add(next);
        }
        // The condition is checked once more after the loop, so one met in the last round passes
        // and one never met fails as "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Matches on the component's class name; an intent without a component never matches.
     */
    private boolean startedActivity(Class<?> type) {
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) return true;
        }
        return false;
    }

    /**
     * Returns null instead of failing while the container lacks an index-th child, so the call can
     * sit inside an await condition.
     */
    private static SplashADView splashView(SplashActivity activity, int index) {
        ViewGroup container = activity.findViewById(R.id.container_ad);
        return container.getChildCount() > index ? (SplashADView) container.getChildAt(index) : null;
    }

    /**
     * index chooses the tier: 0 for the first splash view, 1 for the view added after the first
     * tier gets no ad.
     */
    private SplashActivity splashWithAd(String config, int index) throws InterruptedException {
        weather.adConfig = WeatherServer.json(config);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for the image's drawable and not just the view, so the picture has loaded before
        // the test inspects the view.
        await(() -> splashView(activity, index) != null && splashView(activity, index).adImageView.getDrawable() != null);
        return activity;
    }

    @Test
    public void splashShowsTheInHouseAdWithItsVideoCountsDownAndGoesHome() throws Exception {
        // a video over the image
        ads.slotData.put(SogouAdConfig.splashId, WeatherServer.json("{\"templateid\":211,\"vurl\":\"" + ads.url() + "/video/s.mp4\"}"));
        // The slotData entry makes the ad server answer the splash slot with template 211 and a
        // video URL on itself.
        SplashActivity activity = splashWithAd("{\"splash\":{\"id\":10003,\"posids\":[\"s\"]}}", 0);
        SplashADView splash = splashView(activity, 0);
        assertEquals(ViewGroup.VISIBLE, splash.getVisibility());
        assertEquals("开屏广告 1", splash.titleView.getText().toString());
        assertEquals(ViewGroup.VISIBLE, splash.videoView.getVisibility());
        assertEquals(ViewGroup.VISIBLE, splash.adImageView.getVisibility());
        // Kept in a local so its state can still be read after the splash has finished and let it
        // go.
        MediaPlayer player = splash.mediaPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        String request = ads.requests.get(0).toString();
        // The first recorded request must carry SogouAdConfig.splashId as mid and template 218.
        assertTrue(request, request.contains("\"mid\":\"" + SogouAdConfig.splashId + "\"") && request.contains("\"templateId\":218"));

        // The countdown reaches "3 s" while started is still empty, so Home does not open before
        // the time runs out.
        await(() -> splash.timeView.getText().toString().equals("3 s"));
        assertTrue(started.isEmpty());
        // When the countdown ends, HomeActivity is started and the splash finishes.
        await(() -> startedActivity(HomeActivity.class));
        assertTrue(activity.isFinishing());
        // the video's player goes with the splash
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void splashTapOpensTheLandingPageAndItsCloseGoesOn() throws Exception {
        // No slotData here, so the ad server's default answer for the slot is shown, without a
        // video.
        SplashActivity activity = splashWithAd("{\"splash\":{\"id\":10003,\"posids\":[\"s\"]}}", 0);
        // A tap on the background image counts as the ad click.
        splashView(activity, 0).bgImageView.performClick();
        await(() -> startedActivity(WebViewActivity.class));
        Intent landing = started.stream().filter(i -> i.getComponent().getClassName().equals(WebViewActivity.class.getName()))
                .findFirst().get();
        // The landing URL points at the ad server, with whatever follows landing.html.
        assertTrue(landing.getStringExtra("url").startsWith(ads.url() + "/landing.html"));
        // The click reaches the ad server as the splash id followed by "-1", and it arrives
        // asynchronously.
        await(() -> ads.clicks.contains(SogouAdConfig.splashId + "-1"));

        // Emptied so the Home check below sees only what closing the landing page starts.
        started.clear();
        // Built from the captured intent so the page gets the same url extra; taking it to destroy
        // is the user closing it.
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, landing).setup();
        page.pause().stop().destroy();
        await(() -> startedActivity(HomeActivity.class));
    }

    /** The user closes the landing page that was started. */
    private void closeLandingPage() {
        // Takes the first WebViewActivity intent in started; callers clear started before a second
        // tap, so this finds the newest page.
        Intent page = started.stream().filter(i -> i.getComponent().getClassName().equals(WebViewActivity.class.getName()))
                .findFirst().get();
        Robolectric.buildActivity(WebViewActivity.class, page).setup().pause().stop().destroy();
    }

    @Test
    public void afterATappedSplashAndItsClosedPageABannersClosedPageLeavesTheScreensAsTheyWere() throws Exception {
        // The splash flow first ends at Home, so the banner part runs after a finished splash.
        SplashActivity activity = splashWithAd("{\"splash\":{\"id\":10003,\"posids\":[\"s\"]}}", 0);
        splashView(activity, 0).bgImageView.performClick();
        await(() -> startedActivity(WebViewActivity.class));
        closeLandingPage();
        await(() -> startedActivity(HomeActivity.class));

        // a day page's banner on the screen the user is on: its landing page opens and closes
        SpConfig.getInstance().putInt("banner", 10003);
        // Unlike feed_pos_ids and lock_pos_ids, which hold a bare id, the banner's positions are
        // stored as JSON array text.
        SpConfig.getInstance().putString("banner_pos_ids", "[\"b\"]");
        // A plain FragmentActivity whose only content is one FrameLayout serves as the day page's
        // screen.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout group = new FrameLayout(screen);
        screen.setContentView(group);
        BannerAdHelper banner = new BannerAdHelper();
        // Loads into the single group under the page key WEATHER_15; show then adds the banner
        // view.
        banner.load(screen, new ViewGroup[]{group}, "WEATHER_15");
        banner.show();
        // Waits until the banner view is the group's only child and its pager holds a page that
        // can be tapped.
        await(() -> group.getChildCount() == 1 && ((BannerADView) group.getChildAt(0)).viewPager.getChildCount() > 0);
        // Emptied so closeLandingPage below finds the banner's page and not the splash's.
        started.clear();
        ((BannerADView) group.getChildAt(0)).viewPager.getChildAt(0).performClick();
        await(() -> startedActivity(WebViewActivity.class));
        closeLandingPage();
        // Closing the banner's page starts nothing, so no Home or splash is left over from the
        // splash's earlier close.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashWithNoAdLeavesTheSecondTierItsTimeAndThenGoesHomeOnce() throws Exception {
        // The in-house splash slot answers with no ad, so the splash1 tier, source 10002, takes
        // over.
        ads.noAdSlots.add(SogouAdConfig.splashId);
        weather.adConfig = WeatherServer.json("{\"splash\":{\"id\":10003,\"posids\":[\"s\"]},"
                + "\"splash1\":{\"id\":10002,\"posids\":[\"g\"]}}");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = activity.findViewById(R.id.skip_view);
        // the GDT ad's last second, past the failed splash's default time
        await(() -> skip.getText().toString().equals("跳过 1"));
        // While "跳过 1" shows, the second tier is still counting down, so Home must not have
        // started yet.
        assertFalse(startedActivity(HomeActivity.class));
        await(() -> startedActivity(HomeActivity.class));
        // Exactly one Home intent: the failed first tier's timer and the second tier's countdown
        // do not both navigate.
        assertEquals(1, started.stream().filter(i -> i.getComponent().getClassName().equals(HomeActivity.class.getName())).count());
    }

    @Test
    public void splashWithNoAdGoesToTheNextTier() throws Exception {
        ads.noAdSlots.add(SogouAdConfig.splashId);
        // Both tiers are in-house; only the first slot has no ad, so the second view, index 1, is
        // the one that loads.
        SplashActivity activity = splashWithAd("{\"splash\":{\"id\":10003,\"posids\":[\"s\"]},"
                + "\"splash1\":{\"id\":10003,\"posids\":[\"tier2\"]}}", 1);
        assertEquals(ViewGroup.VISIBLE, splashView(activity, 1).getVisibility());
        // The second request's first mutis entry names tier2 as its mid, so the tier asks for its
        // own position.
        assertEquals("tier2", ads.requests.get(1).getAsJsonArray("mutis").get(0).getAsJsonObject().get("mid").getAsString());
    }

    @Test
    public void homeFeedShowsAdRowsThatTrackAndANoAdAnswerLeavesArticlesOnly() throws Exception {
        // A bare id; impressions and clicks are filed under it, as "home-1" below shows.
        SpConfig.getInstance().putString("feed_pos_ids", "home");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // as WeatherFragment asks for the feed of its city
        FeedAdManager feedAds = new FeedAdManager();
        feedAds.setAdType(10003);
        // Source 10003 and a weak reference to the activity the ad views are built in.
        feedAds.setActivityRef(new WeakReference<>(activity));
        FeedViewModel model = new FeedViewModel(new FeedRepository());
        final List<List<MultiItemEntity>> pages = new ArrayList<>();
        // Each emission's success list is appended, so pages.size() counts the answered requests.
        model.getFeedLiveData().observeForever(ui -> pages.add(ui.getShowSuccess()));
        model.requestFeedList(true, feedAds);
        await(() -> pages.size() == 1);
        List<MultiItemEntity> rows = pages.get(0);
        // 13 rows: the 10 articles that the no-ad answer below returns, plus three ads at
        // positions 2, 5 and 8.
        assertEquals(13, rows.size());
        // ads at every third row from the third: video, big image, big image below its text (with a download)
        assertEquals(8, rows.get(2).getItemType());
        assertTrue(((FeedItemData) ((ADEntry<?>) rows.get(2)).data).getView() instanceof FeedVideoView);
        FeedBigImgView big = (FeedBigImgView) ((FeedItemData) ((ADEntry<?>) rows.get(5)).data).getView();
        FeedBigImgView bottom = (FeedBigImgView) ((FeedItemData) ((ADEntry<?>) rows.get(8)).data).getView();
        // INVISIBLE keeps the plain big-image card's button space; the card with a download shows
        // its button.
        assertEquals(ViewGroup.INVISIBLE, big.buttonView.getVisibility());
        assertEquals(ViewGroup.VISIBLE, bottom.buttonView.getVisibility());

        // shown in the feed's list, a card reports its impression; a tap its click and the landing page
        RecyclerView list = new RecyclerView(activity);
        // Impressions are awaited only once the rows are bound into a list set as the activity's
        // content.
        list.setLayoutManager(new LinearLayoutManager(activity));
        FeedsRecyclerViewAdapter adapter = new FeedsRecyclerViewAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setList(rows);
        await(() -> ads.impressions.contains("home-1"));
        // The card at row 2 is the video ad; its first child takes the tap, and both the click
        // report and the landing page must follow.
        BaseFeedView card = (BaseFeedView) ((FeedItemData) ((ADEntry<?>) rows.get(2)).data).getView();
        ((ViewGroup) card).getChildAt(0).performClick();
        await(() -> ads.clicks.contains("home-1") && startedActivity(WebViewActivity.class));

        // The same model and manager ask again, now with the home slot answering no ad.
        ads.noAdSlots.add("home");
        model.requestFeedList(true, feedAds);
        await(() -> pages.size() == 2);
        // Ten rows, all with negative item types: no ad row and no empty place where an ad would
        // go.
        assertEquals(10, pages.get(1).size());
        for (MultiItemEntity row : pages.get(1)) assertTrue(row.getItemType() < 0);
    }

    @Test
    public void lockScreenAndDayPageShowAFeedCard() throws Exception {
        SpConfig.getInstance().putInt("lock", 10003);
        // The lock screen reads its source from "lock" and its bare position from lock_pos_ids.
        SpConfig.getInstance().putString("lock_pos_ids", "lock");
        WeatherNewUrlActivity lock = Robolectric.buildActivity(WeatherNewUrlActivity.class).setup().get();
        await(() -> lock.adContainer.getChildCount() == 1);
        // The lock screen's only child is the ad, a video card.
        assertTrue(lock.adContainer.getChildAt(0) instanceof FeedVideoView);

        SpConfig.getInstance().putInt("feed", 10003);
        // The day page takes its source from "feed" but its position from banner_pos_ids3.
        SpConfig.getInstance().putString("banner_pos_ids3", "day");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewDayWeatherDetailFragment day = new NewDayWeatherDetailFragment();
        Bundle args = new Bundle();
        // The coordinates and the place name are the day fragment's arguments.
        args.putString("lat", "39.9");
        args.putString("lng", "116.4");
        args.putString("location", "北京");
        day.setArguments(args);
        // commitNow creates the fragment's view at once, so requireView below does not fail.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, day).commitNow();
        FrameLayout feed = day.requireView().findViewById(R.id.new_feed1);
        // new_feed1 receives exactly one card once the ad answers.
        await(() -> feed.getChildCount() == 1);
        assertTrue(feed.getChildAt(0) instanceof BaseFeedView);
    }
}
