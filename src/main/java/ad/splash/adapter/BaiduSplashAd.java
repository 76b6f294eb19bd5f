/*
 * Adapts a splash ad from the com.baidu.mobads SDK to the AdAdapter base. show() checks the
 * activity and container, fills in a default size, builds request parameters and constructs a
 * SplashAd that draws into the container. Its listener forwards SDK callbacks through small static
 * helpers to the base notify methods: present goes to show, click to click, failure to fail, and
 * both dismissal and landing-page close go to close.
 */
package ad.splash.adapter;

import android.app.Activity;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.icecream.adshell.http.AdBean;
import app.shell.ad.base.AdAdapter;
import app.client.util.log.AdLogger;

public class BaiduSplashAd extends AdAdapter {

    public BaiduSplashAd(AdBean.AdSource data) {
        super(data);
    }

    @Override
    public void show(Activity activity) {

        // Returns with no notify call when there is no live activity or no container, so a host
        // waiting for a callback gets none in that case.
        if (activity == null || activity.isFinishing() || container == null) {
            return;
        }

        // A zero width or height counts as unset and becomes 1080 by 1920; the substituted values
        // stay in the fields for later calls.
        if (width == 0) {
            width = 1080;
        }

        if (height == 0) {
            height = 1920;
        }

        // 请求信息
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(height)
                .setWidth(width)
                .build();

        // This check runs after the request parameters are built, and unlike the checks above it
        // reports failure instead of returning silently.
        if (placeId == null) {
            notifyFail();
            return;
        }

        // The listener is created on each show() call and captures this adapter. onADLoaded only
        // logs, so the host learns of display only through onAdPresent.
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onADLoaded() {
                AdLogger.info("BaiduSplash","onADLoaded");
            }

            @Override
            public void onAdPresent() {
                AdLogger.info("BaiduSplash","onAdPresent");
                handlePresent(BaiduSplashAd.this);
            }

            @Override
            public void onAdClick() {
                AdLogger.info("BaiduSplash","onAdClick");
                handleClick(BaiduSplashAd.this);
            }

            @Override
            public void onAdDismissed() {
                AdLogger.info("BaiduSplash","onAdDismissed");
                handleDismiss(BaiduSplashAd.this);
            }

            @Override
            public void onAdFailed(String reason) {
                AdLogger.info("BaiduSplash","onAdFailed:" + reason);
                handleFailed(BaiduSplashAd.this);
            }

            @Override
            public void onLpClosed() {
                AdLogger.info("BaiduSplash","lp页面关闭");
                handleLpClosed(BaiduSplashAd.this);
            }
        };

        // 创建开屏广告，可点击
        new SplashAd(activity, container, listener, placeId, true, requestParameters);
    }

    private static void handleDismiss(BaiduSplashAd baiduSplashAd) {
        baiduSplashAd.notifyClose();
    }

    private static void handleFailed(BaiduSplashAd baiduSplashAd) {
        baiduSplashAd.notifyFail();
    }

    private static void handlePresent(BaiduSplashAd baiduSplashAd) {
        baiduSplashAd.notifyShow();
    }

    private static void handleClick(BaiduSplashAd baiduSplashAd) {
        baiduSplashAd.notifyClick();
    }

    private static void handleLpClosed(BaiduSplashAd baiduSplashAd) {
        baiduSplashAd.notifyClose();
    }

}
