/*
 * Hosts a reward video ad view whose listener and data come from static fields that setAdParams
 * fills before the activity starts. Pausing stops playback and resuming restarts it, the first
 * back press is swallowed, and destroy clears the listener and destroys the view.
 */
package com.evrovan.feedads.api.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.evrovan.feedads.R;
import com.evrovan.feedads.api.RewardVideoAdViewListener;
import com.evrovan.feedads.api.view.RewardVideoAdView;
import com.evrovan.feedads.data.entity.response.AdInfo;

public class RewardVideoAdActivity extends Activity {

    public RewardVideoAdView adView;
    /**
     * Static, so values survive from setAdParams to onCreate; a later setAdParams call replaces
     * them for every later instance.
     */
    public static AdInfo adInfo;
    public static RewardVideoAdViewListener adViewListener;
    public boolean paused = false;

    public static void setAdParams(RewardVideoAdViewListener listener, AdInfo info) {
        adViewListener = listener;
        adInfo = info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_reward_video_ad);
        adView = findViewById(R.id.adview_reward_video);
        adView.setAdViewListener(adViewListener);
        adView.setAdData(adInfo);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the listener is cleared; adInfo stays set.
        adViewListener = null;
        adView._destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag skips the first onResume after onCreate, so playback is only resumed after a
        // real pause.
        if (paused) {
            paused = false;
            adView.resumePlay();
            adView.startPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        adView.stopPlay();
        adView.pausePlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with repeat count 0 is consumed; repeats of a held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
