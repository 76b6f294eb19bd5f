package com.evrovan.feedads.manager;

/**
 * An ad view that wants to know when the landing page it opened is closed.
 */
public interface AdViewApi {
    void getAd();

    void onAdPageClosed();
}
