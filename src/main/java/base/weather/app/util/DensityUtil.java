/*
 * Converts between dp, sp and pixels with the system display metrics; the screen width uses the
 * given context's metrics instead.
 */
package base.weather.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DensityUtil {

    private DensityUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        return dp * metrics().density;
    }

    public static int dp2pxInt(int dp) {
        // Adds 0.5 and then truncates: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14.
        return (int) (dp2px(dp) + 0.5f);
    }

    public static float sp2px(float sp) {
        return sp * metrics().scaledDensity;
    }

    public static int sp2pxInt(int sp) {
        return (int) (sp2px(sp) + 0.5f);
    }

    public static float px2dp(float px) {
        // There is no rounding here, so the result can be fractional.
        return px / metrics().density;
    }

    /** The width of the screen in dp (not a conversion). */
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }
}
