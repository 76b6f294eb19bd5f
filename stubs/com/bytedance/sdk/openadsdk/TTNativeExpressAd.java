// Stand-in for Pangle/CSJ TTNativeExpressAd: a plain ad of the slot's express size; render reports it, a tap clicks it, × dislikes it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import adstub.PlainAd;

public final class TTNativeExpressAd {
    private final View expressAdView;
    private final float widthDp;
    private final float heightDp;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an interstitial (interaction) express ad. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot) {
        widthDp = slot.getExpressViewAcceptedWidth();
        heightDp = slot.getExpressViewAcceptedHeight() > 0 ? slot.getExpressViewAcceptedHeight() : 100;
        expressAdView = PlainAd.view(context, PlainAd.PANGLE, PlainAd.dp(context, widthDp),
                PlainAd.dp(context, heightDp), "×", v -> close());
        expressAdView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 2);
            }
        });
        PlainAd.onShown(expressAdView, () -> {
            if (listener != null) {
                listener.onAdShow(expressAdView, 2);
            }
        });
    }

    private void close() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (dislikeCallback != null) {
            // No dislike dialog opens here: × reports onShow and the first reason at once, whereas
            // Pangle waits for the user to pick a reason.
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, "不感兴趣");
        }
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void render() {
        PlainAd.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(expressAdView, widthDp, heightDp);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = PlainAd.showDialog(activity, expressAdView, () -> {
            dialog = null;
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        PlainAd.detach(expressAdView);
    }
}
