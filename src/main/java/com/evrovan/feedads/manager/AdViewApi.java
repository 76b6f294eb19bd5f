/*
 * Implemented by ad views kept by AdViewManager, which calls onAdPageClosed and then release on
 * each.
 */
package com.evrovan.feedads.manager;

/**
 * An ad view that wants to know when the landing page it opened is closed; it is released then.
 */
public interface AdViewApi {
    void getAd();

    void onAdPageClosed();

    void release();
}
