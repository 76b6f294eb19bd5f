/*
 * Wraps an AdViewController that owns this ad's layout and playback, and the view mostly forwards
 * to it. initView creates the controller, passing itself, and adds the controller's root view;
 * every other method needs that to have run. setAdData gives the ad to the controller and also to
 * the base as a one-item list. The play and listener methods go straight to the controller.
 */
package com.evrovan.feedads.api.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrovan.feedads.api.RewardVideoAdViewListener;
import com.evrovan.feedads.api.controller.AdViewController;
import com.evrovan.feedads.common.AbsADView;
import com.evrovan.feedads.data.cache.BitmapCache;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;

public class RewardVideoAdView extends AbsADView {
    public Context context;
    public AdViewController controller;
    public RewardVideoAdViewListener listener;

    public RewardVideoAdView(@NonNull Context context) {
        super(context);
    }

    public RewardVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RewardVideoAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    @SuppressLint("ResourceType")
    public void initView(Context context) {
        super.initView(context);
        this.context = context;
        controller = new AdViewController(context, this);
        addView(controller.rootView);
    }

    @Override
    public void _destroy() {
        // Runs the base release() before the controller is torn down.
        release();
        controller.destroy();
    }

    @Override
    public AbsADView cancelable(boolean cancelable) {
        // applyCancelable ignores its argument and returns this unchanged, so the base cancelable
        // setting is never applied here.
        return applyCancelable(cancelable);
    }

    public RewardVideoAdView applyCancelable(boolean cancelable) {
        return this;
    }

    @Override
    public void release() {
        super.release();
    }

    public void setAdData(AdInfo adData) {
        controller.setAdData(adData);
        // The same ad is wrapped in a fresh one-item list for the base setAd, together with the
        // shared BitmapCache.
        AdInfoList list = new AdInfoList();
        list.getAdInfos().add(adData);
        super.setAd(list, BitmapCache.getInstance(), -1);

    }

    public void setAdViewListener(RewardVideoAdViewListener listener) {
        this.listener = listener;
        // The listener is kept here and also handed to the controller.
        controller.setAdViewListener(listener);
    }

    /**
     * Playback control is delegated entirely to the controller.
     */
    public void startPlay() {
        controller.startPlay();
    }

    public void pausePlay() {
        controller.pausePlay();
    }

    public void resumePlay() {
        controller.resumePlay();
    }

    public void stopPlay() {
        controller.stopPlay();
    }


}
