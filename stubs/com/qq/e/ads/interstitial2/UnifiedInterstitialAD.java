// Stand-in for GDT UnifiedInterstitialAD: loadAD receives one plain ad, show puts it in a dialog (tap: clicked, ×: closed).
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import adstub.PlainAd;

public final class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private int videoPlayPolicy;
    private boolean received;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The video option and play policy are stored but never read here, because the plain ad has no
     * video.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD() {
        PlainAd.post(() -> {
            received = PlainAd.hasSlot(posId);
            if (received) {
                listener.onADReceive();
            } else {
                listener.onNoAD(AdError.noPosId());
            }
        });
    }

    public void show() {
        if (!received || dialog != null || activity.isFinishing()) {
            return;
        }
        View adView = PlainAd.view(activity, PlainAd.GDT, PlainAd.dp(activity, 300), PlainAd.dp(activity, 250),
                "×", v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onADClicked());
        dialog = PlainAd.showDialog(activity, adView, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
