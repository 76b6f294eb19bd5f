/*
 * Sends an ACTION_APPWIDGET_UPDATE broadcast to each widget provider of this package, with every
 * id placed for that provider. Each provider then redraws through its normal update path.
 */
package lib.app.weather.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;

import lib.app.base.AppContext;

/**
 * Asks each home-screen widget of the app to update itself.
 */
public class WidgetUpdater {

    public static void updateAll() {
        Context context = AppContext.getContext();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            // The installed providers include other apps' widgets, so only the ones of this
            // package are targeted.
            if (!context.getPackageName().equals(info.provider.getPackageName())) {
                continue;
            }
            // The explicit component means only that provider receives the broadcast.
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider));
            context.sendBroadcast(intent);
        }
    }
}
