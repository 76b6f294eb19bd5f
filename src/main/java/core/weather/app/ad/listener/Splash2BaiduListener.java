/*
 * Receives Baidu splash callbacks for the third-tier manager, where no later tier exists, so a
 * dismiss, a failed load and a closed landing page all end at jumpToHome. A present is counted as
 * a splash show, and a click is reported with the source baidu.
 */
package core.weather.app.ad.listener;

import android.util.Log;

import com.baidu.mobads.SplashLpCloseListener;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash2AdManger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * Baidu splash of the third tier, the last: a failure goes home.
 */
public final class Splash2BaiduListener implements SplashLpCloseListener {

    private final Splash2AdManger manager;

    public Splash2BaiduListener(Splash2AdManger manager) {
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
        manager.jumpToHome();
    }

    @Override
    public void onAdFailed(String reason) {
        Log.e("ps/", "第三开屏广告百度加载失败 " + reason);
        manager.jumpToHome();
    }

    @Override
    public void onAdClick() {
        Splash2AdManger.reportSplashClick(manager, "baidu");
    }

    @Override
    public void onLpClosed() {
        // The landing page opened by a click reports its close here, and from that point the app
        // goes home.
        manager.jumpToHome();
    }
}
