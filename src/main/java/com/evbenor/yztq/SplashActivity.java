/*
 * Splash screen that decides how the opening ad is shown. onCreate loads configs and hides the
 * status bar. When more than one activity is alive or the intent carries isFromBackground, it
 * starts splashHandler polling; otherwise it installs the crash handler and requests permissions.
 * splashHandler rereads the stored splash source once a second and calls showSplash when a source
 * appears or after five tries. showSplash builds a SplashAdManger and picks the loader, and
 * onResume goes to HomeActivity once the static splashFinished is true.
 */
package com.evbenor.yztq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.baidu.mobads.SplashAd;
import com.blankj.utilcode.util.ActivityUtils;
import com.evbenor.yztq.ad.manage.SplashAdManger;
import com.evbenor.yztq.ui.home.HomeActivity;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.HashMap;

import shared.app.core.ad.config.AdConfig;
import shared.app.core.ad.listener.BaiduSplashAdListener;
import shared.app.core.crash.CrashHandler;
import shared.prefs.core.store.SpConfig;
import support.ui.util.AppUtils;
import unnamed.PermissionCallback;

public final class SplashActivity extends BaseActivity {
    /**
     * Raw map from view id to view, created lazily by findCachedView.
     */
    public HashMap viewCache;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on the main thread and can touch views.
     */
    public final Handler splashHandler = new Handler() {
        @Override
        @RequiresApi(api = 21)
        public void handleMessage(@NonNull Message msg) {

            if (msg.what == 1) {
                int adSource = SpConfig.getInstance().getInt("splash", 0);
                if (adSource != 0) {
                    SplashActivity.startSplash(SplashActivity.this, true);
                } else {
                    // Trace for message 1 while the source stays 0: it first arrives at 200 ms,
                    // tries 1 to 4 repost 1000 ms later, and the fifth, near 4200 ms, calls
                    // showSplash(true). retryCount is never reset, so tries already spent on
                    // message 2 shorten this count.
                    retryCount++;
                    if (retryCount >= 5) {
                        showSplash(true);
                    } else {
                        Message message = obtainMessage(1);
                        sendMessageDelayed(message, 1000);
                    }
                }
            } else if (msg.what == 2) {
                int adSource = SpConfig.getInstance().getInt("splash", 0);
                if (adSource != 0) {
                    // A mask of 1 forces showAd to false, so this call is the same as
                    // showSplash(false).
                    SplashActivity.startSplashWithDefault(SplashActivity.this, false, 1);
                } else {
                    retryCount++;
                    if (retryCount >= 5) {
                        showSplash(false);
                    } else {
                        Message message = obtainMessage(2);
                        sendMessageDelayed(message, 1000);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        // True when the system brought an existing instance of this activity to the front instead
        // of starting a new one.
        boolean isBroughtToFront = (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;

        if (isBroughtToFront) {
            this.finish();
        }
        // These loads run on every creation, before either branch below can reach showSplash.
        WeatherApp.holder.getAppConfig().loadAdConfig();
        WeatherApp.holder.getAppConfig().loadAppConfig();
        // SplashAdManger loads the banner config only on its network wait (message 1), which nothing sends
        WeatherApp.holder.getAppConfig().loadBannerConfig();
        //隐藏顶部状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View barView = window.getDecorView().findViewWithTag("TAG_STATUS_BAR");
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
        //还原状态栏高度的偏移
        View offsetView = window.getDecorView().findViewWithTag("TAG_OFFSET");
        if (offsetView != null) {
            // The boolean under tag key -123 tells whether the status bar height is still added to
            // the top margin. Setting it to false makes a second pass leave the margin alone. With
            // a top margin of 72 and a 24 px bar, the margin becomes 48.
            Object tag = offsetView.getTag(-123);
            if (tag != null && (boolean) tag) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) offsetView.getLayoutParams();
                params.setMargins(params.leftMargin, params.topMargin - AppUtils.getStatusBarHeight(), params.rightMargin, params.bottomMargin);
                offsetView.setTag(-123, false);
            }
        }
        Boolean isFromBackground = getIntent().getBooleanExtra("isFromBackground", false);
        // When more than one activity is alive, or the intent carries isFromBackground,
        // the crash handler and permission requests are skipped and polling starts after 200 ms.
        if (ActivityUtils.getActivityList().size() > 1 || isFromBackground) {
            Message message = splashHandler.obtainMessage(1);
            splashHandler.sendMessageDelayed(message, 200);
        } else {

            // 异常处理
            CrashHandler crashHandler = CrashHandler.getInstance();
            // 注册crashHandler
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is stored on crashHandler just above, before it is
            // replaced here, so it stays reachable.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            crashHandler.context = getApplicationContext();
            // The log directory is created together with any missing parents.
            File logDir = new File(CrashHandler.logPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            String[] permissionList = {
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_COARSE_LOCATION"
            };
            // All five permissions go in as one group. The callback built with 0 handles the
            // granted case, and the one built with 1 handles the denied case.
            AndPermission.with(this).runtime().permission(new String[][]{permissionList}).onGranted(new PermissionCallback<>(0, this)).onDenied(new PermissionCallback<>(1, this)).start();
        }

    }

    public int retryCount;

    /**
     * Wires a new manager to this activity and its lifecycle on every call. If splash_container is
     * missing, nothing is loaded and the manager is not told to skip. If ads are disallowed or the
     * source is 0, jumpToHome runs. Sources 10000 to 10003 pick a loader, and any other non-zero value
     * uses startSecondarySplash.
     */
    public final void showSplash(boolean showAd) {
        SplashAdManger adManger = new SplashAdManger();
        // Both views come from findCachedView, so a second showSplash on this instance reuses
        // them. Either can be null when the layout lacks its id.
        FrameLayout splashContainer = (FrameLayout) this.findCachedView(R.id.splash_container);

        TextView skipView = (TextView) this.findCachedView(R.id.skip_view);

        adManger.activity = this;

        getLifecycle().addObserver(adManger);

        adManger.adContainer = splashContainer;
        adManger.skipView = skipView;
        // finishOnly takes showAd as given: message 1 passes true and message 2 passes false.
        adManger.finishOnly = showAd;

        if (splashContainer != null) {
            int adSource = SpConfig.getInstance().getInt("splash", 0);
            Log.e("ps/", "开屏广告来源==" + adSource);
            String adsId = SpConfig.getInstance().getString("splash_pos_id", "0");
            Log.e("ps/", "开屏广告==" + adsId);
            if (!AppUtils.canShowAd() || adSource == 0) {
                adManger.jumpToHome();
            } else {
                // Pending message 1 on the manager's own handler is removed before any ad loader
                // starts.
                adManger.messageHandler.removeMessages(1);
                switch (adSource) {
                    case 10001:

                        ViewGroup container = adManger.adContainer;
                        if (container == null) {
                            throw new NullPointerException();
                        }
                        BaiduSplashAdListener bdListener = new BaiduSplashAdListener(adManger);
                        // The SplashAd is not kept in a field, and its events reach adManger
                        // through BaiduSplashAdListener. Its position id comes from AdConfig;
                        // adsId above only feeds the log.
                        new SplashAd(adManger.activity, container, bdListener, AdConfig.baiduSplashPosId, true);
                        break;
                    case 10002:
                        adManger.showTencentSplash(splashContainer);
                        break;
                    case 10000:
                        adManger.showToutiaoSplash(splashContainer);
                        break;
                    case 10003:
                        adManger.showSogouSplash();
                        break;
                    default:
                        adManger.startSecondarySplash();
                        break;
                }
            }
        }
    }

    public static final void startSplash(SplashActivity activity, boolean showAd) {
        activity.showSplash(showAd);
    }

    // mask 第 0 位为 1 时，showAd 取默认值 false
    public static void startSplashWithDefault(SplashActivity activity, boolean showAd, int mask) {
        // A mask of 1 or 3 gives false; a mask of 0 or 2 passes showAd through.
        activity.showSplash((mask & 1) != 0 ? false : showAd);
    }

    /**
     * Static, so it outlives this instance: once it is true, every later onResume of a
     * SplashActivity starts HomeActivity and finishes.
     */
    public static boolean splashFinished = false;

    @Override
    public void onResume() {
        super.onResume();

        if (splashFinished) {
            startActivity(new Intent(this, HomeActivity.class));
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a finished splash polls no more
        splashHandler.removeCallbacksAndMessages(null);
    }


    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A missing id is stored as null, and null also means not cached, so the next call
        // searches again.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home return true without calling super, so pressing Back does not close the
        // splash; every other key gets the default handling.
        if (!(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }


}
