// Stand-in for Kuaishou KsLoadManager: a draw-ad load with a position id delivers one plain KsDrawAd, position id 0 the error callback.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstub.PlainAd;

public final class KsLoadManager {
    KsLoadManager() {
    }

    public interface DrawAdListener {
        void onDrawAdLoad(List<KsDrawAd> ads);

        void onError(int code, String message);
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        PlainAd.post(() -> {
            if (scene.posId > 0) {
                // One ad is always delivered, whatever adNum the scene asks for.
                listener.onDrawAdLoad(Collections.singletonList(new KsDrawAd()));
            } else {
                listener.onError(40003, "position id is empty");
            }
        });
    }
}
