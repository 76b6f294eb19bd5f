/*
 * Shows a message through utilcode's ToastUtils: show uses the short duration and showDebug the
 * long one.
 */
package core.tool.android.util;

import com.blankj.utilcode.util.ToastUtils;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String message) {
        ToastUtils.showShort(message);
    }

    /** A readout for testers: stays longer than an ordinary toast. */
    public static void showDebug(String message) {
        ToastUtils.showLong(message);
    }
}
