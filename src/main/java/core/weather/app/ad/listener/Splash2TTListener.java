/*
 * Handles the Pangle splash load and interaction callbacks for the third-tier manager, where every
 * way out ends at jumpToHome: a load error, a timeout, a skip, the end of the countdown, or a host
 * activity unable to show the view. A loaded view replaces the container's children, and this
 * object becomes the ad's interaction listener. Shows and clicks go to analytics with the source
 * toutiao, and a click sets SplashActivity.splashFinished, the static flag that onAdTimeOver
 * checks.
 */
package core.weather.app.ad.listener;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash2AdManger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * Pangle splash of the third tier, the last: an error or a timeout goes home, a loaded ad is put
 * into the container.
 */
public final class Splash2TTListener implements TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private final Splash2AdManger manager;
    private final ViewGroup container;

    public Splash2TTListener(Splash2AdManger manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        Log.e("ps/", "第三开屏广告穿山甲加载失败 code " + code + " " + message);
        manager.jumpToHome();
    }

    @Override
    public void onTimeout() {
        manager.jumpToHome();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        if (ttSplashAd == null) {
            return;
        }
        View view = ttSplashAd.getSplashView();
        // Attaching needs a container and a host activity that is present and not finishing; if
        // either is missing, the ad is dropped and the app goes home.
        if (container != null && manager.hostActivity != null && !manager.hostActivity.isFinishing()) {
            container.removeAllViews();
            container.addView(view);
        } else {
            manager.jumpToHome();
        }
        // Set on both branches, after attaching, so later skip, click and countdown events arrive
        // here.
        ttSplashAd.setSplashInteractionListener(this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Marks the splash finished so onAdTimeOver does not jump home as well.
        SplashActivity.splashFinished = true;
        Splash2AdManger.reportSplashClick(manager, "toutiao");
    }

    @Override
    public void onAdShow(View view, int type) {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        AdRequestBuilder.putJoined("插屏广告点击", "toutiao", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onAdSkip() {
        manager.jumpToHome();
    }

    @Override
    public void onAdTimeOver() {
        if (!SplashActivity.splashFinished) {
            manager.jumpToHome();
        }
    }
}
