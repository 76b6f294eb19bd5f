/*
 * Turns the splash SDK's callbacks into calls on SplashAdManger and analytics events. A shown ad
 * sends one analytics event tagged with its source, and clicks are reported through the manager's
 * shared helper. A failure hands over to the manager's fallback. Dismissal and landing-page close
 * both end at jumpToHome.
 */
package shared.app.core.ad.listener;

import android.util.Log;

import com.baidu.mobads.SplashLpCloseListener;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.SplashAdManger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * Baidu splash of the first tier. A failure goes on to the second tier; dismissal and the closed
 * landing page end the splash.
 */
public final class BaiduSplashAdListener implements SplashLpCloseListener {

    private final SplashAdManger manager;

    public BaiduSplashAdListener(SplashAdManger manager) {
        this.manager = manager;
    }

    @Override
    public void onAdPresent() {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        // The params map is completed before the single analytics event is sent.
        AdRequestBuilder.putJoined("插屏广告点击", "baidu", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onAdDismissed() {
        // Same handshake as the GDT splash: while paused, the next onResume goes home.
        if (manager.resumed) {
            manager.jumpToHome();
        } else {
            manager.resumed = true;
        }
    }

    @Override
    public void onAdFailed(String reason) {
        Log.e("ps/", "开屏广告百度加载失败 " + reason);
        // The reason is only logged, and the manager decides what the second tier does.
        manager.startSecondarySplash();
    }

    @Override
    public void onAdClick() {
        SplashAdManger.reportSplashClick(manager, "baidu");
    }

    @Override
    public void onLpClosed() {
        // Closing the landing page goes home directly, without the resumed check.
        manager.jumpToHome();
    }
}
