/*
 * Tests the news half of a city page under Robolectric with a paused looper: the three feed lists
 * and their paging, the home ad slots, the H5 entry slots, the web page that taps open, and the
 * news tab the app config enables. Setup follows Hangzhou and marks the app as past its first run,
 * so homePage() can launch HomeActivity and wait until the single WeatherFragment shows a
 * temperature. Gestures are sent as touch sequences through the activity (swipeUp, back), and web
 * pages are checked through the WebView shadow's last loaded url. Tests that change the shared
 * server's homeAds or failCode put them back, in finally or inline.
 */
package com.evbenor.yztq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Host.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.db.CityModel;
import com.evbenor.yztq.net.entry.FeedEntry;
import com.evbenor.yztq.ui.WebActivity;
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter;
import com.evbenor.yztq.ui.ks.BaiDuFragment;
import com.evbenor.yztq.widget.HomeAdView;
import com.evbenor.yztq.widget.verticalSlide.VerticalSlide;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.weather.core.data.repository.CityLoadRepository;
import host.Host;
import standin.WeatherServer;

/** The city page's news: the feed lists, home ad slots, H5 entries, the web page and the news tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsTest {
    private WeatherServer server;

    @Before
    public void freshInstallFollowingHangzhou() throws Exception {
        server = WeatherServer.shared();
        server.failCode = 0;
        server.down = false;
        Host.freshInstall();
        // not the first run: the page loads its entries and ads at once
        SPUtils.getInstance().put("FIRST_START", "2");
        // Follows one city before any launch, so the home screen always has exactly one city page.
        CityDatabase base = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        new CityLoadRepository(base.cityDao(), base.attentionCityDao()).addAttentionCity(new CityModel("浙江", "杭州", "杭州", 0, null), 0);
    }

    @Test
    public void scrollingToTheFeedShowsItsPagesToTheEnd() throws Exception {
        WeatherFragment page = homePage();
        swipeUp(page, R.id.verticalSlide);
        FeedsRecyclerViewAdapter feed = page.getFeedAdapter();
        // The first feed page holds 10 entries.
        idleUntil(() -> feed.getData().size() == 10);
        RecyclerView list = page.requireView().findViewById(R.id.feedList);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("天气资讯 第1条", ((TextView) row.findViewById(R.id.tvFeedTitle)).getText().toString());
        // scrolled to its bottom, the list asks for the next page until the server has no more
        while (feed.getLoadMoreModule().getLoadMoreStatus() != LoadMoreStatus.End) {
            // Each pass scrolls to the last item to make the list load its next page, then waits
            // for growth or the end status; with pages of 10 the data goes 10, 20, 30, 40, 50 and
            // then reaches End.
            int before = feed.getData().size();
            list.scrollToPosition(feed.getItemCount() - 1);
            idleUntil(() -> feed.getData().size() > before || feed.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.End);
        }
        // Five pages of 10, with the last entry numbered 50.
        assertEquals(50, feed.getData().size());
        assertEquals("天气资讯 第50条", ((FeedEntry) feed.getData().get(49)).title);
        // with the header scrolled away the news title bar shows; Back closes the news first
        HomeActivity home = (HomeActivity) page.requireActivity();
        View title = home.findViewById(R.id.feedTitle);
        // A single drag on the header, since swipeUp repeats only for the vertical slide, but it
        // still checks that the slide stays on its second page.
        swipeUp(page, R.id.headerViewPager);
        assertEquals(View.VISIBLE, title.getVisibility());
        // Back must be consumed by the home screen, returning true, and close the news page
        // instead of finishing the activity.
        assertTrue(home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        idle(1000);
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(VerticalSlide.STATUS_FIRST, ((VerticalSlide) page.requireView().findViewById(R.id.verticalSlide)).currentPage);
        assertFalse(home.isFinishing());
    }

    @Test
    public void theTwoSideListsFillWithTheirOwnPages() throws Exception {
        WeatherFragment page = homePage();
        swipeUp(page, R.id.verticalSlide);
        // Both side lists must reach their own first page of 10 entries.
        idleUntil(() -> page.getFeedAdapter1().getData().size() == 10 && page.getFeedAdapter2().getData().size() == 10);
        assertEquals("天气资讯 第10条", ((FeedEntry) page.getFeedAdapter1().getData().get(9)).title);
        assertEquals("天气资讯 第10条", ((FeedEntry) page.getFeedAdapter2().getData().get(9)).title);
    }

    @Test
    public void aTappedArticleOpensInTheWebPageAndBackReturns() throws Exception {
        WeatherFragment page = homePage();
        swipeUp(page, R.id.verticalSlide);
        idleUntil(() -> page.getFeedAdapter().getData().size() == 10);
        RecyclerView list = page.requireView().findViewById(R.id.feedList);
        // The row at position 2 is the third article, so the web page must load /article/3.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        WebView web = webPage(server.url() + "/article/3");
        // a link followed in the page: Back goes back in the page first, then leaves it
        shadowOf(web).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(Host.top() instanceof WebActivity);
        shadowOf(web).setCanGoBack(false);
        back();
        assertTrue(Host.top() instanceof HomeActivity);
    }

    @Test
    public void theHomeAdSlotsShowTheServersItemsAndOpenTheirLinks() throws Exception {
        String at = server.url();
        // Two items fill slots 0 and 1; only the first has a thumbnail, and no item names slot 2.
        server.homeAds = JsonParser.parseString("[{\"pos\":0,\"title\":\"看天气\",\"thumbnail_pic\":\"" + at + "/img/a.png\",\"url\":\""
                + at + "/ad/0\"},{\"pos\":1,\"title\":\"出行\",\"url\":\"" + at + "/ad/1\"}]").getAsJsonArray();
        try {
            WeatherFragment page = homePage();
            HomeAdView first = page.requireView().findViewById(R.id.homeAd1);
            HomeAdView second = page.requireView().findViewById(R.id.homeAd2);
            // The second slot filling last shows both items have been bound.
            idleUntil(() -> second.getChildCount() > 0);
            assertEquals("看天气", ((TextView) first.findViewById(R.id.text)).getText().toString());
            assertEquals(View.VISIBLE, first.findViewById(R.id.iv_ad_img).getVisibility());
            assertEquals("出行", ((TextView) second.findViewById(R.id.text)).getText().toString());
            // With no item for slot 2, the third slot must stay empty.
            assertEquals(0, ((HomeAdView) page.requireView().findViewById(R.id.homeAd3)).getChildCount());
            second.performClick();
            webPage(at + "/ad/1");
        } finally {
            server.homeAds = new JsonArray();
        }
    }

    @Test
    public void theH5EntriesOfTheSettingShowAndOpenTheirLinks() throws Exception {
        String at = server.url();
        // The H5 setting is written before launch, so the page reads its two entries when it
        // loads; the third slot gets none.
        SPUtils.getInstance().put("H5", "{\"h5\":[{\"img\":\"" + at + "/img/1.png\",\"text\":\"日历\",\"url\":\"" + at
                + "/h5/1\"},{\"img\":\"" + at + "/img/2.png\",\"text\":\"星座\",\"url\":\"" + at + "/h5/2\"}]}");
        WeatherFragment page = homePage();
        View entries = page.requireView().findViewById(R.id.ad3);
        idleUntil(() -> entries.getVisibility() == View.VISIBLE);
        assertEquals("星座", ((TextView) page.requireView().findViewById(R.id.ad3_2_text)).getText().toString());
        // a slot with no entry opens nothing
        page.requireView().findViewById(R.id.ad3_3_linear).performClick();
        // Only this tap opens a web page, so the url check below also shows that the empty slot's
        // tap did nothing.
        page.requireView().findViewById(R.id.ad3_2_linear).performClick();
        webPage(at + "/h5/2");
    }

    @Test
    public void theNewsTabOfTheAppConfigShowsItsPageWithTheRadio() throws Exception {
        // the splash loads the server's app config: by default the news tab, with its page on the server
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ZERO);
        // Waits for the splash screen to hand over to the home screen.
        idleUntil(() -> Host.top() instanceof HomeActivity);
        HomeActivity home = (HomeActivity) Host.top();
        View radio = home.findViewById(R.id.home_radio_button_new);
        assertEquals(View.VISIBLE, radio.getVisibility());
        WebView news = home.getBaiDuFragment().webView;
        // The news WebView must already have loaded the server's /news page before the tab is ever
        // chosen.
        assertEquals(server.url() + "/news", shadowOf(news).getLastLoadedUrl());
        // Switching tabs swaps the visible container and must resume the news WebView on the way
        // in and pause it on the way out.
        radio.performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_new_fragment).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_weather_fragment).getVisibility());
        assertTrue(shadowOf(news).wasOnResumeCalled());
        home.findViewById(R.id.home_radio_button_weather).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.home_new_fragment).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_weather_fragment).getVisibility());
        assertTrue(shadowOf(news).wasOnPauseCalled());
    }

    @Test
    public void aHomeScreenRecreatedFromItsSavedStateHasOneNewsPage() throws Exception {
        homePage();
        // The newest controller on the stack is the home screen just launched.
        ActivityController<?> controller = Host.stack.get(Host.stack.size() - 1);
        // Recreating runs a save and restore of the activity, which restores its fragments.
        controller.recreate();
        idle(500);
        HomeActivity home = (HomeActivity) controller.get();
        List<Fragment> news = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaiDuFragment) news.add(f);
        }
        // Exactly one news fragment may exist after the restore, and it must be the one the
        // activity returns.
        assertEquals(List.of(home.getBaiDuFragment()), news);
    }

    @Test
    public void aFailedFeedShowsTheEmptyViewWhoseRetryLoadsIt() throws Exception {
        WeatherFragment page = homePage();
        // The error code is set before the swipe, so the very first feed request fails and the
        // list shows its empty view.
        server.failCode = 500;
        swipeUp(page, R.id.verticalSlide);
        RecyclerView list = page.requireView().findViewById(R.id.feedList);
        // The retry view exists only once the failed request has been handled.
        idleUntil(() -> list.findViewById(R.id.tvRefresh) != null);
        assertEquals(0, page.getFeedAdapter().getData().size());
        server.failCode = 0;
        list.findViewById(R.id.tvRefresh).performClick();
        idleUntil(() -> page.getFeedAdapter().getData().size() == 10);
        assertEquals("天气资讯 第1条", ((FeedEntry) page.getFeedAdapter().getData().get(0)).title);
    }

    @Test
    public void aFailedFurtherPageShowsTheListsRetryWhichLoadsIt() throws Exception {
        WeatherFragment page = homePage();
        swipeUp(page, R.id.verticalSlide);
        FeedsRecyclerViewAdapter feed = page.getFeedAdapter();
        idleUntil(() -> feed.getData().size() == 10);
        // Only the second page fails, so the 10 entries already shown must stay.
        server.failCode = 500;
        RecyclerView list = page.requireView().findViewById(R.id.feedList);
        list.scrollToPosition(feed.getItemCount() - 1);
        // Scrolling to the end asks for the next page, which now fails.
        idleUntil(() -> feed.getLoadMoreModule().getLoadMoreStatus() == LoadMoreStatus.Fail);
        assertEquals(10, feed.getData().size());
        server.failCode = 0;
        // The last item is the list's footer, and tapping it retries the failed page.
        list.findViewHolderForAdapterPosition(feed.getItemCount() - 1).itemView.performClick();
        idleUntil(() -> feed.getData().size() == 20);
        // Entry 10 starts the second page, so it must be article 11.
        assertEquals("天气资讯 第11条", ((FeedEntry) feed.getData().get(10)).title);
    }

    @Test
    public void anArticleWithoutThumbnailsShowsWithoutAnImage() throws Exception {
        WeatherFragment page = homePage();
        // An entry with an empty thumbnail list and no other fields set.
        FeedEntry bare = new FeedEntry();
        bare.thumbnailList = new ArrayList<>();
        FeedsRecyclerViewAdapter adapter = new FeedsRecyclerViewAdapter(page.requireActivity());
        RecyclerView list = new RecyclerView(page.requireActivity());
        list.setLayoutManager(new LinearLayoutManager(page.requireActivity()));
        list.setAdapter(adapter);
        adapter.setList(Collections.singletonList(bare));
        // The list is not attached to any window, so it is measured and laid out by hand at 720 by
        // 1280 to create its first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The row's first image must have no drawable when there are no thumbnails.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.feedImage1)).getDrawable());
    }

    // ---- helpers ----

    private WeatherFragment homePage() throws Exception {
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), Duration.ZERO);
        // A one-element array lets the lambda store the page it finds.
        WeatherFragment[] page = new WeatherFragment[1];
        idleUntil(() -> {
            for (Object f : ((HomeActivity) Host.top()).getSupportFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && ((WeatherFragment) f).getView() != null) page[0] = (WeatherFragment) f;
            }
            // Ready once a page has its view and a non-empty temperature, meaning the weather
            // answer has arrived; if several match, the last one found is kept.
            return page[0] != null && ((TextView) page[0].requireView().findViewById(R.id.temperatureText)).length() > 0;
        });
        return page[0];
    }

    /** The web page on top shows the url given. */
    private static WebView webPage(String url) throws Exception {
        // Waits until a WebActivity is on top, then finds its WebView among the children of
        // rootView.
        idleUntil(() -> Host.top() instanceof WebActivity);
        ViewGroup root = Host.top().findViewById(R.id.rootView);
        WebView web = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof WebView) web = (WebView) root.getChildAt(i);
        }
        // Fails when the on-screen WebView last loaded any other url.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return web;
    }

    private static void back() throws Exception {
        Activity top = Host.top();
        // A full press, down then up, on the activity that was on top when back() began.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Gives the back handling half a second to finish.
        idle(500);
    }

    /** The finger drags up on the view: the slide to the news page until it shows, or the news header once. */
    private static void swipeUp(WeatherFragment page, int id) throws Exception {
        View view = page.requireView().findViewById(id);
        VerticalSlide slide = page.requireView().findViewById(R.id.verticalSlide);
        Activity activity = page.requireActivity();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        // The drag starts 50 px above the bottom of the view, at its horizontal centre, in window
        // coordinates.
        float y = at[1] + view.getHeight() - 50;
        int tries = 0;
        do {
            long down = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Twenty moves of 40 px, 16 ms apart, carry the finger 800 px up, and the release
            // lands at the same place 400 ms after the press.
            for (int i = 1; i <= 20; i++) {
                activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
            }
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, y - 800, 0));
            // Each drag gets a second to settle; for the vertical slide the drag repeats up to 10
            // times until its second page shows.
            idle(1000);
        } while (id == R.id.verticalSlide && slide.currentPage != VerticalSlide.STATUS_SECOND && ++tries < 10);
        // Every call must end with the slide on its second page, whichever view was dragged.
        assertEquals(VerticalSlide.STATUS_SECOND, slide.currentPage);
    }

    private static void idle(long ms) throws Exception {
        // Waits by wall-clock time through idleUntil, so ms is real elapsed time.
        long end = System.currentTimeMillis() + ms;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

}
