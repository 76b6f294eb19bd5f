// Stand-in for Baidu Mobads AdView (banner): once it has a listener it fills itself with one plain banner (tap: click, ×: close); an empty position id fails.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adstub.PlainAd;

public final class AdView extends FrameLayout {
    private final String posId;

    public AdView(Context context, String posId) {
        super(context);
        this.posId = posId;
    }

    public void setListener(AdViewListener listener) {
        PlainAd.post(() -> {
            if (!PlainAd.hasSlot(posId)) {
                listener.onAdFailed("position id is empty");
                return;
            }
            View banner = PlainAd.view(getContext(), PlainAd.BAIDU, 0, PlainAd.dp(getContext(), 60), "×", v -> {
                removeAllViews();
                listener.onAdClose(new JSONObject());
            });
            banner.setOnClickListener(v -> listener.onAdClick(new JSONObject()));
            PlainAd.onShown(banner, () -> listener.onAdShow(new JSONObject()));
            removeAllViews();
            addView(banner);
            listener.onAdReady(this);
        });
    }

    public void destroy() {
        removeAllViews();
        PlainAd.detach(this);
    }
}
