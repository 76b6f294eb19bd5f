// Stand-in for Baidu Mobads BaiduNativeManager: a feed load with a position id delivers one plain native ad, an empty id onNativeFail.
package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import adstub.PlainAd;

public final class BaiduNativeManager {
    private final String posId;

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message);
    }

    public BaiduNativeManager(Context context, String posId) {
        this.posId = posId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        PlainAd.post(() -> {
            if (PlainAd.hasSlot(posId)) {
                listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse()));
            } else {
                listener.onNativeFail(1040001, "position id is empty");
            }
        });
    }
}
