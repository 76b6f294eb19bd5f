/*
 * Receives GDT splash callbacks for the second-tier manager, reading and writing that manager's
 * resumed flag and skipView. A failure to get an ad hands control back to loadSplashAd. A present
 * is counted as a splash show, a click is reported with the source tx, and each countdown tick
 * rewrites the skip label.
 */
package core.weather.app.ad.listener;

import android.util.Log;

import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ad.manage.Splash1AdManger;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import core.event.report.util.AdRequestBuilder;

/**
 * GDT splash of the second tier, as the first tier's: no ad goes on to the third tier.
 */
public final class Splash1TxListener implements SplashADListener {

    private final Splash1AdManger manager;

    public Splash1TxListener(Splash1AdManger manager) {
        this.manager = manager;
    }

    @Override
    public void onADDismissed() {
        // Dismiss goes home only when resumed is already true; a dismiss while it is false just
        // sets it, so only a later dismiss from here would go home.
        if (manager.resumed) {
            manager.jumpToHome();
        } else {
            manager.resumed = true;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("ps/", "备用开屏广告广点通加载失败 code" + (adError != null ? adError.getErrorCode() + adError.getErrorMsg() : null));
        manager.loadSplashAd();
    }

    @Override
    public void onADPresent() {
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告展示");
        AdRequestBuilder.putJoined("插屏广告点击", "tx", params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
    }

    @Override
    public void onADClicked() {
        Splash1AdManger.reportSplashClick(manager, "tx");
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (manager.skipView != null) {
            // Rounded to whole seconds: 2600 ms shows 3 and 400 ms shows 0.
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
