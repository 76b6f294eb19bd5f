/*
 * Loads one unified interstitial through UnifiedInterstitialAD and shows it on receipt, keeping
 * the ad object in the interstitialAd field so the listener can reach it. Static notify helpers
 * pass SDK events to the AdAdapter hooks: no fill goes to onAdFailed, exposure to onAdShow, click
 * to onAdClick and close to onAdDismissed. Video-cached, opened and left-application events are
 * ignored.
 */
package ad.interstitial;

import android.app.Activity;

import com.icecream.adshell.http.AdBean;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import adshell.platform.AdAdapter;
import ad.util.AdUtils;

public class TencentInterstitialAd extends AdAdapter {
    public UnifiedInterstitialAD interstitialAd;

    public TencentInterstitialAd(AdBean.AdSource adSource){
        super(adSource);
    }

    @Override
    public void load(Activity activity) {
        // A missing or finishing activity returns without any callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //尺寸
        AdUtils.pxToDp(activity, AdUtils.getWidth(activity));

        // The field is assigned before loadAD runs, so onADReceive can call show on it.
        this.interstitialAd = new UnifiedInterstitialAD(activity,adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The ad is shown on receipt; onAdShow is reported once, from onADExposure.
                interstitialAd.show();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                // The AdError detail is dropped, and any no-fill maps to onAdFailed.
                notifyNoAd(TencentInterstitialAd.this);
            }

            @Override
            public void onADExposure() {
                notifyExposure(TencentInterstitialAd.this);
            }

            @Override
            public void onADClicked() {
                notifyClicked(TencentInterstitialAd.this);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                notifyClosed(TencentInterstitialAd.this);
            }

            @Override
            public void onADOpened() {

            }
        });
        interstitialAd.loadAD();
    }

    public static void notifyReceived(TencentInterstitialAd instance) {
        instance.onAdShow();
    }

    public static void notifyNoAd(TencentInterstitialAd instance) {
        instance.onAdFailed();
    }

    public static void notifyExposure(TencentInterstitialAd instance) {
        instance.onAdShow();
    }

    public static void notifyClicked(TencentInterstitialAd instance) {
        instance.onAdClick();
    }

    /**
     * Close maps to onAdDismissed; the interstitialAd field keeps the object until the next load
     * replaces it.
     */
    public static void notifyClosed(TencentInterstitialAd instance) {
        instance.onAdDismissed();
    }


}
