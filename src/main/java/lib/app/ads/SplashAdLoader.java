/*
 * Requests one Pangle splash for an AdRequest and relays its lifecycle to an AdEventListener. A
 * load error and a load timeout both arrive as onError, a show and a click pass straight through,
 * and a skip or the end of the countdown both become onAdDismiss. Each call creates a fresh ad
 * native object, so nothing is kept between loads.
 */
package lib.app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import lib.mediation.core.request.AdEventListener;
import lib.mediation.core.request.AdRequest;

/**
 * Loads a splash ad for the request's position (the position id is the ad SDK's slot id) into the
 * request's container and reports its events; skipping it or its time running out dismisses it.
 */
public class SplashAdLoader {
    /**
     * Milliseconds the SDK is given to deliver the splash before its onTimeout fires.
     */
    private static final int TIMEOUT_MILLIS = 3500;

    public void load(Activity activity, AdRequest request, AdEventListener listener) {
        TTAdManager manager = TTAdSdk.getAdManager();
        ViewGroup container = request.container;
        // With no SDK manager or no container, onError is sent at once and no request is made.
        if (manager == null || container == null) {
            listener.onError();
            return;
        }
        // The accepted size is in dp: a 1080 by 1920 px container at density 3 asks for 360 by
        // 640.
        float density = activity.getResources().getDisplayMetrics().density;
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.positionId)
                .setExpressViewAcceptedSize(container.getWidth() / density, container.getHeight() / density)
                .build();
        manager.createAdNative(activity).loadSplashAd(slot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError();
            }

            @Override
            public void onTimeout() {
                listener.onError();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The interaction listener is set before the view is handed out, so the first show
                // event is not missed.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onAdSkip() {
                        listener.onAdDismiss();
                    }

                    @Override
                    public void onAdTimeOver() {
                        listener.onAdDismiss();
                    }
                });
                View view = ad.getSplashView();
                // The listener receives the view before it is attached; the container's old
                // children are then dropped and the view is added.
                listener.onAdViewReady(view);
                container.removeAllViews();
                container.addView(view);
            }
        }, TIMEOUT_MILLIS);
    }
}
