/*
 * Loads a splash ad through the com.bytedance.msdk mediation SDK and shows it in the adapter's
 * container once loading succeeds. show() checks the activity, container and placeId, attaches a
 * TTSplashAdListener for display events, and then calls loadAd. That call takes a slot sized from
 * width and height, an optional fallback network request and a 3000 ms timeout. The load callback
 * calls showAd on success. Every other outcome goes through a static helper to a base notify
 * method, and load failure, timeout, skip and dismiss all end as close rather than fail.
 */
package ad.splash.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTNetworkRequestInfo;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.icecream.adshell.http.AdBean;
import app.shell.ad.base.AdAdapter;
import app.shell.ad.manager.AdManager;
import app.client.util.log.AdLogger;

public class GromoreSplashAd extends AdAdapter {

    /**
     * Log tag used by the debug lines in show() and returned by getTag().
     */
    public static final String TAG = "c";
    /**
     * Holds the ad from the latest show() call. The load callback reads this field when it runs,
     * so a second show() before the first load finishes replaces the instance that the earlier
     * callback calls showAd on.
     */
    public TTSplashAd splashAd;

    public GromoreSplashAd(AdBean.AdSource data) {
        super(data);
    }


    /**
     * 加载开屏广告，加载成功后展示到容器中
     */
    @Override
    public void show(Activity activity) {

        // A dead activity returns with no notify call, while a missing container or placeId below
        // reports failure.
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

        splashAd = new TTSplashAd(activity, placeId);
        // Registered before the load starts. It covers display, skip, dismiss and click, while
        // load outcomes come through the callback given to loadAd.
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdShow() {
                //广告展示了
                handleShow(GromoreSplashAd.this);
            }

            @Override
            public void onAdSkip() {
                //主动跳过广告
                handleSkip(GromoreSplashAd.this);
            }

            @Override
            public void onAdDismiss() {
                //广告自动消失
                handleDismissed(GromoreSplashAd.this);
            }

            @Override
            public void onAdClicked() {
                handleClicked(GromoreSplashAd.this);
            }
        });

        // Zero means unset; the 1080 by 1920 default is written back to the fields.
        if (width == 0) {
            width = 1080;
        }

        if (height == 0) {
            height = 1920;
        }

        AdSlot adSlot = new AdSlot.Builder().setImageAdSize(width, height).build();
        // The fallback network is chosen by first match. The csj pair wins when its app id is
        // non-null and its default place id is non-empty; otherwise the gdt pair is tried; with
        // neither, null goes to loadAd. For example, a csj app id with an empty csjDefaultPlaceId
        // falls through to gdt.
        TTNetworkRequestInfo networkRequestInfo = null;
        String csjAppId = AdManager.getInstance().getCsjAppId();
        String gdtAppId = AdManager.getInstance().getGdtAppId();
        if (csjAppId != null && !TextUtils.isEmpty(csjDefaultPlaceId)) {
            AdLogger.debug(TAG, "csjDefaultPlaceId:" + csjDefaultPlaceId);
            networkRequestInfo = new PangleNetworkRequestInfo(csjAppId, csjDefaultPlaceId);
        } else if (gdtAppId != null && !TextUtils.isEmpty(gdtDefaultPlaceId)) {
            AdLogger.debug(TAG, "gdtDefaultPlaceId:" + gdtDefaultPlaceId);
            networkRequestInfo = new GdtNetworkRequestInfo(gdtAppId, gdtDefaultPlaceId);
        }
        // The final argument 3000 is the load timeout in milliseconds; when it runs out,
        // onAdLoadTimeout is called.
        splashAd.loadAd(adSlot, networkRequestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                //开屏广告加载成功，展示开屏广告
                splashAd.showAd(getContainer(GromoreSplashAd.this));
                // These lines only log which network served the ad and its pre-bid eCPM.
                AdLogger.debug(getTag(), "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId());
                AdLogger.debug(getTag(), "adNetworkRitId：" + splashAd.getAdNetworkRitId());
                AdLogger.debug(getTag(), "preEcpm: " + splashAd.getPreEcpm());
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                //开屏广告加载失败
                handleLoadFailed(GromoreSplashAd.this);
            }

            @Override
            public void onAdLoadTimeout() {
                //开屏广告加载超时
                handleTimeout(GromoreSplashAd.this);
            }
        }, 3000);
    }

    /**
     * Timeout and load failure report through notifyClose rather than notifyFail, the same signal
     * that skip and dismiss send.
     */
    private static void handleTimeout(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyClose();
    }

    private static void handleLoadFailed(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyClose();
    }

    private static void handleDismissed(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyClose();
    }

    private static void handleSkip(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyClose();
    }

    private static void handleShow(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyShow();
    }

    private static void handleClicked(GromoreSplashAd gromoreSplashAd) {
        gromoreSplashAd.notifyClick();
    }

    /**
     * The static accessors let the anonymous callbacks reach the container field and the tag.
     */
    private static ViewGroup getContainer(GromoreSplashAd gromoreSplashAd) {
        return gromoreSplashAd.container;
    }

    private static String getTag() {
        return TAG;
    }
}
