/*
 * Holds the state for the second splash-ad attempt and starts the third. Its splashType comes from
 * the stored splash1 value and is read by SplashAdManger.startSecondarySplash, which fills in the
 * activity, container and skip view and starts the chosen network. loadSplashAd hands over to a
 * Splash2AdManger in the same way, one step further down the chain. Pause and resume events and ad
 * clicks share the resumed flag, which decides whether jumpToHome runs at once or on the next
 * resume.
 */
package com.evbenor.yztq.ad.manage;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.qq.e.ads.splash.SplashAD;
import com.evrovan.feedads.api.AdClient;
import com.umeng.analytics.MobclickAgent;

import app.weather.core.ad.config.TtAdManagerHolder;
import core.event.report.util.AdRequestBuilder;
import shared.prefs.core.store.SpConfig;
import core.weather.app.ad.listener.Splash2BaiduListener;
import core.weather.app.ad.listener.Splash2SogouListener;
import core.weather.app.ad.listener.Splash2TTListener;
import core.weather.app.ad.listener.Splash2TxListener;

import java.util.HashMap;

/**
 * desc   : 开屏广告
 */
public final class Splash1AdManger implements LifecycleObserver {

    /**
     * Read once at construction, so later changes to splash1 do not affect this instance; the
     * default 0, like any value outside 10000 to 10003, makes startSecondarySplash go straight to
     * loadSplashAd.
     */
    public final int splashType = SpConfig.getInstance().getInt("splash1", 0);

    /**
     * Set by the previous manager together with adContainer and skipView, and only when that
     * manager had both an activity and a container; otherwise all three stay null.
     */
    public SplashActivity hostActivity;
    public ViewGroup adContainer;
    public TextView skipView;
    /**
     * resumed is false until the first ON_RESUME and cleared on each ON_PAUSE; finishOnly makes
     * navigation only finish the activity instead of opening HomeActivity.
     */
    public boolean resumed, finishOnly;
    public TTAdNative adNative;

    public Splash1AdManger() {
        new Handler() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 3) {
                    reportSplashClick(Splash1AdManger.this, "toutiao");
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Click handshake shared with onResume and dismissal. If the activity is in the foreground it
     * goes home now. Otherwise resumed is set, so the next onResume goes home. The app config's
     * adClicked flag is set on every click.
     */
    public static final void reportSplashClick(Splash1AdManger instance, String source) {
        // Builds the analytics payload for the ad_splash_click event, tagged with the reporting
        // network's source.
        HashMap<String, Object> params = AdRequestBuilder.eventParams("name", "闪屏广告", "detail", "闪屏广告点击");
        AdRequestBuilder.putJoined("插屏广告点击", source, params, "source");
        MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_click", params);
        WeatherApp.holder.getAppConfig().adClicked = true;
        if (instance.resumed) {
            instance.jumpToHome();
        } else {
            instance.resumed = true;
        }
    }

    //加载第三个备用开屏广告
    public final void loadSplashAd() {
        // The next manager receives the view references only when both activity and container
        // exist, but always inherits finishOnly.
        Splash2AdManger nextManager = new Splash2AdManger();
        SplashActivity activity = hostActivity;
        if (activity != null) {
            ViewGroup hostContainer = adContainer;
            if (hostContainer != null) {
                TextView skip = skipView;
                nextManager.hostActivity = activity;
                // Adding an observer to an already resumed lifecycle replays ON_RESUME to it at
                // once, so nextManager starts with resumed set and a click can navigate
                // immediately.
                activity.getLifecycle().addObserver(nextManager);
                nextManager.adContainer = hostContainer;
                nextManager.skipView = skip;
            }
        }
        nextManager.finishOnly = finishOnly;
        // A null container means nothing was copied; then no ad is requested and nothing navigates
        // from here.
        ViewGroup container = nextManager.adContainer;
        if (container != null) {
            // 10000 to 10003 select the toutiao, Baidu, Tencent and Sogou SDKs; any other splashId
            // falls to launchSplashAd.
            switch (nextManager.splashId) {
                case 10000: {
                    TTAdManager adManager = TtAdManagerHolder.get();
                    // Without a TTAdManager, adNative stays null, the guarded load is skipped and
                    // no listener callback follows.
                    nextManager.adNative = adManager != null ? adManager.createAdNative(nextManager.hostActivity) : null;
                    // Slot id comes from splash_pos_id2 with "0" as fallback; 5000 is passed as
                    // the load timeout.
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(SpConfig.getInstance().getString("splash_pos_id2", "0"))
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .build();
                    TTAdNative secondAdNative = nextManager.adNative;
                    if (secondAdNative != null) {
                        secondAdNative.loadSplashAd(adSlot, new Splash2TTListener(nextManager, container), 5000);
                    }
                    break;
                }
                case 10001: {
                    Splash2BaiduListener listener = new Splash2BaiduListener(nextManager);
                    new SplashAd(nextManager.hostActivity, container, listener,
                            SpConfig.getInstance().getString("splash_pos_id2", "0"), true);
                    break;
                }
                case 10002: {
                    TextView skip = nextManager.skipView;
                    if (skip != null) {
                        skip.setVisibility(View.VISIBLE);
                    }
                    new SplashAD(nextManager.hostActivity, nextManager.skipView, "YOUR_GDT_APP_ID",
                            SpConfig.getInstance().getString("splash_pos_id2", "0"),
                            new Splash2TxListener(nextManager, container), 0).fetchAndShowIn(container);
                    break;
                }
                case 10003:
                    // This branch passes the R.id.container_ad id instead of the container view,
                    // yet still runs only when a container was copied; unlike the first two
                    // attempts it sets cancelable(true).
                    AdClient.newClient(WeatherApp.holder.getAppContext())
                            .pid("YOUR_SOGOU_PID")
                            .mid(SpConfig.getInstance().getString("splash_pos_id2", "0"))
                            .addAdTemplate(218)
                            .debug(true)
                            .create()
                            .with(nextManager.hostActivity)
                            .getSplashADView(R.id.container_ad)
                            .cancelable(true)
                            .setDefaultTime(3)
                            .setAdViewListener(new Splash2SogouListener(nextManager)).getAd();
                    break;
                default: {
                    // Any other id runs launchSplashAd in the activity's lifecycle coroutine
                    // scope, which is cancelled when the activity is destroyed.
                    SplashActivity nextHost = nextManager.hostActivity;
                    if (nextHost != null) {
                        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(nextHost);
                        if (lifecycleScope != null) {
                            nextManager.launchSplashAd(lifecycleScope);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * With finishOnly the activity just closes; otherwise HomeActivity is started before finish.
     * Does nothing while hostActivity is null.
     */
    public final void jumpToHome() {
        if (finishOnly) {
            if (hostActivity != null) {
                hostActivity.finish();
            }
        } else {
            if (hostActivity != null) {
                hostActivity.startActivity(new Intent(hostActivity, HomeActivity.class));
                hostActivity.finish();
            }
        }
    }

    /**
     * Marks the host as backgrounded, so a click or dismissal arriving now defers navigation to
     * the next resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.resumed = false;
    }

    /**
     * The first resume only sets the flag; a resume that finds it already set, because a click
     * arrived while paused, navigates home.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        if (this.resumed) {
            jumpToHome();
        } else {
            this.resumed = true;
        }
    }


}
