/*
 * Reads pixel sizes from the context's current display metrics, so the values follow that
 * context's configuration, such as its orientation.
 */
package lib.app.base.display;

import android.content.Context;

public class ScreenUtil {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
