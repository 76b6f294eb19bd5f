/*
 * Drives the drawer's settings and feedback screens of HomeActivity by clicking views and running
 * the paused main looper, then checks what reaches WeatherServer and what the screens show.
 * fromDrawer and tap click a view, run the looper with no time passing and return whatever
 * activity is now on top, so a test can follow the screens a click opens. Pushes, feedbacks and
 * the latest version are fields of the one shared server instance, so tests read its list sizes
 * before acting and reset what they change.
 */
package com.evbenor.yztq.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.Host.idleUntil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.evbenor.yztq.R;
import com.evbenor.yztq.db.AttentionCity;
import com.evbenor.yztq.db.CityDatabase;
import com.evbenor.yztq.ui.FeedBackActivity;
import com.evbenor.yztq.ui.WebActivity;
import com.evbenor.yztq.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import host.Host;
import standin.WeatherServer;

/** The drawer's settings and feedback rows, against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {
    /**
     * The shared server instance; its lists of pushes and feedbacks keep growing across tests, so
     * each test compares against the size it saw first.
     */
    private WeatherServer server;

    /**
     * No preferences are written after the reset install, so each test sees default settings.
     */
    @Before
    public void agreedInstall() throws Exception {
        server = WeatherServer.shared();
        Host.freshInstall();
    }

    /** HomeActivity, then the drawer's row, following the screen it opens. */
    private Activity fromDrawer(int row) throws Exception {
        // The drawer row is clicked by id without opening the drawer, and one looper run lets the
        // screen it starts come to the top.
        Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class), Duration.ZERO);
        Host.top().findViewById(row).performClick();
        Host.run(Duration.ZERO);
        return Host.top();
    }

    /**
     * Returns the top activity after the click, which is a new screen if the click opened one or
     * the same screen if it did not.
     */
    private Activity tap(Activity on, int id) throws Exception {
        on.findViewById(id).performClick();
        Host.run(Duration.ZERO);
        return Host.top();
    }

    /**
     * Relies on the click showing a TimePickerDialog at once; the latest dialog is cast without
     * waiting.
     */
    private static TimePickerDialog pickTime(Activity push, int row) throws Exception {
        push.findViewById(row).performClick();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pushTimesAreSentForTheLocatedCityAndKept() throws Exception {
        // A followed city with coordinates 30.25 and 120.15 and the province, city and district
        // fields, inserted before HomeActivity starts so the push screen can read it.
        CityDatabase.getInstance(RuntimeEnvironment.getApplication()).attentionCityDao().insertAttentionCity(
                new AttentionCity(null, "西湖区", null, "30.25", "120.15", "浙江", "杭州", "西湖区", "西湖区", 1, 0, null));
        Activity push = tap(fromDrawer(R.id.settingLayout), R.id.pushSet);
        assertTrue(push instanceof PushSettingActivity);
        TimePickerDialog picker = pickTime(push, R.id.todayPushSetting);
        // Sets 08:30 and confirms it, so the text and the stored time come from the picker's
        // positive button.
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The hour is shown with two digits, 8 becoming "08".
        assertEquals("08:30", ((TextView) push.findViewById(R.id.todayPushTimeText)).getText().toString());
        // the picker opens again at the time just picked
        ShadowTimePickerDialog again = shadowOf(pickTime(push, R.id.todayPushSetting));
        assertEquals(8, again.getHourOfDay());
        assertEquals(30, again.getMinute());
        // Clicking the tomorrow toggle flips it, and the saved result shows it ends unchecked: no
        // tomorrow time is sent and the reopened switch is off.
        push.findViewById(R.id.tomorrowPushToggle).performClick();
        // The push count is read first, so the wait below can tell a new push from older ones.
        int before = server.pushes.size();
        push.findViewById(R.id.rightText).performClick();
        // The right-hand title text saves: the test waits until the push has reached the server
        // and the screen is finishing.
        idleUntil(() -> server.pushes.size() > before && push.isFinishing());

        Map<String, String> sent = server.pushes.get(server.pushes.size() - 1);
        assertEquals("30.25", sent.get("lat"));
        assertEquals("120.15", sent.get("lng"));
        // The location is the city and district joined with no separator: "杭州" + "西湖区".
        assertEquals("杭州西湖区", sent.get("location"));
        assertEquals("08:30", sent.get("today_push_time"));
        assertFalse(sent.containsKey("tomorrow_push_time"));
        // the token the push SDK handed to the registration callback
        assertFalse(sent.get("push_token").isEmpty());

        // After the push screen finishes, the settings screen is on top again, and pushSet opens a
        // new push screen that reads the kept values.
        Activity reopened = tap(Host.top(), R.id.pushSet);
        assertEquals("08:30", ((TextView) reopened.findViewById(R.id.todayPushTimeText)).getText().toString());
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.todayPushToggle)).isChecked());
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.tomorrowPushToggle)).isChecked());
    }

    @Test
    public void thePrivacyAgreementOpensInTheWebScreen() throws Exception {
        // The privacy row opens WebActivity rather than a screen of its own.
        Activity web = tap(fromDrawer(R.id.settingLayout), R.id.privacySet);
        assertTrue(web instanceof WebActivity);
        // The URL is read from the WebView's shadow after the web screen has loaded it; the page
        // is agreement2.html under the server's address.
        idleUntil(() -> (server.url() + "/agreement2.html").equals(shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl()));
    }

    @Test
    public void theVersionRowOffersANewerVersionOrSaysItIsTheLatest() throws Exception {
        Activity settings = fromDrawer(R.id.settingLayout);
        // A version above 1.2.0 makes the version row offer an update.
        server.latestVersion = "1.3.0";
        try {
            settings.findViewById(R.id.version).performClick();
            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            // 1.2.0 is restored in finally, so a failed wait does not leave the shared server
            // reporting a newer version to later tests.
            server.latestVersion = "1.2.0";
        }
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the update queues a DownloadManager request, the first one recorded, for the
        // versioned APK under /download.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(Duration.ZERO);
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.url() + "/download/app-1.3.0.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // Clearing the recorded alert dialogs makes the null check below apply only to the second
        // click.
        ShadowAlertDialog.reset();
        settings.findViewById(R.id.version).performClick();
        // With the server back at 1.2.0, the same row answers with a toast and no dialog.
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已是最新版本", toastText());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneIsRefused() throws Exception {
        Activity feedback = fromDrawer(R.id.feedbackLayout);
        assertTrue(feedback instanceof FeedBackActivity);
        int before = server.feedbacks.size();
        // An empty submit is refused at once, with a toast and before the server is reached, so no
        // wait is needed.
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        assertEquals("请填写反馈内容", toastText());

        ((EditText) feedback.findViewById(R.id.feedbackContent)).setText("预报很准");
        ((EditText) feedback.findViewById(R.id.feedbackContact)).setText("13800000000");
        feedback.findViewById(R.id.feedbackSubmit).performClick();
        // A filled form finishes the screen once it has been sent, so the server check follows the
        // wait.
        idleUntil(feedback::isFinishing);
        assertEquals(before + 1, server.feedbacks.size());
        // The new record sits at index before, the first one added during this test.
        assertEquals("预报很准", server.feedbacks.get(before).get("content"));
        assertEquals("13800000000", server.feedbacks.get(before).get("contact"));
    }

    /**
     * Depth-first search of the view tree; returns the first WebView met, or null if there is
     * none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The latest toast's text (blankj's toasts carry their own view). */
    private static String toastText() {
        // Some toasts carry their own view with text in android.R.id.message; when the view is
        // null, the shadow's recorded text is used instead.
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(android.R.id.message)).getText().toString();
    }

}
