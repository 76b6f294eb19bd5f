// Stand-in for Baidu Mobads InterstitialAd: loadAd readies one plain ad, showAd puts it in a dialog (tap: click, ×: dismissed).
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adstub.PlainAd;

public final class InterstitialAd {
    private final String posId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public InterstitialAd(Context context, AdSize size, String posId) {
        this.posId = posId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlainAd.post(() -> {
            ready = PlainAd.hasSlot(posId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdReady();
            } else {
                listener.onAdFailed("position id is empty");
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready || dialog != null || activity.isFinishing()) {
            return;
        }
        View adView = PlainAd.view(activity, PlainAd.BAIDU, PlainAd.dp(activity, 300), PlainAd.dp(activity, 250),
                "×", v -> dialog.dismiss());
        adView.setOnClickListener(v -> listener.onAdClick(this));
        dialog = PlainAd.showDialog(activity, adView, listener::onAdDismissed);
        listener.onAdPresent();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
