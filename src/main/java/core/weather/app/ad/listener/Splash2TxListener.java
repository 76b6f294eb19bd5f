/*
 * Receives GDT splash callbacks for the third-tier manager, using the container it was built with
 * and the manager's skipView. A dismiss and a failure to get an ad both end at jumpToHome. A
 * present is counted as a splash show, a click is reported with the source tx, and each tick
 * rewrites the skip label.
 */
package core.weather.app.ad.listener;

import android.util.Log;
import android.view.ViewGroup;

import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash2AdManger;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * GDT splash of the third tier, the last: no ad goes home. The container is the one the ad is
 * shown in.
 */
public final class Splash2TxListener implements SplashADListener {

    private final Splash2AdManger manager;

    private final ViewGroup container;

    public Splash2TxListener(Splash2AdManger manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onADDismissed() {
        // The ad view is cleared from the container before leaving, so none of it stays in the
        // layout.
        container.removeAllViews();
        manager.jumpToHome();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("ps/", "第三开屏广告广点通加载失败 code" + (adError != null ? adError.getErrorCode() + adError.getErrorMsg() : null));
        manager.jumpToHome();
    }

    @Override
    public void onADPresent() {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        AdRequestBuilder.putJoined("插屏广告点击", "tx", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onADClicked() {
        Splash2AdManger.reportSplashClick(manager, "tx");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (manager.skipView != null) {
            // Rounded to whole seconds: 1499 ms gives 1 and 1500 ms gives 2.
            manager.skipView.setText(String.format("跳过 %d", Math.round(millisUntilFinished / 1000.0F)));
        }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }
}
