// Stand-in for Pangle/CSJ TTSplashAd: a full-size plain ad with a skip label that ends after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstub.PlainAd;

public final class TTSplashAd {
    static final long SHOW_MILLIS = 5000;

    private final View splashView;
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();
    private AdInteractionListener listener;
    private boolean ended;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
        splashView = PlainAd.view(context, PlainAd.PANGLE, 0, 0, "跳过", v -> end(true));
        splashView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 4);
            }
        });
        PlainAd.onShown(splashView, () -> {
            if (listener != null) {
                listener.onAdShow(splashView, 4);
            }
            PlainAd.postDelayed(() -> end(false), SHOW_MILLIS);
        });
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public Map<String, Object> getMediaExtraInfo() {
        return mediaExtraInfo;
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
