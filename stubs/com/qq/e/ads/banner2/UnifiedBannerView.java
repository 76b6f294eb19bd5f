// Stand-in for GDT UnifiedBannerView: loadAD fills the view with one plain banner (tap: clicked, ×: closed); an empty position id gets onNoAD.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import adstub.PlainAd;

public final class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /** 0 turns the rotation off; the stand-in shows one banner either way. */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            if (!PlainAd.hasSlot(posId)) {
                listener.onNoAD(AdError.noPosId());
                return;
            }
            View banner = PlainAd.view(getContext(), PlainAd.GDT, 0, PlainAd.dp(getContext(), 60), "×", v -> {
                removeAllViews();
                listener.onADClosed();
            });
            banner.setOnClickListener(v -> listener.onADClicked());
            PlainAd.onShown(banner, listener::onADExposure);
            removeAllViews();
            addView(banner);
            listener.onADReceive();
        });
    }

    public void destroy() {
        removeAllViews();
        PlainAd.detach(this);
    }
}
