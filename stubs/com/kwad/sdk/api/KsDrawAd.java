// Stand-in for Kuaishou KsDrawAd: a full-size plain ad (no video); shown when attached, clicked when tapped.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adstub.PlainAd;

public final class KsDrawAd {
    private AdInteractionListener listener;
    private View drawView;

    KsDrawAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        /**
         * The video callbacks are never called in this stub, because its ad has no video.
         */
        void onVideoPlayStart();

        void onVideoPlayError();

        void onVideoPlayResume();

        void onVideoPlayPause();

        void onVideoPlayEnd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = PlainAd.view(context, PlainAd.KUAISHOU, 0, 0, null, null);
            drawView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            PlainAd.onShown(drawView, () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            });
        }
        return drawView;
    }
}
