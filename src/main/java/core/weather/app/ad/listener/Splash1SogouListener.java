/*
 * Handles the in-house splash events for Splash1AdManger. A shown ad and a click are reported with
 * source sogou, next goes home, and a failure loads the next splash.
 */
package core.weather.app.ad.listener;

import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash1AdManger;
import com.evrovan.feedads.api.view.SplashADView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * In-house splash of the second tier, as the first tier's: next goes home, a failure goes on to
 * the third tier.
 */
public final class Splash1SogouListener implements SplashADView.SplashAdListener {

    private final Splash1AdManger manager;

    public Splash1SogouListener(Splash1AdManger manager) {
        this.manager = manager;
    }

    @Override
    public void next() {
        manager.jumpToHome();
    }

    @Override
    public void onFailed(Exception e) {
        // The next splash is requested before the trace is printed, and a null exception is
        // accepted.
        manager.loadSplashAd();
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

    /**
     * Ticks and close are ignored; only next moves on to home.
     */
    @Override
    public void onADTick(int seconds) {
    }

    @Override
    public void onAdClick() {
        Splash1AdManger.reportSplashClick(manager, "sogou");
    }

    @Override
    public void onClose() {
    }
}
