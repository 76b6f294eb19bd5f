/*
 * Shows a splash ad when this route is opened, with a logo strip below it, and closes itself once
 * the ad is done. The adFinished flag is a two-step gate shared by the lifecycle and the ad
 * callbacks. finishSplash finishes only when the flag is already set, and otherwise sets it.
 * onPause clears the flag, and onResume completes a finish that is still pending. A page view for
 * page_hot_splash is reported once, on creation.
 */
package com.dorromex.weather.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evbenor.yztq.R;
import com.dorromex.baselib.base.BaseActivity;

import lib.app.ads.SplashAdLoader;
import lib.app.base.display.ScreenUtil;
import lib.app.base.stat.PageStatEvent;
import lib.app.base.stat.StatUtil;
import lib.mediation.core.request.AdEventListener;
import lib.mediation.core.request.AdRequest;

@Route(path = "/weather/hotSplash")
public class HotSplashActivity extends BaseActivity {

    private FrameLayout adContainer;
    private RelativeLayout logoLayout;
    private SplashAdLoader adLoader;
    private boolean adFinished;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.frame_splash_ad);
        logoLayout = findViewById(R.id.rel_bottom_log);
        int screenHeight = ScreenUtil.getScreenHeight(this);
        // The logo strip takes 18% of the screen height; a 2000 px screen gives 360 px. A
        // non-positive height leaves the layout's own value.
        if (screenHeight > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
            layoutParams.height = (int)(screenHeight * 0.18f);
        }
        loadSplashAd();

        PageStatEvent pageStatEvent = new PageStatEvent();
        pageStatEvent.setPageName("page_hot_splash");
        StatUtil.report(pageStatEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        adFinished = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the ad is dismissed or fails while the activity is not resumed, finishSplash only
        // sets the flag, and this check finishes the splash on return. Otherwise the flag is set
        // here, so the next finishSplash call finishes at once.
        if (adFinished) {
            finishSplash();
        }
        adFinished = true;
    }

    private void loadSplashAd() {
        if (null == adLoader) {
            adLoader = new SplashAdLoader();
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setContainer(adContainer);
        builder.setPositionId("10005splashRE");
        AdRequest request = builder.build();

        adLoader.load(HotSplashActivity.this, request, new AdEventListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismiss() {
                finishSplash();
            }

            @Override
            public void onAdViewReady(View view) {

            }

            @Override
            public void onError() {
                finishSplash();
            }
        });
    }

    private void finishSplash() {
        if (adFinished) {
            finish();
        } else {
            adFinished = true;
        }
    }
}
