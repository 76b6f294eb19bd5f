/*
 * Handles the Baidu splash events for Splash1AdManger. A shown ad or a click is reported to Umeng
 * with source baidu, a closed landing page goes home, and a failure asks the manager to load the
 * next splash.
 */
package core.weather.app.ad.listener;

import android.util.Log;

import com.baidu.mobads.SplashLpCloseListener;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash1AdManger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * Baidu splash of the second tier: a failure goes on to the third tier.
 */
public final class Splash1BaiduListener implements SplashLpCloseListener {

    private final Splash1AdManger manager;

    public Splash1BaiduListener(Splash1AdManger manager) {
        this.manager = manager;
    }

    @Override
    public void onAdPresent() {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        AdRequestBuilder.putJoined("插屏广告点击", "baidu", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onAdDismissed() {
        // The first dismissal while resumed is false only sets the flag and does not go home; a
        // dismissal after the flag is set goes home.
        if (manager.resumed) {
            manager.jumpToHome();
        } else {
            manager.resumed = true;
        }
    }

    @Override
    public void onAdFailed(String reason) {
        Log.e("ps/", "备用开屏广告百度加载失败 " + reason);
        // The reason is logged first, then loading moves on to the next splash.
        manager.loadSplashAd();
    }

    @Override
    public void onAdClick() {
        Splash1AdManger.reportSplashClick(manager, "baidu");
    }

    @Override
    public void onLpClosed() {
        manager.jumpToHome();
    }
}
