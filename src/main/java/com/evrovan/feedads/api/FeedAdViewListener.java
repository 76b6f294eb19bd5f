/*
 * Callbacks used by FeedAdLoader. Each getAd call ends in onSuccess or onFailed, and every card
 * built for that call receives this same listener.
 */
package com.evrovan.feedads.api;

import java.util.List;

/**
 * Events of the feed loader: the ad cards of one request (each a FeedItemData), or the failure;
 * then per card its impression and clicks.
 */
public interface FeedAdViewListener {
    void onSuccess(List<FeedItemData> ads);

    void onFailed(Exception e);

    void onAdShow();

    void onAdClick();
}
