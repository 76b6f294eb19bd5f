// Stand-in for GDT NativeExpressADView: one plain ad; render reports it, a tap clicks it, × closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adstub.PlainAd;

public final class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        View adView = PlainAd.view(context, PlainAd.GDT, size.width > 0 ? PlainAd.dp(context, size.width) : 0,
                size.height > 0 ? PlainAd.dp(context, size.height) : 0, "×", v -> listener.onADClosed(this));
        addView(adView);
        setLayoutParams(new LayoutParams(adView.getLayoutParams()));
        setOnClickListener(v -> listener.onADClicked(this));
        PlainAd.onShown(this, () -> listener.onADExposure(this));
    }

    /** The position id the ad was loaded for. */
    public Object getBoundData() {
        return posId;
    }

    public void render() {
        // Rendering always reports success in this stub; GDT may call onRenderFail instead.
        PlainAd.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        PlainAd.detach(this);
    }
}
