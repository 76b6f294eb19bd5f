package lib.app.base.utils;

import android.widget.Toast;

import lib.app.base.AppContext;

public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A readout for testers: stays longer than an ordinary toast. */
    public static void showDebug(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
