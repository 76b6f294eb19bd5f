/*
 * Receives callbacks of the app's own splash view for the third-tier manager. A success is counted
 * as a splash show and a click is reported with the source sogou. Ticks and close are ignored, so
 * only next or a failure move the app on.
 */
package core.weather.app.ad.listener;

import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash2AdManger;
import com.evrovan.feedads.api.view.SplashADView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * In-house splash of the third tier, the last: next and a failure go home.
 */
public final class Splash2SogouListener implements SplashADView.SplashAdListener {

    private final Splash2AdManger manager;

    public Splash2SogouListener(Splash2AdManger manager) {
        this.manager = manager;
    }

    @Override
    public void next() {
        manager.jumpToHome();
    }

    @Override
    public void onFailed(Exception e) {
        // Home is reached before the trace is printed, so a failure with a null exception still
        // leaves the splash.
        manager.jumpToHome();
        if (e != null) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        AdRequestBuilder.putJoined("插屏广告点击", "sogou", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onADTick(int seconds) {
    }

    @Override
    public void onAdClick() {
        Splash2AdManger.reportSplashClick(manager, "sogou");
    }

    @Override
    public void onClose() {
    }
}
