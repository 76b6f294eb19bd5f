// Stand-in for Pangle/CSJ TTAdSdk: keeps the one TTAdManager that init makes (no network).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }

    /** null until init has run. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
