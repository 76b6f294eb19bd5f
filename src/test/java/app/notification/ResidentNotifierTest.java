/*
 * Robolectric tests of the notification code. Each test posts a notification and fetches it from
 * the shadow NotificationManager by id. It then inflates the RemoteViews into a FrameLayout to
 * check the text and icons shown, and checks that tapping sends an immutable broadcast with the
 * expected action. The first test covers the resident weather notification built from an area and
 * its weather. The second covers the placeholder, which is built with no data.
 */
package app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.weather.mid.notification.NotificationBuilderCompact;
import com.dorromex.weather.module.weather.bean.WeatherBean;
import com.evbenor.yztq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.app.weather.module.area.data.entity.AreaEntity;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotifierTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void postsTheAreasWeatherAsTheResidentNotification() {
        // The values carry fractions so that the expected strings show how the notifier turns
        // numbers into text.
        AreaEntity area = new AreaEntity();
        area.setAreaName("朝阳区 建国路");
        WeatherBean weather = new WeatherBean();
        weather.weatherRealTime = new WeatherBean.WeatherRealTime();
        weather.weatherRealTime.weatherCode = 9;
        weather.weatherRealTime.temperature = -2.6f;
        weather.weatherRealTime.weatherText = "小雨";
        weather.weatherRealTime.aqiText = "良";
        weather.weatherRealTime.aqi = 57.9f;
        weather.weatherToday = new WeatherBean.WeatherDay();
        weather.weatherToday.tempLow = -5.4f;
        weather.weatherToday.tempHigh = 3.2f;

        ResidentNotifier.postResidentNotification(area, weather);

        // 30002 is the id of the resident notification; the placeholder uses 30001.
        Notification notification = shadowOf(manager).getNotification(30002);
        assertNotNull(notification);
        // The ongoing flag marks the notification as one the user cannot swipe away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The channel that the notification names must exist in the manager.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        View view = notification.contentView.apply(context, new FrameLayout(context));
        // -2.6 shows as -2, so the value is cut toward zero; rounding would give -3.
        assertEquals("-2°C", text(view, R.id.tv_temp_now));
        assertEquals("小雨", text(view, R.id.tv_weather));
        assertEquals("良", text(view, R.id.tv_aqi_text));
        // 57.9 shows as 57, cut the same way.
        assertEquals("57", text(view, R.id.tv_aqi_value));
        // A low of -5.4 and a high of 3.2 become -5 and 3, shown as low/high.
        assertEquals("-5°/3°", text(view, R.id.tv_temp_day));
        assertEquals("朝阳区 建国路", text(view, R.id.tv_city));
        // Weather code 9 gives the light-rain icon, and an AQI of 57.9 gives the second AQI level
        // image.
        assertEquals(R.mipmap.w_d_light_rain, image(view, R.id.img_weather_icon));
        assertEquals(R.mipmap.aqi_2, image(view, R.id.img_aqi));
        // The resident tap uses this fixed action string, while the placeholder's action starts
        // with the package name.
        assertTapBroadcasts(notification.contentIntent, "example.weather.app_action_open_app_notification");
    }

    @Test
    public void postsThePlaceholderNotification() {
        // A null area and null weather make the factory build the placeholder under id 30001.
        NotificationPoster.postNotification(new NotificationFactory().buildNotification(null, null, 30001), 30001);

        Notification notification = shadowOf(manager).getNotification(30001);
        assertNotNull(notification);
        // The placeholder posts to the shared channel id of the builder.
        assertEquals(NotificationBuilderCompact.CHANNEL_ID, notification.getChannelId());
        View view = notification.contentView.apply(context, new FrameLayout(context));
        assertEquals("权威预报天气和空气质量", text(view, R.id.text));
        assertTapBroadcasts(notification.contentIntent, context.getPackageName() + "_action_open_app_notification");
    }

    private static void assertTapBroadcasts(PendingIntent tap, String action) {
        assertTrue(shadowOf(tap).isBroadcast());
        // Immutable is required so the pending intent cannot be changed by whoever receives it.
        assertTrue(shadowOf(tap).isImmutable());
        assertEquals(action, shadowOf(tap).getSavedIntent().getAction());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int image(View root, int id) {
        // Compares the resource id the drawable came from, since drawables cannot be compared
        // directly.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
