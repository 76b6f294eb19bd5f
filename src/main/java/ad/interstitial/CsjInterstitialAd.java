/*
 * Requests one interstitial through TTAdNative and shows it itself, choosing between a full-screen
 * video and an express template ad by the inherited useFullScreen flag. Both paths build the same
 * square AdSlot. The loaded ad is held in fullScreenAd or expressAd between the load callback and
 * the show callback. Static notify helpers report outcomes to the AdAdapter hooks: every error,
 * empty result or render failure maps to onAdFailed. A cached-and-shown video or an express
 * exposure maps to onAdShow.
 */
package ad.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.icecream.adshell.http.AdBean;

import java.util.List;

import adshell.platform.AdAdapter;
import adshell.log.AdLog;
import ad.util.AdUtils;
import ad.log.AdLogger;

/**
 * 穿山甲插屏广告
 **/
public class CsjInterstitialAd extends AdAdapter {
    public TTFullScreenVideoAd fullScreenAd;//视频
    public TTNativeExpressAd expressAd;//模板

    public CsjInterstitialAd(AdBean.AdSource adSource){
        super(adSource);
    }

    @Override
    public void load(Activity activity) {
        // An SDK that is not initialised reports failure, whereas a missing or finishing activity
        // below returns with no callback.
        if (!TTAdSdk.isInitSuccess()) {
            onAdFailed();
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        //尺寸
        int size = AdUtils.pxToDp(activity, AdUtils.getWidth(activity)) - 40;

        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        final AdSlot adSlot = new AdSlot.Builder()
                //穿山甲后台添加的代码位ID
                .setCodeId(adId)
                //是否支持 DeepLink
                .setSupportDeepLink(true)
                //请求广告的数量
                .setAdCount(1)
                .setOrientation(TTAdConstant.VERTICAL)
                .setExpressViewAcceptedSize(size, size)
                .build();
        // useFullScreen comes from AdAdapter and selects one of two listener paths; within one
        // load, only that path's field is set.
        if (useFullScreen) {
            /*************************全屏广告***************************/
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    AdLogger.log("TT tableAd onError code:" + code + ", message: " + message);
                    notifyFullScreenError(CsjInterstitialAd.this);
                }
                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    AdLogger.log("TT TableAd onFullScreenVideoAdLoad");
                    // The video is only stored here; showing waits for onFullScreenVideoCached,
                    // which reads this field.
                    fullScreenAd = ttFullScreenVideoAd;
                }

                @Override
                public void onFullScreenVideoCached() {
                    AdLogger.log("TT TableAd onFullScreenVideoCached");
                    // Once the video is cached it is shown at once with the HOME_OPEN_BONUS scene
                    // and no extra argument. The field is then cleared so the same ad object is
                    // not shown twice, and onAdShow is raised. If no video was stored, onAdFailed
                    // is raised instead.
                    if (getFullScreenAd(CsjInterstitialAd.this) != null) {
                        getFullScreenAd(CsjInterstitialAd.this).showFullScreenVideoAd(activity, TTAdConstant.RitScenes.HOME_OPEN_BONUS, null);
                        setFullScreenAd(CsjInterstitialAd.this,null);
                        notifyFullScreenCached(CsjInterstitialAd.this);
                    } else {
                        notifyFullScreenNotReady(CsjInterstitialAd.this);
                    }
                }
            });
        } else {
            /*************************模版广告***************************/
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    AdLog.log("TT tableAd onError code:" + code + ", message: " + message);
                    notifyExpressError(CsjInterstitialAd.this);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Only the first ad is used because the slot asks for one; a null or empty
                    // list is reported as a no-fill failure.
                    if (ads != null && ads.size() > 0) {
                        setExpressAd(CsjInterstitialAd.this,ads.get(0));
                        // Display waits for onRenderSuccess, which shows the stored express ad
                        // over the activity; onRenderFail reports failure instead.
                        getExpressAd(CsjInterstitialAd.this).render();
                        getExpressAd(CsjInterstitialAd.this).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                AdLog.log("TT TableAd onAdClicked");
                                notifyClicked(CsjInterstitialAd.this);
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                AdLog.log("TT TableAd onAdShow");
                                // Exposure is the only source of onAdShow on the express path.
                                notifyShown(CsjInterstitialAd.this);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                AdLog.log("TT TableAd onRenderFail");
                                notifyRenderFailed(CsjInterstitialAd.this);
                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                AdLog.log("TT TableAd onRenderSuccess");
                                getExpressAd(CsjInterstitialAd.this).showInteractionExpressAd(activity);
                            }

                            @Override
                            public void onAdDismiss() {
                                AdLog.log("TT TableAd onAdDismiss");
                                // Dismissal maps to onAdDismissed. expressAd is not cleared here,
                                // so it stays referenced until a later express load replaces it.
                                notifyDismissed(CsjInterstitialAd.this);
                            }
                        });
                    } else {
                        AdLog.log("TT TableAd onNoAd");
                        notifyExpressNoAd(CsjInterstitialAd.this);
                    }
                }
            });
        }
    }

    /**
     * Each static helper takes the instance explicitly and forwards to an inherited hook; several
     * different SDK events end in the same onAdFailed.
     */
    public static void notifyExpressError(CsjInterstitialAd instance) {
        instance.onAdFailed();
    }

    public static TTNativeExpressAd getExpressAd(CsjInterstitialAd instance) {
        return instance.expressAd;
    }

    /**
     * The setter returns the value it just stored, which lets callers chain on it.
     */
    public static TTNativeExpressAd setExpressAd(CsjInterstitialAd instance, TTNativeExpressAd expressAd) {
        instance.expressAd = expressAd;
        return instance.expressAd;
    }

    public static void notifyDismissed(CsjInterstitialAd instance) {
        instance.onAdDismissed();
    }
    public static void notifyClicked(CsjInterstitialAd instance) {
        instance.onAdClick();
    }
    public static void notifyShown(CsjInterstitialAd instance) {
        instance.onAdShow();
    }
    public static void notifyRenderFailed(CsjInterstitialAd instance) {
        instance.onAdFailed();
    }

    public static void notifyExpressNoAd(CsjInterstitialAd instance) {
        instance.onAdFailed();
    }

    /**
     * onFullScreenVideoCached reads this field; null means no video was delivered or it was
     * already shown.
     */
    public static TTFullScreenVideoAd getFullScreenAd(CsjInterstitialAd instance) {
        return instance.fullScreenAd;
    }

    public static TTFullScreenVideoAd setFullScreenAd(CsjInterstitialAd instance, TTFullScreenVideoAd fullScreenAd){
        instance.fullScreenAd = fullScreenAd;
        return instance.fullScreenAd;
    }
    public static void notifyFullScreenCached(CsjInterstitialAd instance) {
        instance.onAdShow();
    }
    public static void notifyFullScreenNotReady(CsjInterstitialAd instance) {
        instance.onAdFailed();
    }
    public static void notifyFullScreenError(CsjInterstitialAd instance) {
        instance.onAdFailed();
    }

}
