// Stand-in helper shared by the ad SDK stand-ins: the plain ad view they deliver, and their callbacks on the main thread.
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final int PANGLE = 0xFFD84315;
    public static final int GDT = 0xFF1565C0;
    public static final int BAIDU = 0xFF2E7D32;
    public static final int KUAISHOU = 0xFF6A1B9A;

    private PlainAd() {
    }

    /** A slot id that is null or empty gets the SDK's error callback. */
    public static boolean hasSlot(String slotId) {
        return slotId != null && !slotId.isEmpty();
    }

    /** Callbacks come later on the main thread, as a served SDK's do after its request. */
    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * One solid colour with the word "广告", widthPx by heightPx (0 or less: the parent's width, or
     * 100 dp high). A close label (跳过, ×) in the top right corner runs onClose when tapped.
     */
    public static FrameLayout view(Context context, int color, int widthPx, int heightPx,
                                   String closeLabel, View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : dp(context, 100)));
        TextView word = new TextView(context);
        word.setText("广告");
        word.setTextColor(Color.WHITE);
        word.setTextSize(18);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (closeLabel != null) {
            TextView close = new TextView(context);
            close.setText(closeLabel);
            close.setTextColor(Color.WHITE);
            close.setBackgroundColor(0x66000000);
            int pad = dp(context, 6);
            close.setPadding(pad * 2, pad, pad * 2, pad);
            close.setOnClickListener(onClose);
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /**
     * Runs onShown once, just after the view is first attached to a window (so after the caller
     * that attached it has set its listeners).
     */
    public static void onShown(View view, Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Shows adView in a dialog (an interstitial); onClosed runs when the dialog goes. */
    public static Dialog showDialog(Activity activity, View adView, Runnable onClosed) {
        Dialog dialog = new Dialog(activity);
        detach(adView);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }

    public static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
