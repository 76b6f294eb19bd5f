/*
 * Walks the program's start under Robolectric through the Host helpers, which launch activities,
 * keep their controllers on Host.stack and advance time. setUp starts one WeatherServer for the
 * class, clears stored settings and resets the splash's static finished flag, so each test begins
 * like a first launch. The tests check that the privacy consent is kept, that Back is handled on
 * the splash and home screens, and that coming back from the background shows a splash that
 * returns to the same home screen.
 */
package com.evbenor.yztq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.blankj.utilcode.util.SPUtils;
import com.evbenor.yztq.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import base.weather.app.dialog.privacy.PrivacyDialog;
import host.Host;
import standin.WeatherServer;

/** The program's start: splash, permissions and polling to the home screen; Back; the return from the background. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    /** One server for the class: the app's Retrofit service keeps the first address it is given. */
    private static WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // The server is started on the first setUp and reused by every later test in the class.
        if (server == null) {
            server = WeatherServer.start();
        }
        // SPUtils keeps its files per JVM; this test's application starts with none
        Host.forgetSettingsFiles();
        // splashFinished is static, so it would otherwise carry over from an earlier test in the
        // same JVM and change how the next splash behaves.
        SplashActivity.splashFinished = false;
    }

    private static Activity coldStart() throws Exception {
        // Six seconds of simulated time gives the splash's polling room to reach the home screen.
        // The activity that ends up on top is returned.
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class), Duration.ofSeconds(6));
    }

    @Test
    public void coldStartReachesHomeWhereThePrivacyConsentIsKept() throws Exception {
        Activity home = coldStart();
        assertTrue(home instanceof HomeActivity);
        // A single entry on the stack means the splash finished itself and only the home screen
        // remains.
        assertEquals(1, Host.stack.size());

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PrivacyDialog);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.privacyAgree).performClick();
        assertFalse(privacy.isShowing());
        // Agreeing both dismisses the dialog and stores PRIVACY_SHOW as true in SPUtils' default
        // settings.
        assertTrue(SPUtils.getInstance().getBoolean("PRIVACY_SHOW"));

        // the next start does not ask again
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Any dialog shown besides the one already accepted must not be a PrivacyDialog, because
        // the stored flag suppresses it on the new home screen.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog == privacy || !(dialog instanceof PrivacyDialog));
        }
    }

    @Test
    public void backIsSwallowedOnTheSplashAndSendsTheHomeScreenToTheBackground() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // a splash still waiting for its ad (the first poll is 200 ms away)
        Intent showing = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("isFromBackground", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, showing).setup().get();
        // dispatchKeyEvent returning true means the key was consumed, and the splash keeps running
        // while its ad is pending.
        assertTrue(splash.dispatchKeyEvent(back));
        assertFalse(splash.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.dispatchKeyEvent(back));
        // On the home screen, Back moves the whole task to the background instead of finishing the
        // activity.
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    public void comingBackFromTheBackgroundTheSplashFinishesBackToTheHomeScreen() throws Exception {
        Activity home = coldStart();
        ActivityController<? extends Activity> screen = Host.stack.get(0);
        // Stopping and then restarting the home controller acts as leaving the app and coming
        // back. The return makes the app start SplashActivity with isFromBackground set.
        screen.pause().stop();
        screen.restart().resume();
        // peekNextStartedActivity inspects the queued intent without removing it.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isFromBackground", false));

        // After three seconds the background splash has finished. The same home instance is on top
        // and no extra activity remains.
        Host.run(Duration.ofSeconds(3));
        assertSame(home, Host.top());
        assertEquals(1, Host.stack.size());
    }
}
