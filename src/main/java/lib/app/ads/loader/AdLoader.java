/*
 * Loads a single Pangle interstitial express ad and shows it once it is rendered.
 * onNativeExpressAdLoad keeps the first ad in interstitialAd and sets its listener, then render()
 * runs, and onRenderSuccess shows the ad over the activity unless that activity is finishing.
 * Errors and render failures are only logged through AdLogger, with no retry and no callback to
 * the caller.
 */
package lib.app.ads.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.weather.common.log.AdLogger;
import lib.mediation.core.request.AdRequest;

/**
 * Loads an interstitial for the request's position (the position id is the ad SDK's slot id) and
 * shows it over the activity once it is rendered.
 */
public class AdLoader {
    /**
     * Holds the ad from its load until it is dismissed, and is null again after that; a later load
     * replaces it.
     */
    public TTNativeExpressAd interstitialAd;

    public void load(Activity activity, AdRequest request) {
        TTAdManager manager = TTAdSdk.getAdManager();
        // A missing SDK manager or activity ends the call silently.
        if (manager == null || activity == null) {
            return;
        }
        // Every position requests an accepted size of 300 by 300 dp.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(request.positionId)
                .setExpressViewAcceptedSize(300, 300)
                .build();
        manager.createAdNative(activity).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLogger.info("AdLoader", request.positionId + " error " + code + ": " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is used; an empty list or a finishing activity
                // drops the load.
                if (ads == null || ads.isEmpty() || activity.isFinishing()) {
                    return;
                }
                interstitialAd = ads.get(0);
                interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        AdLogger.info("AdLoader", request.positionId + " render fail " + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (!activity.isFinishing()) {
                            interstitialAd.showInteractionExpressAd(activity);
                        }
                    }
                });
                // Rendering is what triggers onRenderSuccess or onRenderFail, so the listener has
                // to be set before this call.
                interstitialAd.render();
            }
        });
    }
}
