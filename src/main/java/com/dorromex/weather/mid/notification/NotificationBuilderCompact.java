/*
 * Wraps a NotificationCompat.Builder whose setters forward one to one. build can be called again
 * and again, and each result carries every setting made so far. The constructor creates the
 * low-importance channel on Android O and later, where every notification needs a channel.
 */
package com.dorromex.weather.mid.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * A NotificationCompat builder on the app's weather channel, which it creates on Android O and later.
 */
public class NotificationBuilderCompact {
    public static final String CHANNEL_ID = "weather_resident";
    public static final String CHANNEL_NAME = "天气通知";

    private final Context context;
    private final NotificationCompat.Builder builder;

    public NotificationBuilderCompact(Context context) {
        this.context = context;
        // Before O the platform ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not reset an importance the user has
            // changed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public void setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
    }

    public void setPriority(int priority) {
        builder.setPriority(priority);
    }

    public void setCustomBigContentView(RemoteViews views) {
        builder.setCustomBigContentView(views);
    }

    public void setContent(RemoteViews views) {
        // Sets the collapsed custom layout; setCustomBigContentView sets the expanded one.
        builder.setCustomContentView(views);
    }

    public void setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
    }

    public void setShowWhen(boolean showWhen) {
        builder.setShowWhen(showWhen);
    }

    public void setWhen(long when) {
        builder.setWhen(when);
    }

    public void setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
    }

    public void setLargeIconRes(int res) {
        // Decodes the resource into a new bitmap on every call.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
    }

    public void setAccentColor(int color) {
        // Sets the accent colour the system uses for the small icon and the header.
        builder.setColor(color);
    }

    public void setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
    }

    public Notification build() {
        return builder.build();
    }
}
