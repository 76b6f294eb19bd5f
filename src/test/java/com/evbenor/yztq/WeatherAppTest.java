/*
 * Checks the application-wide rule for returning from the background with a plain Activity.
 * Restarting a stopped activity makes the app start SplashActivity with isFromBackground set. When
 * WeatherApp's config has adClicked set, nothing is started and the flag is cleared, so only that
 * one return skips the splash.
 */
package com.evbenor.yztq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeatherAppTest {

    @Test
    public void comingBackFromTheBackgroundShowsTheSplashUnlessAnAdWasTapped() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        screen.restart();
        // getNextStartedActivity removes the intent from the queue, so the later null check sees
        // only what the second restart starts.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.evbenor.yztq.SplashActivity", splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isFromBackground", false));

        // an ad tap sends the user away; coming back from it shows no splash, once
        WeatherApp.getAppConfig().adClicked = true;
        // The activity is resumed again before the second pause and stop, so that the restart is a
        // fresh return from the background.
        screen.resume().pause().stop();
        screen.restart();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(WeatherApp.getAppConfig().adClicked);
    }
}
