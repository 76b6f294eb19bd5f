/*
 * Checks which ads a city page puts into its four ad slots and its interstitial, given the ad
 * settings stored in SpConfig before the page starts or the ad and banner configs that
 * WeatherServer hands out. Each test writes its settings first and only then calls page, since the
 * page reads them when it starts. page launches a screen and polls until HomeActivity is on top
 * with a WeatherFragment whose view exists. The tests then wait for the slots to fill, and close
 * walks an ad's view tree down to its close label to click it.
 */
package com.evbenor.yztq.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.Host.idleUntil;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.net.entry.ADEntry;
import com.evbenor.yztq.ui.feed.FeedsRecyclerViewAdapter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.evbenor.yztq.db.AttentionCity;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.db.CityModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.weather.core.data.repository.CityLoadRepository;
import host.Host;
import shared.prefs.core.store.SpConfig;
import standin.WeatherServer;

/** The ads of a city page, from the sources of the ad settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WeatherPageAdsTest {

    /**
     * Runs before every test, so each one starts from a reset install holding exactly one followed
     * city and no ad settings.
     */
    @Before
    public void freshInstall() throws Exception {
        // WeatherServer.shared() is called before Host.freshInstall(), so the shared server exists
        // before the reset install comes up.
        WeatherServer.shared();
        Host.freshInstall();
        // a returning user: saw the guide
        SpConfig.getInstance().putString("FIRST_START", "2");
        CityDatabase cities = CityDatabase.getInstance(RuntimeEnvironment.getApplication());
        // the city where the phone is: its page is the one with the interstitial
        AttentionCity city = new CityLoadRepository(cities.cityDao(), cities.attentionCityDao())
                .addAttentionCity(new CityModel("北京", "北京", "北京", 0, null), 0);
        // Rewrites the row under the id and with the name, area code and coordinates that
        // addAttentionCity returned, so the fields given here replace the ones the repository
        // stored.
        cities.attentionCityDao().updateAttentionCity(new AttentionCity(city.getId(), city.getName(), city.getArea_code(),
                city.getLatitude(), city.getLongitude(), "北京", "北京", "北京", "东城区", 1, 0));
    }

    /** The home screen's first city page, once it has its view. */
    private static WeatherFragment page() throws Exception {
        // Starts directly at HomeActivity; the splash flow is exercised only by the test that
        // passes SplashActivity.
        return page(HomeActivity.class);
    }

    /** The same, for a start from the screen given. */
    private static WeatherFragment page(Class<?> start) throws Exception {
        // Duration.ZERO launches without letting extra clock time pass; all further progress comes
        // from the idleUntil polling below.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), start), Duration.ZERO);
        // A one-element array, because the lambda below cannot assign to a local variable.
        WeatherFragment[] page = new WeatherFragment[1];
        idleUntil(() -> {
            // While another screen, such as the splash, is on top, the poll keeps waiting.
            if (!(Host.top() instanceof HomeActivity)) return false;
            for (Object f : ((HomeActivity) Host.top()).getSupportFragmentManager().getFragments()) {
                // A fragment whose view is still null has not been created yet, so it is skipped;
                // if several qualify, the last one in the manager's list is kept.
                if (f instanceof WeatherFragment && ((WeatherFragment) f).getView() != null) page[0] = (WeatherFragment) f;
            }
            // The poll ends only once a page with a view has been found.
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * requireView throws if the page has no view, so slots can only be read while the page is
     * shown.
     */
    private static ViewGroup slot(WeatherFragment page, int id) {
        return page.requireView().findViewById(id);
    }


    /** The close label (×) of the plain ad in the slot. */
    private static void close(ViewGroup ad) {
        // Descends through first children until the last child of the current group is a TextView;
        // for a slot holding an ad view inside a wrapper, that is two steps down to the wrapper
        // that carries the label.
        while (!(ad.getChildAt(ad.getChildCount() - 1) instanceof android.widget.TextView)) {
            ad = (ViewGroup) ad.getChildAt(0);
        }
        // The close label is the last child of that group, so clicking it is what lets the ad code
        // remove the ad.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
    }

    @Test
    public void pangleBannersNativeSlotsAndTheInterstitialShowAndCloseTheirAds() throws Exception {
        // Source 10000 for the banners, with two position ids in the JSON array and the ids "top"
        // and "bottom" for the two banner slots.
        SpConfig.getInstance().putInt("banner", 10000);
        SpConfig.getInstance().putString("banner_pos_ids", "[\"a1\",\"a2\"]");
        SpConfig.getInstance().putString("banner_pos_ids1", "top");
        SpConfig.getInstance().putString("banner_pos_ids2", "bottom");
        // The interstitial uses the same source with its own position id.
        SpConfig.getInstance().putInt("dialog", 10000);
        SpConfig.getInstance().putString("dialog_pos_id", "dialog");
        WeatherFragment page = page();
        ViewGroup top = slot(page, R.id.banner1);
        // All four slots, banner1, banner2, ad1 and ad2, must hold exactly one view each before
        // the test goes on.
        idleUntil(() -> top.getChildCount() == 1 && slot(page, R.id.banner2).getChildCount() == 1
                && slot(page, R.id.ad1).getChildCount() == 1 && slot(page, R.id.ad2).getChildCount() == 1);
        for (int id : new int[]{R.id.banner1, R.id.banner2, R.id.ad1, R.id.ad2}) assertEquals(1, slot(page, id).getChildCount());
        // The interstitial counts as shown only once its express ad view is attached to a window,
        // not merely created.
        idleUntil(() -> page.getExpressAdManager().getExpressAd() != null
                && page.getExpressAdManager().getExpressAd().getExpressAdView().isAttachedToWindow());
        // Read after the interstitial is attached, so the latest dialog is the one that holds it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(page.getExpressAdManager().getExpressAd().getExpressAdView().isAttachedToWindow());

        // Closing the top banner must leave its slot empty.
        close((ViewGroup) top.getChildAt(0));
        assertEquals(0, top.getChildCount());
        // The dialog's content root is handed to close, which walks down to the × label inside the
        // interstitial.
        close((ViewGroup) dialog.findViewById(android.R.id.content));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gdtAndBaiduSlotsShowTheirAdsAndTheBannerNativeSlotTakesTheLowerBanner() throws Exception {
        // Each placement gets its own source here: 10001 for the top banner and 10002 for the
        // lower banner, the feed and the interstitial.
        SpConfig.getInstance().putInt("banner", 10001);
        SpConfig.getInstance().putString("banner_pos_ids", "[\"a1\"]");
        SpConfig.getInstance().putString("banner_pos_ids1", "top");
        SpConfig.getInstance().putInt("banner2", 10002);
        SpConfig.getInstance().putInt("feed", 10002);
        // The lower banner's position id is "native", which the test name ties to the native-ad
        // path.
        SpConfig.getInstance().putString("banner_pos_ids2", "native");
        SpConfig.getInstance().putInt("dialog", 10002);
        SpConfig.getInstance().putString("dialog_pos_id", "dialog");
        WeatherFragment page = page();
        ViewGroup bottom = slot(page, R.id.banner2);
        idleUntil(() -> slot(page, R.id.banner1).getChildCount() == 1 && bottom.getChildCount() == 1
                && slot(page, R.id.ad1).getChildCount() == 1 && page.getExpressAdManager().getInterstitialAd() != null);
        for (int id : new int[]{R.id.banner1, R.id.banner2, R.id.ad1}) assertEquals(1, slot(page, id).getChildCount());
        // With this setup ad2 stays empty while ad1 is filled.
        assertEquals(0, slot(page, R.id.ad2).getChildCount());
        // The lower banner slot holds a NativeExpressADView rather than a banner view.
        assertTrue(bottom.getChildAt(0) instanceof com.qq.e.ads.nativ.NativeExpressADView);
        // The view's toString is passed as the failure message, so a wrong type shows what was put
        // in the slot instead.
        assertTrue(slot(page, R.id.banner1).getChildAt(0).toString(), slot(page, R.id.banner1).getChildAt(0) instanceof com.baidu.mobads.AdView);
        // The interstitial of source 10002 shows as a dialog, not as a view inside the page.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A native ad in the lower slot also closes through its last TextView and leaves the slot
        // empty.
        close((ViewGroup) bottom.getChildAt(0));
        assertEquals(0, bottom.getChildCount());
        // leaving the page releases its ads: the interstitial goes
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Finishing the home screen and running the looper once is enough to dismiss the
        // interstitial dialog.
        Host.top().finish();
        Host.run(Duration.ZERO);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theServersBannerConfigLoadedByTheSplashFillsThePagesBanners() throws Exception {
        WeatherServer server = WeatherServer.shared();
        // The server hands out banner id 10002 with position id "a1", and a banner config with
        // "top" for banner1 and "bottom" with a 640×100 size for banner2.
        server.adConfig = WeatherServer.json("{\"banner\": {\"id\": 10002, \"posids\": [\"a1\"]}}");
        server.bannerConfig = WeatherServer.json("{\"banner1\": {\"posids\": [\"top\"]},"
                + " \"banner2\": {\"posids\": [\"bottom\"], \"width\": 640, \"height\": 100}}");
        // Starting at SplashActivity lets the splash fetch both configs before HomeActivity opens
        // the page.
        WeatherFragment page = page(SplashActivity.class);
        idleUntil(() -> slot(page, R.id.banner1).getChildCount() == 1 && slot(page, R.id.banner2).getChildCount() == 1);
        // With id 10002 taken from the server, the top banner is a UnifiedBannerView.
        assertTrue(slot(page, R.id.banner1).getChildAt(0) instanceof com.qq.e.ads.banner2.UnifiedBannerView);
    }

    @Test
    public void withNoSourceConfiguredThePageShowsNoAd() throws Exception {
        // Position ids are stored but no source number is, so the page has ids but no source to
        // load them from.
        SpConfig.getInstance().putString("banner_pos_ids1", "top");
        SpConfig.getInstance().putString("banner_pos_ids2", "bottom");
        WeatherFragment page = page();
        // A positive show count means the page has already tried to show its ads, so empty slots
        // later are not just slots that have not loaded yet.
        idleUntil(() -> page.getAdShowCount() > 0);
        assertTrue(page.getAdShowCount() > 0);
        // Half a second more gives any ad that still arrives time to fill a slot before the slots
        // are checked.
        Host.run(Duration.ofMillis(500));
        for (int id : new int[]{R.id.banner1, R.id.banner2, R.id.ad1, R.id.ad2}) assertEquals(0, slot(page, id).getChildCount());
        // No interstitial is created either.
        assertEquals(null, page.getExpressAdManager().getExpressAd());
    }

    /**
     * Returns the first feed row of item type 6, whose data the cast reads as a
     * NativeExpressADView, or null when the feed has no such row.
     */
    private static NativeExpressADView gdtRow(FeedsRecyclerViewAdapter feed) {
        for (MultiItemEntity row : feed.getData()) {
            if (row.getItemType() == 6) return (NativeExpressADView) ((ADEntry<?>) row).data;
        }
        return null;
    }

    @Test
    public void aClosedGdtAdLeavesTheFeedOfThePage() throws Exception {
        // Only the feed has a source, with position id "feed"; no banner or interstitial is
        // configured.
        SpConfig.getInstance().putInt("feed", 10002);
        SpConfig.getInstance().putString("feed_pos_ids", "feed");
        WeatherFragment page = page();
        // the second page shows the feed
        page.onShowNextPage();
        // The adapter is fetched once; later checks read its live data list, which changes as rows
        // are removed.
        FeedsRecyclerViewAdapter feed = page.getFeedAdapter();
        // Waits until the ad row exists and its view is attached, so close can find its label.
        idleUntil(() -> gdtRow(feed) != null && gdtRow(feed).isAttachedToWindow());
        int rows = feed.getData().size();
        // The ad takes the third row, index 2.
        assertEquals(6, feed.getData().get(2).getItemType());

        close(gdtRow(feed));
        // The row disappears after the close is handled, so the test waits for it instead of
        // checking right away.
        idleUntil(() -> gdtRow(feed) == null);
        // Exactly one row is removed, the ad's; the other rows stay.
        assertEquals(rows - 1, feed.getData().size());
    }
}
