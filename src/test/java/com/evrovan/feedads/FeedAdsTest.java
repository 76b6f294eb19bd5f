/*
 * Drives the feed-ads SDK's banner, interstitial, feed-card, reward-video and float views end to
 * end against a local AdServer started for each test, built the way the app's ad managers and
 * listeners build them. Answers arrive on OkHttp threads and are posted to the main looper, so
 * each load goes through await, which alternates real sleeps with looper idling until the expected
 * view, event or server record appears. Activities the SDK starts are taken from the application's
 * started-intent queue and built by hand with Robolectric, and the server's click, landing,
 * request and report lists confirm what the SDK sent.
 */
package com.evrovan.feedads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.evrovan.feedads.adpage.MessengerService;
import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdViewListener;
import com.evrovan.feedads.api.FeedAdViewListener;
import com.evrovan.feedads.api.FeedItemData;
import com.evrovan.feedads.api.RewardVideoAd;
import com.evrovan.feedads.api.RewardVideoAdViewListener;
import com.evrovan.feedads.api.activity.FeedVideoActivity;
import com.evrovan.feedads.api.activity.RewardVideoAdActivity;
import com.evrovan.feedads.api.view.BannerADView;
import com.evrovan.feedads.api.view.BaseFeedView;
import com.evrovan.feedads.api.view.FeedBigImgView;
import com.evrovan.feedads.api.view.FeedVideoView;
import com.evrovan.feedads.api.view.FloatADView;
import com.evrovan.feedads.api.view.InsertADView;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.weather.core.ad.config.SogouAdConfig;
import app.weather.core.ad.manager.ExpressAdManager;
import app.weather.core.ad.manager.SogouInsertAdListener;
import app.weather.core.ad.manager.TopBannerAdManager;
import app.weather.core.ad.manager.TopBannerSogouAdListener;
import standin.AdServer;

/**
 * The in-house SDK's ad views against the stand-in ad server, made as the app's callers make them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdsTest {
    /**
     * Made fresh in setUp and stopped in tearDown; its lists record what the SDK requested,
     * clicked, landed on and reported.
     */
    private AdServer server;
    private Activity activity;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric plays any video source: 15 s, prepared at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // the landing pages report through the SDK's own service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MessengerService.class),
                new ComponentName(app, MessengerService.class),
                Robolectric.setupService(MessengerService.class).onBind(null));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper by the wall clock until the condition holds (answers come from OkHttp's threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep plus 20 ms of looper time, about ten seconds of wall
        // time; the sleep gives OkHttp's threads real time to answer, and the idle runs what they
        // posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The condition is checked once more after the loop, so one that turns true on the last
        // round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Requests count feed ads for the mid with the given templates and returns as soon as the
     * first onSuccess has delivered any cards, holding whatever that call handed over.
     */
    private List<FeedItemData> feedCards(String mid, int count, int... templates) throws InterruptedException {
        AdClient.Builder builder = AdClient.newClient().pid("p").mid(mid);
        for (int template : templates) {
            builder.addAdTemplate(template);
        }
        final List<FeedItemData> cards = new ArrayList<>();
        builder.debug(true).create().with(activity).getFeedView().setFeedAdViewListener(new FeedAdViewListener() {
            @Override
            public void onSuccess(List<FeedItemData> ads) {
                cards.addAll(ads);
            }

            @Override
            public void onFailed(Exception e) {
                // Thrown while await idles the looper, so a failed load fails the test there
                // instead of waiting for the timeout.
                throw new AssertionError(e);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }
        }).getAd(count);
        await(() -> !cards.isEmpty());
        return cards;
    }

    /**
     * Takes the oldest intent the application was asked to start, or null when none is queued;
     * each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bannerPagesTurnThroughImageTextAndImageTextAndATapOpensTheLandingPage() throws Exception {
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);
        // as WeatherFragment loads a banner position
        AdClient client = AdClient.newClient(activity).pid("p").mid("banner1").addAdTemplate(104).addAdTemplate(113)
                .addAdTemplate(114).debug(true).create();
        BannerADView banner = client.with().getBannerADView(activity);
        banner.setAdViewListener(new TopBannerSogouAdListener(group, banner, 0, new TopBannerAdManager(), client, activity)).getAd();
        // The listener puts the banner into the group only once its ad has loaded, so the child
        // count signals that loading finished.
        await(() -> group.getChildCount() == 1);
        assertSame(banner, group.getChildAt(0));
        // One page for each of the three templates requested.
        assertEquals(3, banner.adapter.getCount());
        assertEquals(113, banner.adapter.data.get(1).getTemplateid());
        assertEquals(0, banner.viewPager.getCurrentItem());

        // a page turns every 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // With three pages turning every 3 s, the pager reaches page 1 at 3 s and is still there
        // at 4 s; six more seconds pass page 2 at 6 s and wrap to page 0 at 9 s, which holds at 10
        // s.
        assertEquals(1, banner.viewPager.getCurrentItem());
        // The search runs through the pager's children, and the text found is expected to be the
        // second item's description.
        TextView text = banner.viewPager.findViewById(R.id.tv_des);
        assertEquals("文字横幅 2", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, banner.viewPager.getCurrentItem());

        banner.viewPager.getChildAt(0).performClick();
        Intent landing = nextStarted();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        // The landing page is given the tapped item's own link in its url extra.
        assertEquals(banner.adapter.data.get(0).getLink(), landing.getStringExtra("url"));
        // The click report goes out on a network thread, so it is awaited rather than checked at
        // once.
        await(() -> server.clicks.contains("banner1-1"));

        // the close button empties the position
        banner.closeView.performClick();
        // The close handler takes the banner out of its parent, leaving the position empty.
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void interstitialShowsTopOrBottomImageAndItsCloseDismissesIt() throws Exception {
        for (InsertADView.Type type : InsertADView.Type.values()) {
            // as WeatherFragment.showHomeDialogAd on the city page
            InsertADView insert = AdClient.newClient().pid("p").mid(SogouAdConfig.INSERT_MID).addAdTemplate(116)
                    .addAdTemplate(117).addAdTemplate(903).addAdTemplate(115).debug(true).create().with(activity)
                    .getInsertADView();
            insert.setType(type).cancelable(true).setAdViewListener(new SogouInsertAdListener(new ExpressAdManager())).getAd();
            // The dialog exists only after the image has arrived, so it is awaited before anything
            // about it is checked.
            await(() -> insert.dialog != null && insert.dialog.isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertSame(insert.dialog, dialog);
            assertNotNull(insert.imageView.getDrawable());
            int imageIndex = insert.contentLayout.indexOfChild(insert.imageView);
            // TOP_IMG puts the image first in the content layout; the other type puts it second.
            assertEquals(type == InsertADView.Type.TOP_IMG ? 0 : 1, imageIndex);

            insert.closeView.performClick();
            assertFalse(dialog.isShowing());
        }
        // Each pass of the loop made exactly one request.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void videoCardOpensItsPageWithTheVideoOnTopAndBackHandsItBack() throws Exception {
        FeedVideoView card = (FeedVideoView) feedCards("video", 1, 201).get(0).getView();
        activity.setContentView(card);
        // Kept to check later that the video view comes back to this same parent.
        View feedParent = (View) card.video.getParent();

        // Tapping the video surface opens FeedVideoActivity instead of playing in place.
        card.video.surfaceView.performClick();
        Intent page = nextStarted();
        assertEquals(FeedVideoActivity.class.getName(), page.getComponent().getClassName());
        await(() -> server.clicks.contains("video-1"));

        ActivityController<FeedVideoActivity> controller = Robolectric.buildActivity(FeedVideoActivity.class, page).setup();
        FeedVideoActivity videoPage = controller.get();
        // Building the page moves the card's own video view into its videoContainer, not a copy of
        // it.
        assertSame(videoPage.videoContainer, card.video.getParent());
        // turning the phone keeps the page with its video
        Configuration turned = new Configuration(videoPage.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The same activity instance must survive, so the page handles the orientation change
        // itself instead of being recreated, and the video stays in its container.
        controller.configurationChange(turned);
        assertSame(videoPage, controller.get());
        assertSame(videoPage.videoContainer, card.video.getParent());
        String url = shadowOf(videoPage.webView).getLastLoadedUrl();
        // The page loads the ad's link with further query parameters appended, starting with ml.
        assertTrue(url, url.startsWith(card.adInfo.getLink() + "&ml="));
        // an https page loads no http script or frame
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, videoPage.webView.getSettings().getMixedContentMode());
        // an app link of the page goes to the system
        assertTrue(shadowOf(videoPage.webView).getWebViewClient().shouldOverrideUrlLoading(videoPage.webView,
                "intent://open#Intent;scheme=market;end"));
        assertEquals("market://open", nextStarted().getDataString());

        videoPage.onBackPressed();
        assertTrue(videoPage.isFinishing());
        // Only once the page is destroyed does the video return to the card's parent with easyPlay
        // set again.
        controller.pause().stop().destroy();
        assertSame(feedParent, card.video.getParent());
        assertTrue(card.video.easyPlay);
        // the stay on the page is reported
        await(() -> !server.reports.isEmpty());
        // The stay report carries the ad id the server gave this card.
        assertEquals("200", server.reports.get(0).get("what"));
        assertEquals("video-1", server.reports.get(0).get("adid"));
    }

    @Test
    public void aVideoOutOfItsCardOpensItsPageAndThePageCloses() throws Exception {
        FeedVideoView card = (FeedVideoView) feedCards("video", 1, 201).get(0).getView();
        ((ViewGroup) card.video.getParent()).removeView(card.video);
        card.video.surfaceView.performClick();
        Robolectric.buildActivity(FeedVideoActivity.class, nextStarted()).setup().pause().stop().destroy();
        // The page leaves the video detached rather than attaching it anywhere, and easyPlay is
        // still set.
        assertNull(card.video.getParent());
        assertTrue(card.video.easyPlay);
    }

    @Test
    public void aPlayingVideoCardLetGoWithItsProgressPendingDoesNotCrash() throws Exception {
        FeedItemData item = feedCards("video", 1, 201).get(0);
        FeedVideoView card = (FeedVideoView) item.getView();
        activity.setContentView(card);
        // The play button prepares and starts the player; the media info from setUp prepares at
        // once, so one idle is enough to reach playing.
        card.video.preparePlayButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.video.playing);
        // the progress timer has posted its second's update
        Thread.sleep(1100);
        // destory releases the player; the idle after it runs the pending update against a null
        // mediaPlayer, which must not throw.
        item.destory();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(card.video.mediaPlayer);
    }

    @Test
    public void aVideoThatCannotBeOpenedLeavesItsCardShownAndUnprepared() throws Exception {
        // as on a phone, preparing a player with no source throws
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        ShadowMediaPlayer.addException(DataSource.toDataSource(server.url() + "/video/bad-1.mp4"), new IOException("unreachable"));
        // on Wi-Fi the video is prepared at once
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The bad mid's video is served from the URL that throws, so preparing fails while the
        // card is built.
        FeedVideoView card = (FeedVideoView) feedCards("bad", 1, 201).get(0).getView();
        assertEquals("视频广告 1", card.title.getText().toString());
        // The card still comes back with its title, and the prepare layout stays gone because
        // preparation never finished.
        assertEquals(View.GONE, card.video.prepareLayout.getVisibility());
    }

    @Test
    public void eachCardColoursOnlyItsOwnDownloadButton() throws Exception {
        // -1 is the same int as opaque white, yet the last card is expected to show the SDK's
        // default button colour, so -1 must count as no colour set.
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN, -1};
        // a video card, a small and a big image card, then one whose style sets no colour
        int[] templates = {201, 102, 203, 201};
        List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Each slot has its own mid, so every card gets only its own button_bg and a download
            // URL.
            server.slotData.put("c" + i, JsonParser.parseString("{\"durl\":\"" + server.url() + "/download/c.apk\","
                    + "\"style_config\":{\"img_type\":1,\"button_bg\":" + colours[i] + "}}").getAsJsonObject());
            buttons.add(((BaseFeedView) feedCards("c" + i, 1, templates[i]).get(0).getView()).findViewById(R.id.tv_downLoad));
        }
        colours[3] = app.getColor(R.color.feedads_button);
        // All four are compared only after every card exists, so one background drawable shared
        // among the buttons would show the last colour set on all of them.
        for (int i = 0; i < 4; i++) {
            assertEquals(colours[i], ((GradientDrawable) buttons.get(i).getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void downloadsAreQueuedAndTheLandingPageReportsTheirCompletion() throws Exception {
        // the download button of a card (durl)
        FeedBigImgView card = (FeedBigImgView) feedCards("dl", 1, 203).get(0).getView();
        activity.setContentView(card);
        // With a download URL on the card, the button queues a DownloadManager request and the SDK
        // reports both a click and a landing.
        card.buttonView.performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        await(() -> server.clicks.contains("dl-1") && server.landings.contains("dl-1"));

        // an APK link on a video ad's landing page, once the page has given its report ids
        FeedVideoView video = (FeedVideoView) feedCards("video", 1, 201).get(0).getView();
        activity.setContentView(video);
        video.video.surfaceView.performClick();
        FeedVideoActivity page = Robolectric.buildActivity(FeedVideoActivity.class, nextStarted()).setup().get();
        // the page has finished loading (Robolectric's WebView loads nothing)
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, shadowOf(page.webView).getLastLoadedUrl());
        // The APK mime type makes the page's download listener queue a second DownloadManager
        // request.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(server.url() + "/download/video-1.apk", "",
                "", "application/vnd.android.package-archive", 22);
        assertEquals(2, shadowOf(downloads).getRequestCount());
        // Ids rise with each request, so the highest one in the table is the APK just queued from
        // the page.
        long id = 0;
        try (Cursor cursor = downloads.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) {
                id = Math.max(id, cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)));
            }
        }
        // Marking that download successful and advancing the looper a second lets the SDK notice
        // completion and send its report.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !server.reports.isEmpty());
        Map<String, String> report = server.reports.get(0);
        assertEquals("100", report.get("what"));
        assertEquals("102", report.get("action"));
        assertEquals(String.valueOf(id), report.get("downloadId"));
        // The report names the video ad's mid as sgpid, since the download started from that ad's
        // page.
        assertEquals("video", report.get("sgpid"));
    }

    @Test
    public void rewardVideoIsCachedPlayedAndRewardedAndAFailedRequestIsReported() throws Exception {
        // Callbacks append in order so the whole sequence is compared at once; onFailed keeps only
        // the latest exception.
        final List<String> events = new ArrayList<>();
        final Exception[] failure = new Exception[1];
        RewardVideoAdViewListener listener = new RewardVideoAdViewListener() {
            @Override
            public void onAdLoad() {
                events.add("load");
            }

            @Override
            public void onVideoCached() {
                events.add("cached");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onReward() {
                events.add("reward");
            }

            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(Exception e) {
                failure[0] = e;
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onClose() {
            }
        };
        RewardVideoAd ad = new RewardVideoAd("p", "reward", Collections.singletonList(301), activity, listener);
        ad.loadAd();
        await(() -> events.contains("load"));
        // After loading, the ad's video URL points at the downloaded copy in the cache directory,
        // which must exist and be non-empty.
        String cached = ad.mAdData.getVurl();
        assertTrue(cached, cached.startsWith(activity.getCacheDir().getAbsolutePath()) && new java.io.File(cached).length() > 0);

        ad.showAd();
        RewardVideoAdActivity player = Robolectric.buildActivity(RewardVideoAdActivity.class, nextStarted()).setup().get();
        VideoView videoView = player.findViewById(R.id.vv_reward);
        assertEquals(cached, shadowOf(videoView).getVideoPath());
        // Robolectric's VideoView plays nothing, so the prepared and completion callbacks are
        // fired by hand, in the order real playback fires them.
        shadowOf(videoView).getOnPreparedListener().onPrepared(null);
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        // cached and success come before playback, complete and reward after it.
        assertEquals(List.of("load", "cached", "success", "complete", "reward"), events);
        assertNull(failure[0]);

        // no server answers: the request fails and the caller hears of it
        System.setProperty("feedads.server", "http://127.0.0.1:1");
        new RewardVideoAd("p", "reward-2", Collections.singletonList(301), activity, listener).loadAd();
        await(() -> failure[0] != null);
        // The failure reaches the caller as the SDK's NetworkError.
        assertTrue(failure[0] instanceof NetworkError);
        // nor when it is shown without a load
        failure[0] = null;
        // showAd on an ad that never loaded reports a failure instead of opening the player.
        new RewardVideoAd("p", "reward-3", Collections.singletonList(301), activity, listener).showAd();
        await(() -> failure[0] != null);
    }

    @Test
    public void floatAdLoadsAndShowsItsImage() throws Exception {
        FloatADView floatAd = new FloatADView(activity);
        activity.setContentView(floatAd);
        floatAd.setAdClient(AdClient.newClient(activity).pid("p").mid("float").addAdTemplate(205).debug(true).create());
        final boolean[] shown = new boolean[1];
        floatAd.setAdViewListener(new AdViewListener() {
            @Override
            public void onSuccess() {
                shown[0] = true;
            }

            @Override
            public void onFailed(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onClose() {
            }
        }).getAd();
        // onSuccess comes once the ad has loaded, before any image is on screen.
        await(() -> shown[0]);
        // This ad's image is a GIF, so the view takes its GIF branch.
        assertTrue(floatAd.gif);
        // the GIF's frames come on the looper
        await(() -> floatAd.gifImage.getDrawable() != null);
    }

    @Test
    public void httpClientAnswersOnTheMainThreadTakesSchemelessUrlsAndDropsCancelledOnes() throws Exception {
        final List<Object> results = new ArrayList<>();
        // Both callbacks check that they run on the main looper, then record the body's byte count
        // or the error.
        ImageCallback.SuccessListener<GifResponse> ok = response -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(response.data.length);
        };
        ImageCallback.ErrorListener err = error -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(error);
        };
        // a host with a space does not parse: the error comes without any request, nothing throws
        HttpClient.sendRequest("wap.ad server.example&ml=1&mc=2");
        HttpClient.get("wap.ad server.example&ml=1&mc=2", ok, err, "t1");
        shadowOf(Looper.getMainLooper()).idle();
        // The parse error is posted to the main looper, so it shows up only after the idle, and it
        // has no cause because no request was made.
        assertEquals(1, results.size());
        assertNull(((NetworkError) results.get(0)).getCause());

        String host = server.url().substring("http://".length());
        HttpClient.get(host + "/video/x.mp4", ok, err, "t2");
        await(() -> results.size() == 2);
        // The body served at this path is 24 bytes long.
        assertEquals(24, results.get(1));

        HttpClient.get(host + "/video/y.mp4", ok, err, "t3");
        // Cancelled at once by its tag; after 300 ms and an idle nothing more has arrived, so a
        // cancelled request delivers neither success nor error.
        HttpClient.cancelAll("t3");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
    }
}
