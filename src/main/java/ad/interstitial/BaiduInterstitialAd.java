/*
 * Loads one interstitial through the SDK's InterstitialAd and shows it as soon as the SDK reports
 * it ready, so load both requests and displays the ad. Static notify helpers pass SDK callbacks to
 * the AdAdapter hooks: click goes to onAdClick, present to onAdShow, dismiss to onAdDismissed and
 * failure to onAdFailed. onAdReady raises no hook.
 */
package ad.interstitial;

import android.app.Activity;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.icecream.adshell.http.AdBean;

import adshell.platform.AdAdapter;
import ad.util.AdUtils;
import ad.log.AdLogger;

public class BaiduInterstitialAd extends AdAdapter {
    public BaiduInterstitialAd(AdBean.AdSource adSource){
        super(adSource);
    }

    @Override
    public void load(Activity activity) {
        // These early returns raise no failure hook, so the caller hears nothing back for a
        // missing or finishing activity or for a null adId.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (adId == null) {
            return;
        }
        //尺寸
        AdUtils.pxToDp(activity, AdUtils.getWidth(activity));
        // Each load creates a new SDK ad object, and the listener captures it as an effectively
        // final local.
        InterstitialAd baiduAd = new InterstitialAd(activity,adId);
        baiduAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdClick(InterstitialAd ad) {
                AdLogger.d("BaiduTable", "onAdClick");
                notifyClick(BaiduInterstitialAd.this);
            }
            @Override
            public void onAdReady() {
                AdLogger.d("BaiduTable", "onAdReady");
                // The ad is shown only if the SDK still confirms it is ready; otherwise nothing is
                // reported.
                if (baiduAd != null && baiduAd.isAdReady()) {
                    baiduAd.showAd(activity);
                }
            }
            @Override
            public void onAdPresent() {
                AdLogger.d("BaiduTable", "onAdPresent");
                // The present callback, not onAdReady, is what counts as a show.
                notifyPresent(BaiduInterstitialAd.this);
            }
            @Override
            public void onAdDismissed() {
                AdLogger.d("BaiduTable", "onAdDismissed");
                notifyDismissed(BaiduInterstitialAd.this);
            }
            @Override
            public void onAdFailed(String errorMessage) {
                AdLogger.d("BaiduTable", "onAdFailed" + errorMessage);
                notifyFailed(BaiduInterstitialAd.this);
            }

        });

        // Loading starts only after the listener is attached, so callbacks from this request reach
        // it.
        baiduAd.loadAd();
        AdLogger.d("BaiduTable", "onLoadAd");

    }

    public static void notifyClick(BaiduInterstitialAd instance) {
        instance.onAdClick();
    }
    public static void notifyPresent(BaiduInterstitialAd instance) {
        instance.onAdShow();
    }
    public static void notifyDismissed(BaiduInterstitialAd instance) {
        instance.onAdDismissed();
    }
    public static void notifyFailed(BaiduInterstitialAd instance) {
        instance.onAdFailed();
    }
}
