/*
 * Static helpers over WeatherApp's Application context.
 */
package lib.app.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evbenor.yztq.WeatherApp;

/**
 * The context of the app's one Application, for code that has no Activity at hand.
 */
public class AppContext {

    public static Context getContext() {
        return WeatherApp.getAppContext();
    }

    /** True for a debuggable build. */
    public static boolean isDebugMode() {
        // Tests the debuggable bit of the installed app's flags, so the result follows the build,
        // not a runtime switch.
        return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
