/*
 * Checks HotSplashActivity with and without the ad SDK initialised. With the SDK up, the splash
 * holds one ad view and sizes the bottom logo bar from the screen height. It also logs a page
 * event and finishes when the ad's skip text is clicked. Without the SDK, the ad load fails and
 * the screen finishes at once.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evbenor.yztq.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HotSplashActivityTest extends OtherVersionTest {

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; the first
     * match in child order wins. The method returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheSplashAdAndFinishesWhenItIsSkipped() {
        TTAdSdk.init(RuntimeEnvironment.getApplication(), new TTAdConfig.Builder().appId("5000000").build());
        // EVENTS is static, so it is cleared to make index 0 this screen's event rather than one
        // logged by an earlier test.
        MobclickAgent.EVENTS.clear();
        HotSplashActivity splash = track(Robolectric.buildActivity(HotSplashActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup ad = splash.findViewById(R.id.frame_splash_ad);
        assertEquals(1, ad.getChildCount());
        int screen = splash.getResources().getDisplayMetrics().heightPixels;
        // The bar height is the screen height times 0.18, truncated: a 1920-pixel screen gives
        // 345.6, so 345.
        assertEquals((int) (screen * 0.18f), splash.findViewById(R.id.rel_bottom_log).getLayoutParams().height);
        assertEquals("page_hot_splash", MobclickAgent.EVENTS.get(0).id);
        assertFalse(splash.isFinishing());

        // Clicking the skip text inside the ad container finishes the splash. If no view carries
        // that text, find returns null and this line fails with a null error.
        find(ad, "跳过").performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void finishesWhenTheAdFails() {
        // the ad SDK is not started: the load fails
        HotSplashActivity splash = track(Robolectric.buildActivity(HotSplashActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
