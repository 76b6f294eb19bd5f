/*
 * Loads one interstitial through the mediation SDK's TTInterstitialAd and shows it from the load
 * callback. If the ad is not yet ready, the show is retried once after one second. Each load
 * creates the interstitialAd field, which the load callback, the delayed retry and the interaction
 * listener all share. Static notify helpers report outcomes to the AdAdapter hooks: click to
 * onAdClick, show to onAdShow, close to onAdDismissed, and a load failure or a second not-ready
 * check to onAdFailed.
 */
package ad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.icecream.adshell.http.AdBean;

import adshell.platform.AdAdapter;
import ad.util.AdUtils;
import ad.log.AdLogger;

public class GroMoreInterstitialAd extends AdAdapter {

    public TTInterstitialAd interstitialAd;
    public static final String TAG = "c";

    public GroMoreInterstitialAd(AdBean.AdSource adSource){
        super(adSource);
    }

    @Override
    public void load(final Activity activity) {
        // If the mediation config has not loaded, failure is reported at once; a missing or
        // finishing activity then returns with no callback.
        if (!TTMediationAdSdk.configLoadSuccess()){
            onAdFailed();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }
        //尺寸
        int size = AdUtils.pxToDp(activity, AdUtils.getWidth(activity)) - 40;
        // Each call replaces the field, so a delayed retry from an earlier load reads whichever ad
        // was assigned last.
        interstitialAd = new TTInterstitialAd(activity, adId);
        interstitialAd.loadAd(
                new AdSlot.Builder()
                        .setAdStyleType(1)//模板广告需要设置期望个性化模板广告的大小
                        .setImageAdSize(size, size)
                        .build(),
                new TTInterstitialAdLoadCallback() {
                    @Override
                    public void onInterstitialLoad() {
                        // The interaction listener is attached before showAd so show, click and
                        // close events are caught; opened and left-application events are ignored.
                        interstitialAd.setTTAdInterstitialListener(new TTInterstitialAdListener() {
                            @Override
                            public void onInterstitialAdClick() {
                                notifyClick(GroMoreInterstitialAd.this);
                            }
                            @Override
                            public void onInterstitialShow() {
                                notifyShow(GroMoreInterstitialAd.this);
                            }
                            @Override
                            public void onInterstitialClosed() {
                                notifyClosed(GroMoreInterstitialAd.this);
                            }
                            @Override
                            public void onAdOpened() {

                            }
                            @Override
                            public void onAdLeftApplication() {

                            }
                        });

                        // This ready check chooses between showing now and one delayed retry.
                        // After a show, the network platform id, rit id and pre-eCPM are logged.
                        if (interstitialAd.isReady()) {
                            //展示广告
                            interstitialAd.showAd(activity);
                            AdLogger.d(TAG, "adNetworkPlatformId: " + interstitialAd.getAdNetworkPlatformId());
                            AdLogger.d(TAG, "adNetworkRitId：" + interstitialAd.getAdNetworkRitId());
                            AdLogger.d(TAG, "preEcpm: " + interstitialAd.getPreEcpm());
                        } else {
                            //未就绪时延迟1秒后重试
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (interstitialAd.isReady()) {
                                        //展示广告
                                        interstitialAd.showAd(activity);
                                        AdLogger.d(TAG, "repeat handle");
                                        AdLogger.d(TAG, "adNetworkPlatformId: " + interstitialAd.getAdNetworkPlatformId());
                                        AdLogger.d(TAG, "adNetworkRitId：" + interstitialAd.getAdNetworkRitId());
                                        AdLogger.d(TAG, "preEcpm: " + interstitialAd.getPreEcpm());
                                    } else {
                                        notifyFailed(GroMoreInterstitialAd.this);
                                    }
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onInterstitialLoadFail(AdError adError) {
                        // The AdError detail is dropped, and every load failure maps to
                        // onAdFailed.
                        notifyLoadFailed(GroMoreInterstitialAd.this);
                    }
                });
    }

    public static void notifyLoadFailed(GroMoreInterstitialAd instance) {
        instance.onAdFailed();
    }
    public static void notifyShow(GroMoreInterstitialAd instance) {
        instance.onAdShow();
    }
    public static void notifyClick(GroMoreInterstitialAd instance) {
        instance.onAdClick();
    }
    public static void notifyClosed(GroMoreInterstitialAd instance) {
        instance.onAdDismissed();
    }
    public static void notifyFailed(GroMoreInterstitialAd instance) {
        instance.onAdFailed();
    }
}
