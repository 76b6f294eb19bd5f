/*
 * Builds the confirmation dialog once, in the constructor, from the given activity. The listener
 * may be set before or after construction, because the positive button reads the field only when
 * it is pressed. The negative button only dismisses.
 */
package lib.app.weather.ui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks whether to leave the app; the confirm listener runs on "退出".
 */
public class ExitDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final AlertDialog dialog;
    private OnConfirmListener onConfirmListener;

    public ExitDialog(Activity activity) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定要退出吗？")
                .setPositiveButton("退出", (d, which) -> {
                    // With no listener set, pressing the button only closes the dialog.
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
