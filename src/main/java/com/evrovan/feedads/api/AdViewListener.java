/*
 * Callbacks an AbsADView raises for one ad's load, click and close.
 */
package com.evrovan.feedads.api;

/**
 * Events of one ad view: loaded and shown, failed, clicked, closed.
 */
public interface AdViewListener {
    void onSuccess();

    void onFailed(Exception e);

    void onAdClick();

    void onClose();
}
