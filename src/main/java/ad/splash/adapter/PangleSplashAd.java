/*
 * Requests a splash ad from the com.bytedance.sdk.openadsdk SDK and, once it loads, places its
 * view in the adapter's container. show() first requires the SDK to report successful init. It
 * then checks the activity, container and placeId, fills in a default size and calls loadSplashAd
 * with a 3500 ms timeout. The load listener attaches an interaction listener for click, show, skip
 * and time-over, then replaces the container's children with the splash view. A load error, a
 * timeout, a null ad or an unusable view reports fail, while skip and time-over report close.
 */
package ad.splash.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.icecream.adshell.http.AdBean;
import app.shell.ad.base.AdAdapter;
import app.shell.ad.log.AdLog;

public class PangleSplashAd extends AdAdapter {


    /**
     * Created anew from the activity on each show() call and kept on the adapter.
     */
    public TTAdNative adNative;

    public PangleSplashAd(AdBean.AdSource data) {
        super(data);
    }

    @Override
    public void show(Activity activity) {

        // The init check comes before the activity check. An uninitialised SDK therefore reports
        // failure even when the activity is gone, whereas a dead activity alone returns with no
        // notify.
        if (!TTAdSdk.isInitSuccess()) {
            notifyFail();
            return;
        }

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (container == null) {
            notifyFail();
            return;
        }

        if (placeId == null) {
            notifyFail();
            return;
        }

        // Zero counts as unset and becomes 1080 by 1920, which is passed as the express view
        // accepted size.
        if (width == 0) {
            width = 1080;
        }

        if (height == 0) {
            height = 1920;
        }

        //创建TTAdNative对象
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder().setCodeId(placeId).setExpressViewAcceptedSize(width, height).build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        AdLog.print("TT SplashAd load : " + placeId);
        // 3500 is the load timeout in milliseconds; when it runs out, onTimeout is called and
        // failure is reported.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.print("TT SplashAd onError code : " + code + " message: " + message);
                handleError(PangleSplashAd.this);
            }

            @Override
            public void onTimeout() {
                AdLog.print("TT SplashAd onTimeout");
                handleTimeout(PangleSplashAd.this);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                AdLog.print("TT SplashAd onSplashAdLoad");
                if (ad == null) {
                    handleNullAd(PangleSplashAd.this);
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLog.print("TT SplashAd onAdClicked");
                        handleClicked(PangleSplashAd.this);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLog.print("TT SplashAd onAdShow");
                        handleShow(PangleSplashAd.this);
                    }

                    @Override
                    public void onAdSkip() {
                        AdLog.print("TT SplashAd onAdSkip");
                        handleSkip(PangleSplashAd.this);
                    }

                    @Override
                    public void onAdTimeOver() {
                        AdLog.print("TT SplashAd onAdTimeOver");
                        handleTimeOver(PangleSplashAd.this);
                    }
                });
                // The activity is checked again because loading is asynchronous and the activity
                // may have finished in the meantime; any missing piece reports failure. The
                // interaction listener above is already attached even when this branch rejects the
                // view.
                if (view == null || getSplashContainer(PangleSplashAd.this) == null || activity == null || activity.isFinishing()) {
                    handleNoView(PangleSplashAd.this);
                    return;
                }
                // 把SplashView 添加到ViewGroup中
                getRemoveContainer(PangleSplashAd.this).removeAllViews();
                getAddContainer(PangleSplashAd.this).addView(view);
            }

        }, 3500);
    }

    /**
     * Time-over and skip both end the ad through notifyClose.
     */
    private static void handleTimeOver(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyClose();
    }

    private static void handleSkip(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyClose();
    }

    private static void handleShow(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyShow();
    }

    private static void handleClicked(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyClick();
    }

    private static void handleNullAd(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyFail();
    }

    private static void handleNoView(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyFail();
    }

    private static void handleTimeout(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyFail();
    }

    private static void handleError(PangleSplashAd pangleSplashAd) {
        pangleSplashAd.notifyFail();
    }

    /**
     * All three accessors return the same container field.
     */
    private static ViewGroup getAddContainer(PangleSplashAd pangleSplashAd) {
        return pangleSplashAd.container;
    }

    private static ViewGroup getRemoveContainer(PangleSplashAd pangleSplashAd) {
        return pangleSplashAd.container;
    }

    private static ViewGroup getSplashContainer(PangleSplashAd pangleSplashAd) {
        return pangleSplashAd.container;
    }
}
