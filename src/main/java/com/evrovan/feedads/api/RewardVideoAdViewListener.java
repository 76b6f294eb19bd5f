/*
 * Reward video callbacks that add load, caching, completion and reward events to AdViewListener.
 */
package com.evrovan.feedads.api;

public interface RewardVideoAdViewListener extends AdViewListener {
    void onAdLoad();
    void onVideoCached();
    void onVideoComplete();
    void onReward();
}
