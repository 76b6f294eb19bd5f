/*
 * Drives AboutActivity under Robolectric with a paused main looper. It checks the title and
 * version text, the push switch and its effect on PushHelper and PushAgent, the agreement rows
 * that open WebActivity, and the logo-tap counter. start() passes the controller through track(),
 * so OtherVersionTest can tear the screen down afterwards. start() also idles the looper, so work
 * posted during setup has run before any assertion.
 */
package com.dorromex.weather.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorromex.baselib.widget.SwitchView;
import com.evbenor.yztq.R;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import lib.app.base.push.PushHelper;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AboutActivityTest extends OtherVersionTest {

    private AboutActivity start() {
        AboutActivity activity = track(Robolectric.buildActivity(AboutActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheVersionAndKeepsThePushChoice() {
        AboutActivity about = start();
        assertEquals("设置", ((TextView) about.findViewById(R.id.tv_weather_title_txt)).getText().toString());
        assertEquals("4.2.2", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        SwitchView push = about.findViewById(R.id.switch_push);
        // Push starts enabled after the per-test reset in OtherVersionTest.
        assertTrue(push.isOpened());

        // One click must switch off both the app's PushHelper and the PushAgent instance. The
        // fresh activity built on the last line of this block reads the choice back as off, so the
        // choice outlives the screen that made it.
        push.performClick();
        assertFalse(push.isOpened());
        assertFalse(PushHelper.getInstance().isEnabled());
        assertFalse(PushAgent.getInstance(RuntimeEnvironment.getApplication()).enabled);
        assertFalse(((SwitchView) start().findViewById(R.id.switch_push)).isOpened());

        // The second click on the original switch must turn both layers back on, proving the
        // toggle works in both directions rather than only disabling.
        push.performClick();
        assertTrue(push.isOpened());
        assertTrue(PushHelper.getInstance().isEnabled());
        assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).enabled);
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        AboutActivity about = start();
        about.findViewById(R.id.rel_user_agreement).performClick();
        assertEquals("http://www.weather.example/user2.html", openedPage());
        about.findViewById(R.id.rel_privacy_agreement).performClick();
        assertEquals("http://www.weather.example/weather_agreement2.html", openedPage());
    }

    @Test
    public void tenQuickTapsOnTheLogoShowTheVersion() {
        AboutActivity about = start();
        // Nine taps stay below the threshold, so no toast exists yet and latestToast returns null.
        for (int i = 0; i < 9; i++) {
            about.findViewById(R.id.img_logo).performClick();
        }
        assertNull(latestToast());
        // The tenth tap is the one that shows the toast, with the exact text checked below.
        about.findViewById(R.id.img_logo).performClick();
        assertEquals("1.2.0:120", latestToast());
    }
}
