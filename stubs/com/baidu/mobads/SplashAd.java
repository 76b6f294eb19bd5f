// Stand-in for Baidu Mobads SplashAd: shows a plain ad in the container for five seconds; skip or the end dismisses it, an empty position id fails.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.PlainAd;

public final class SplashAd {
    static final long SHOW_MILLIS = 5000;

    private final SplashAdListener listener;
    private boolean dismissed;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String posId, boolean canClick) {
        this.listener = listener;
        PlainAd.post(() -> {
            if (!PlainAd.hasSlot(posId)) {
                listener.onAdFailed("position id is empty");
                return;
            }
            View adView = PlainAd.view(context, PlainAd.BAIDU, 0, 0, "跳过", v -> dismiss());
            adView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            if (canClick) {
                adView.setOnClickListener(v -> {
                    listener.onAdClick();
                    // there is no landing page to stay on, so it closes at once
                    if (listener instanceof SplashLpCloseListener) {
                        ((SplashLpCloseListener) listener).onLpClosed();
                    }
                });
            }
            container.removeAllViews();
            container.addView(adView);
            listener.onAdPresent();
            PlainAd.postDelayed(this::dismiss, SHOW_MILLIS);
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onAdDismissed();
        }
    }
}
