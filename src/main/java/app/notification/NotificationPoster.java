/*
 * Fills a resident notification layout with current conditions, today's temperature range and the
 * area name. It then wraps the layout in an ongoing notification whose tap broadcasts to a fixed
 * package. buildNotification goes through buildRemoteViews and buildContentIntent. The static
 * postNotification is called separately with the result and an id, and hands it to the system
 * NotificationManager.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.evbenor.yztq.R;
import com.dorromex.weather.mid.notification.NotificationBuilderCompact;
import com.dorromex.weather.module.weather.bean.WeatherBean;

import lib.app.base.AppContext;
import support.ui.util.AppUtils;
import lib.app.weather.module.area.data.entity.AreaEntity;
import app.weather.style.AqiStyles;
import app.weather.style.WeatherAnimations;

public class NotificationPoster {

    /**
     * Ignores a null notification and catches any exception from the service lookup or from
     * posting, printing its stack trace. Posting again with the same id replaces the notification
     * that is shown.
     */
    public static void postNotification(Notification notification, int id) {
        if (notification == null) {
            return;
        }
        try {
            NotificationManager mNotificationManager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(id, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call stamps the current time and rebuilds all views, so reposting refreshes both the
     * content and the time.
     */
    public Notification buildNotification(AreaEntity entity, WeatherBean data, int requestCode) {
        RemoteViews residentView = buildRemoteViews(entity, data);
        Context context = AppContext.getContext();
        NotificationBuilderCompact builderCompact = new NotificationBuilderCompact(context);
        builderCompact.setOngoing(true);
        builderCompact.setPriority(Notification.PRIORITY_MAX);
        // Below API 16 only the collapsed view is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builderCompact.setCustomBigContentView(residentView);
        }
        builderCompact.setContent(residentView);
        builderCompact.setAutoCancel(false);
        builderCompact.setShowWhen(true);
        builderCompact.setWhen(System.currentTimeMillis());
        builderCompact.setSmallIcon(R.mipmap.w_d_cloudy);
        builderCompact.setLargeIconRes(R.mipmap.w_d_cloudy);
        builderCompact.setAccentColor(context.getResources().getColor(R.color.shallowBlue));
        builderCompact.setOngoing(true);
        builderCompact.setContentIntent(buildContentIntent(requestCode));
        return builderCompact.build();
    }

    /**
     * Each section is filled only when its source is non-null, so missing parts keep the layout's
     * own defaults; null data returns the bare layout.
     */
    public final RemoteViews buildRemoteViews(AreaEntity entity, WeatherBean data) {
        String packageName = AppUtils.getPackageName(AppContext.getContext());
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.notification_resident);
        if (data == null) {
            return remoteViews;
        }

        WeatherBean.WeatherRealTime weatherRealTime = data.getWeatherRealTime();
        if (weatherRealTime != null) {
            /*************************************  实时天气  **************************************/
            int weatherIconRes = WeatherAnimations.weatherIcon(weatherRealTime.getWeatherCode());
            remoteViews.setImageViewResource(R.id.img_weather_icon, weatherIconRes);
            // The cast truncates toward zero: 23.7 shows as "23°C" and -0.6 as "0°C".
            int temp = (int) weatherRealTime.getTemperature();
            remoteViews.setTextViewText(R.id.tv_temp_now, temp + "°C");
            String weatherText = weatherRealTime.getWeatherText();
            // Empty weather or AQI text leaves the layout's existing text in place.
            if (!TextUtils.isEmpty(weatherText)) {
                remoteViews.setTextViewText(R.id.tv_weather, weatherText);
            }

            String aqiText = weatherRealTime.getAqiText();
            if (!TextUtils.isEmpty(aqiText)) {
                remoteViews.setTextViewText(R.id.tv_aqi_text, aqiText);
            }

            // The AQI number is truncated the same way, so 57.9 shows as "57", while the icon is
            // picked from the untruncated value.
            remoteViews.setTextViewText(R.id.tv_aqi_value, String.valueOf((int) weatherRealTime.getAqi()));
            remoteViews.setImageViewResource(R.id.img_aqi, AqiStyles.aqiIconRes(weatherRealTime.getAqi()));
        }

        /*************************************  今日天气  **************************************/
        WeatherBean.WeatherDay weatherToday = data.getWeatherToday();
        if (weatherToday != null) {
            // Low and high are truncated separately, so 12.4 and 21.9 show as "12°/21°".
            int tempLow = (int) weatherToday.getTempLow();
            int tempHigh = (int) weatherToday.getTempHigh();
            remoteViews.setTextViewText(R.id.tv_temp_day, tempLow + "°/" + tempHigh + "°");

        }
        /*************************************  城 市 **************************************/
        if (entity != null) {
            // Shown as getName returns it; a null entity leaves the city text unset.
            String areaName = entity.getName();
            remoteViews.setTextViewText(R.id.tv_city, areaName);
        }
        return remoteViews;
    }

    public final PendingIntent buildContentIntent(int requestCode) {
        // Action and target package are fixed strings, and setPackage limits delivery to that
        // package.
        Intent intent = new Intent("example.weather.app_action_open_app_notification");
        intent.setPackage("example.weather.app");
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same requestCode;
        // FLAG_IMMUTABLE stops other senders from altering the intent.
        return PendingIntent.getBroadcast(
                AppContext.getContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
