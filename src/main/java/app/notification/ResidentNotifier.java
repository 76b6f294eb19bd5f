/*
 * Builds the weather-filled resident notification for an area and posts it, or does nothing when
 * there is no weather data.
 */
package app.notification;

import android.app.Notification;

import com.dorromex.weather.module.weather.bean.WeatherBean;

import lib.app.weather.module.area.data.entity.AreaEntity;

public class ResidentNotifier {

    public static void postResidentNotification(AreaEntity entity, WeatherBean bean) {
        if (bean == null) {
            return;
        }
        NotificationPoster poster = new NotificationPoster();
        //常驻通知：请求码与通知id均为30002
        Notification notification = poster.buildNotification(entity, bean, 30002);
        // Reusing 30002 as the id replaces the earlier resident notification instead of adding
        // another, and reusing it as the request code replaces its PendingIntent.
        NotificationPoster.postNotification(notification, 30002);
    }
}
