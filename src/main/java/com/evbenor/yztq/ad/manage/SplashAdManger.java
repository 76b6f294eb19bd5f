/*
 * Drives the first splash-ad attempt and starts the fallback chain when it fails to load. A
 * message loop on messageHandler waits for a connection and for the stored network value, loads
 * banner and ad configuration, then picks one ad network from the stored splash value. Load errors
 * hand over to a Splash1AdManger built by startSecondarySplash, which can in turn hand over to a
 * Splash2AdManger. The resumed flag, kept by lifecycle, click and dismissal callbacks, decides
 * whether jumpToHome runs at once or on the next resume.
 */
package com.evbenor.yztq.ad.manage;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evbenor.yztq.R;
import com.evbenor.yztq.SplashActivity;
import com.evbenor.yztq.WeatherApp;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.view.SplashADView;
import com.umeng.analytics.MobclickAgent;

import app.weather.core.ad.config.SogouAdConfig;
import app.weather.core.ad.config.TtAdManagerHolder;
import core.event.report.util.AdRequestBuilder;
import core.tool.android.util.ToastUtil;
import core.weather.app.ad.listener.Splash1BaiduListener;
import core.weather.app.ad.listener.Splash1SogouListener;
import core.weather.app.ad.listener.Splash1TTListener;
import core.weather.app.ad.listener.Splash1TxListener;
import shared.app.core.ad.config.AdConfig;
import shared.app.core.ad.listener.BaiduSplashAdListener;
import shared.prefs.core.store.SpConfig;
import support.ui.util.AppUtils;

import java.util.HashMap;

/**
 * desc   : 开屏广告
 */
public final class SplashAdManger implements LifecycleObserver {

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * manager; every delayed retry and the click message 3 run there.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(@NonNull Message msg) {
            // Message 1 is the entry point: without a connection it toasts and re-checks every
            // 6000 ms with no retry limit; once connected it requests both configs and schedules
            // message 2 after 3000 ms.
            if (msg.what == 1) {
                if (!AppUtils.isNetworkConnected()) {
                    this.sendMessageDelayed(this.obtainMessage(1), 6000);
                    ToastUtil.show("请连接网络后重试");
                    return;
                }
                WeatherApp.holder.getAppConfig().loadBannerConfig();
                WeatherApp.holder.getAppConfig().loadAdConfig();
                //延迟执行广告展示
                this.sendMessageDelayed(this.obtainMessage(2), 3000);
            } else if (msg.what == 2) {
                // Message 2 polls every 3000 ms, reloading both configs each time, until the
                // stored network value equals "1"; only then is a network chosen.
                if (!"1".equals(SpConfig.getInstance().getString("network", "0"))) {
                    this.sendMessageDelayed(this.obtainMessage(2), 3000);
                    WeatherApp.holder.getAppConfig().loadBannerConfig();
                    WeatherApp.holder.getAppConfig().loadAdConfig();
                    return;
                }
                // 10000 toutiao, 10001 Baidu, 10002 Tencent, 10003 Sogou; 0 or any other value
                // skips straight to the secondary attempt.
                int splashType = SpConfig.getInstance().getInt("splash", 0);
                switch (splashType) {
                    case 10000: {
                        ViewGroup adContainer = SplashAdManger.this.adContainer;
                        // The three view-based networks need adContainer set before message 2 is
                        // handled; a null container throws out of handleMessage.
                        if (adContainer == null) {
                            throw new NullPointerException();
                        }
                        SplashAdManger.this.showToutiaoSplash(adContainer);
                        break;
                    }
                    case 10001: {
                        ViewGroup adContainer = SplashAdManger.this.adContainer;
                        if (adContainer == null) {
                            throw new NullPointerException();
                        }
                        // Unlike the other cases, the Baidu position id comes from AdConfig, not
                        // from SpConfig.
                        BaiduSplashAdListener listener = new BaiduSplashAdListener(SplashAdManger.this);
                        new SplashAd(SplashAdManger.this.activity, adContainer, listener, AdConfig.baiduSplashPosId, true);
                        break;
                    }
                    case 10002: {
                        ViewGroup adContainer = SplashAdManger.this.adContainer;
                        if (adContainer == null) {
                            throw new NullPointerException();
                        }
                        SplashAdManger.this.showTencentSplash(adContainer);
                        break;
                    }
                    case 10003:
                        SplashAdManger.this.showSogouSplash();
                        break;
                    default:
                        SplashAdManger.this.startSecondarySplash();
                        break;
                }
            } else if (msg.what == 3) {
                // Posted by the toutiao click callback, so the click handshake runs on this
                // handler's thread rather than inside the SDK callback.
                reportSplashClick(SplashAdManger.this, "toutiao");
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Same handshake as onResume. In the foreground it goes home now; otherwise resumed is set so
     * the next onResume goes home. The app config's adClicked flag is set on every click.
     */
    public static final void reportSplashClick(SplashAdManger instance, String source) {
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

    /**
     * Must be assigned before message 2 is handled; startSecondarySplash copies the views and
     * activity only when both activity and adContainer are non-null.
     */
    public ViewGroup adContainer;
    public TextView skipView;
    public SplashActivity activity;
    /**
     * resumed starts false, turns true on the first ON_RESUME and false on each ON_PAUSE; a click
     * or dismissal seen while false sets it, so the next resume navigates. finishOnly is passed to
     * each fallback manager.
     */
    public boolean resumed, finishOnly;
    public TTAdNative adNative;

    /**
     * Loads the Sogou splash into R.id.container_ad without user cancel; next navigates home, a
     * failure falls back to the secondary attempt, and show and click events are reported.
     */
    public final void showSogouSplash() {
        AdClient.newClient(WeatherApp.holder.getAppContext())
                .pid("YOUR_SOGOU_PID")
                .mid(SogouAdConfig.splashId)
                .addAdTemplate(218)
                .debug(true)
                .create().with(activity)
                .getSplashADView(R.id.container_ad)
                .cancelable(false)
                .setDefaultTime(3)
                .setAdViewListener(new SplashADView.SplashAdListener() {
                    @Override
                    public void next() {
                        jumpToHome();
                    }

                    @Override
                    public void onFailed(Exception e) {
                        // The fallback starts before the stack trace is printed, and a null
                        // exception is tolerated.
                        startSecondarySplash();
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
                        reportSplashClick(SplashAdManger.this, "sogou");
                    }

                    @Override
                    public void onClose() {
                    }
                }).getAd();

    }


    /**
     * Requests the toutiao splash with slot id splash_pos_id, a 1080 by 1920 accepted image size
     * and 5000 as the timeout; an error falls back, a timeout goes straight home.
     */
    public final void showToutiaoSplash(ViewGroup container) {
        TTAdManager adManager = TtAdManagerHolder.get();
        // adNative is replaced on each call; a missing TTAdManager leaves it null, and then
        // nothing is requested and nothing navigates.
        adNative = adManager != null
                ? adManager.createAdNative(this.activity)
                : null;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SpConfig.getInstance().getString("splash_pos_id", "0"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        if (adNative != null) {
            adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

                @Override
                public void onError(int code, @Nullable String message) {
                    Log.e("ps/", "开屏广告穿山甲加载失败 code " + code + " " + message);
                    startSecondarySplash();
                }

                @Override
                public void onTimeout() {
                    // A timeout does not try the secondary networks; it leaves the splash screen
                    // directly.
                    jumpToHome();
                }

                @Override
                public void onSplashAdLoad(@Nullable TTSplashAd ttSplashAd) {
                    // A null ad returns without showing anything or navigating.
                    if (ttSplashAd == null) {
                        return;
                    }
                    Log.e("ps/", "开屏广告穿山甲request_id  " + ttSplashAd.getMediaExtraInfo().get("request_id"));
                    View view = ttSplashAd.getSplashView();
                    // The ad view is attached only while the activity is alive; otherwise
                    // navigation runs instead, yet the interaction listener below is still set.
                    if (container != null && activity != null && !activity.isFinishing()) {
                        container.removeAllViews();
                        container.addView(view);
                    } else {
                        jumpToHome();
                    }
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // The static splashFinished flag makes onAdTimeOver skip its own
                            // navigation, leaving the move to the click handshake posted as
                            // message 3.
                            SplashActivity.splashFinished = true;
                            messageHandler.sendEmptyMessage(3);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.e("ps/", "开屏广告穿山甲展示 onAdShow ");
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("name", "闪屏广告");
                            params.put("detail", "闪屏广告展示");
                            params.put("source", "插屏广告点击toutiao");
                            MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
                        }

                        @Override
                        public void onAdSkip() {
                            jumpToHome();
                        }

                        @Override
                        public void onAdTimeOver() {
                            // Without a prior click the splash leaves when the countdown ends;
                            // after a click the resumed handshake decides instead.
                            if (!SplashActivity.splashFinished) {
                                jumpToHome();
                            }
                        }
                    });
                }
            }, 5000);
        }
    }

    /**
     * Shows the skip view and passes it to the Tencent SDK as its skip control, then fetches and
     * shows the ad in container with the position id from configString.
     */
    public final void showTencentSplash(ViewGroup container) {
        if (this.skipView != null) {
            this.skipView.setVisibility(View.VISIBLE);
        }
        new SplashAD(this.activity, this.skipView, "YOUR_GDT_APP_ID", AdRequestBuilder.configString("splash_pos_id", "0", "string"), new SplashADListener() {

            @Override
            public void onADDismissed() {
                // Dismissal uses the same handshake as a click: navigate now if in the foreground,
                // otherwise on the next resume.
                if (SplashAdManger.this.resumed) {
                    SplashAdManger.this.jumpToHome();
                } else {
                    SplashAdManger.this.resumed = true;
                }
            }

            @Override
            public void onADClicked() {
                reportSplashClick(SplashAdManger.this, "tx");
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Rounds the remaining time to whole seconds: 2600 ms gives 2.6, shown as 跳过 3;
                // 400 ms shows 跳过 0.
                String skipText = String.format("跳过 %d", Math.round(millisUntilFinished / 1000.0F));
                if (skipView != null) {
                    skipView.setText(skipText);
                }
            }

            @Override
            public void onADPresent() {
                Log.e("ps/", "开屏广告广点通加载成功");
                HashMap<String, Object> params = new HashMap<>();
                params.put("name", "闪屏广告");
                params.put("detail", "闪屏广告展示");
                AdRequestBuilder.putJoined("插屏广告点击", "tx", params, "source");
                MobclickAgent.onEventObject(WeatherApp.holder.getAppContext(), "ad_splash_show", params);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }

            @Override
            public void onNoAD(AdError adError) {
                // Logs code and message, each printed as null when adError is null, then falls
                // back to the secondary attempt.
                Log.e("ps/", "开屏广告广点通加载失败 code" + (adError != null ? Integer.valueOf(adError.getErrorCode()) : null) + ((adError != null) ? adError.getErrorMsg() : null));
                startSecondarySplash();
            }
        }, 0).fetchAndShowIn(container);
    }


    //首个开屏广告失败后加载备用开屏广告
    public final void startSecondarySplash() {
        // The second manager gets activity, container and skip view only when this manager has
        // both an activity and a container, and always inherits finishOnly.
        Splash1AdManger nextManager = new Splash1AdManger();
        SplashActivity host = this.activity;
        if (host != null) {
            ViewGroup hostContainer = adContainer;
            if (hostContainer != null) {
                TextView skip = this.skipView;
                nextManager.hostActivity = host;
                // Adding the observer to an already resumed lifecycle replays ON_RESUME to it at
                // once, so its resumed flag starts true like the host's.
                host.getLifecycle().addObserver(nextManager);
                nextManager.adContainer = hostContainer;
                nextManager.skipView = skip;
            }
        }
        nextManager.finishOnly = finishOnly;
        // Without a copied container nothing is requested and this method triggers no navigation.
        ViewGroup container = nextManager.adContainer;
        if (container != null) {
            // The second network comes from the splash1 value read when nextManager was
            // constructed; ids mean the same as in the first attempt, and slot ids come from
            // splash_pos_id1.
            switch (nextManager.splashType) {
                case 10000: {
                    TTAdManager adManager = TtAdManagerHolder.get();
                    nextManager.adNative = adManager != null ? adManager.createAdNative(nextManager.hostActivity) : null;
                    final AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(SpConfig.getInstance().getString("splash_pos_id1", "0"))
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(1080, 1920)
                            .build();
                    TTAdNative secondAdNative = nextManager.adNative;
                    if (secondAdNative != null) {
                        secondAdNative.loadSplashAd(adSlot, new Splash1TTListener(nextManager, container), 5000);
                    }
                    break;
                }
                case 10001: {
                    Splash1BaiduListener listener = new Splash1BaiduListener(nextManager);
                    new SplashAd(nextManager.hostActivity, container, listener, SpConfig.getInstance().getString("splash_pos_id1", "0"), true);
                    break;
                }
                case 10002: {
                    TextView skip = nextManager.skipView;
                    if (skip != null) {
                        skip.setVisibility(View.VISIBLE);
                    }
                    SplashAD splashAd = new SplashAD(nextManager.hostActivity, nextManager.skipView, "YOUR_GDT_APP_ID", SpConfig.getInstance().getString("splash_pos_id1", "0"), new Splash1TxListener(nextManager), 0);
                    splashAd.fetchAndShowIn(container);
                    break;
                }
                case 10003:
                    AdClient.newClient(WeatherApp.holder.getAppContext())
                            .pid("YOUR_SOGOU_PID")
                            .mid(SpConfig.getInstance().getString("splash_pos_id1", "0"))
                            .addAdTemplate(218)
                            .debug(true)
                            .create()
                            .with(nextManager.hostActivity)
                            .getSplashADView(R.id.container_ad)
                            .cancelable(false)
                            .setDefaultTime(3)
                            .setAdViewListener(new Splash1SogouListener(nextManager)).getAd();
                    break;
                default:
                    // With no second network configured, the third attempt starts directly through
                    // nextManager, which reuses the views just copied.
                    nextManager.loadSplashAd();
                    break;
            }
        }
    }

    /**
     * Does nothing while activity is null; otherwise finishes, opening HomeActivity first unless
     * finishOnly is set.
     */
    public final void jumpToHome() {
        if (finishOnly) {
            if (this.activity != null) {
                this.activity.finish();
            }
        } else {
            if (this.activity != null) {
                this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
                this.activity.finish();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        // Clearing the flag makes clicks or dismissals that arrive in the background wait for the
        // next resume.
        this.resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        // The first resume only marks the foreground; a resume that finds the flag already set,
        // because a click or dismissal arrived while paused, navigates home.
        if (this.resumed) {
            jumpToHome();
        } else {
            this.resumed = true;
        }
    }


}
