/*
 * Wraps ImmersionBar: each call builds a bar setup for the activity, sets its colour and applies
 * it with init.
 */
package lib.app.base.ui.status;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtil {

    /** Paints the status bar of the activity in the given colour (a colour value, not a resource). */
    public static void setStatusBarColor(Activity activity, int color) {
        ImmersionBar.with(activity).statusBarColorInt(color).init();
    }
}
