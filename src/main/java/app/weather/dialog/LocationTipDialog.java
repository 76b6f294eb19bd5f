/*
 * Wraps a single AlertDialog built in the constructor. Its two buttons forward to whatever
 * OnTipListener is set when they are tapped, because the lambdas read the field at click time. The
 * listener can therefore be set before or after show(). With no listener set, a tap only closes
 * the dialog.
 */
package app.weather.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Shown when the app may not locate: locate again (asking for the permission) or pick a city.
 */
public class LocationTipDialog {

    /**
     * Callbacks for the dialog's two buttons.
     */
    public interface OnTipListener {
        void onLocate();

        void onSelectCity();
    }

    /**
     * Built once and reused, so repeated show() calls redisplay the same dialog.
     */
    private final AlertDialog dialog;
    /**
     * Can be null or replaced at any time; it is read on each tap.
     */
    private OnTipListener listener;

    public LocationTipDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setTitle("无法获取位置")
                .setMessage("开启定位权限，查看当前位置的天气；也可以手动选择城市。")
                .setPositiveButton("重新定位", (d, which) -> {
                    // Without a listener, tapping only dismisses the dialog.
                    if (listener != null) {
                        listener.onLocate();
                    }
                })
                .setNegativeButton("选择城市", (d, which) -> {
                    // Same null check as the positive button.
                    if (listener != null) {
                        listener.onSelectCity();
                    }
                })
                .create();
    }

    /**
     * Lets callers avoid showing the dialog twice.
     */
    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnTipListener(OnTipListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
