/*
 * Builds an ongoing, maximum-priority notification whose collapsed and expanded views both show
 * one fixed line from a placeholder layout, and whose tap sends a broadcast scoped to this app's
 * package. buildNotification combines buildRemoteViews and buildContentIntent through
 * NotificationBuilderCompact.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.evbenor.yztq.R;
import com.dorromex.weather.mid.notification.NotificationBuilderCompact;
import com.dorromex.weather.module.weather.bean.WeatherBean;

import lib.app.base.AppContext;
import support.ui.util.AppUtils;
import lib.app.weather.module.area.data.entity.AreaEntity;

public class NotificationFactory {

    /**
     * Ongoing and not auto-cancelled, so the notification stays until it is posted over or
     * cancelled; requestCode only keys the PendingIntent.
     */
    public Notification buildNotification(AreaEntity entity, WeatherBean data, int requestCode) {
        RemoteViews residentView = buildRemoteViews();
        Context context = AppContext.getContext();
        NotificationBuilderCompact builderCompact = new NotificationBuilderCompact(context);
        builderCompact.setOngoing(true);
        builderCompact.setPriority(Notification.PRIORITY_MAX);
        // The expanded view is set only on API 16 and above; older releases get the collapsed
        // content alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builderCompact.setCustomBigContentView(residentView);
        }
        builderCompact.setContent(residentView);
        builderCompact.setAutoCancel(false);
        builderCompact.setShowWhen(true);
        // The time shown is when the notification was built.
        builderCompact.setWhen(System.currentTimeMillis());
        builderCompact.setSmallIcon(R.mipmap.w_d_cloudy);
        builderCompact.setLargeIconRes(R.mipmap.w_d_cloudy);
        builderCompact.setAccentColor(context.getResources().getColor(R.color.shallowBlue));
        builderCompact.setContentIntent(buildContentIntent(requestCode));
        return builderCompact.build();
    }

    public final RemoteViews buildRemoteViews() {
        String packageName = AppUtils.getPackageName(AppContext.getContext());
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.notification_place_holder);
        remoteViews.setTextViewText(R.id.text, "权威预报天气和空气质量");
        return remoteViews;
    }

    public final PendingIntent buildContentIntent(int requestCode) {
        // The action is the package name plus a fixed suffix, and setPackage limits delivery to
        // receivers in this package.
        Intent intent = new Intent(AppUtils.getPackageName(AppContext.getContext()) + "_action_open_app_notification");
        intent.setPackage(AppUtils.getPackageName(AppContext.getContext()));
        // FLAG_CANCEL_CURRENT discards an existing PendingIntent with the same requestCode and
        // intent before creating this one; FLAG_IMMUTABLE stops senders from filling in its
        // intent.
        return PendingIntent.getBroadcast(
                AppContext.getContext(),
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
