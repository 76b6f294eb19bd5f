// Stand-in for GDT NativeExpressAD: a load with a position id delivers one plain NativeExpressADView, an empty id onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

import adstub.PlainAd;

public final class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;
    private BrowserType browserType;
    private int videoPlayPolicy;

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * These settings are stored but never read in this stub.
     */
    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setBrowserType(BrowserType browserType) {
        this.browserType = browserType;
    }

    public void setVideoPlayPolicy(int videoPlayPolicy) {
        this.videoPlayPolicy = videoPlayPolicy;
    }

    public void loadAD(int count) {
        PlainAd.post(() -> {
            if (!PlainAd.hasSlot(posId)) {
                listener.onNoAD(AdError.noPosId());
            } else {
                // One view is delivered whatever count asks for, where GDT may deliver up to
                // count.
                listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, size, posId, listener)));
            }
        });
    }
}
