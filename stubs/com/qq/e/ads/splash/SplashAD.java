// Stand-in for GDT SplashAD: shows a plain ad for five seconds, ticking each second; the skip view or the end dismisses it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.PlainAd;

public final class SplashAD {
    static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    /**
     * fetchDelay is ignored in this stub, where GDT uses it as the longest time to wait for the
     * ad.
     */
    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlainAd.post(() -> {
            if (!PlainAd.hasSlot(posId)) {
                listener.onNoAD(AdError.noPosId());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            View adView = PlainAd.view(activity, PlainAd.GDT, 0, 0,
                    skipView == null ? "跳过" : null, v -> dismiss());
            adView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            adView.setOnClickListener(v -> listener.onADClicked());
            if (skipView != null) {
                skipView.setOnClickListener(v -> dismiss());
            }
            container.removeAllViews();
            container.addView(adView);
            listener.onADPresent();
            listener.onADExposure();
            tick(SHOW_MILLIS);
        });
    }

    private void tick(long millisLeft) {
        if (dismissed) {
            return;
        }
        if (millisLeft <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(millisLeft);
        PlainAd.postDelayed(() -> tick(millisLeft - 1000), 1000);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
