// Stand-in for Baidu Mobads FeedNativeView: draws a native ad as one plain ad view.
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.XAdNativeResponse;

import adstub.PlainAd;

public final class FeedNativeView extends FrameLayout {
    public FeedNativeView(Context context) {
        super(context);
    }

    public void setAdData(XAdNativeResponse response) {
        removeAllViews();
        if (response != null) {
            addView(PlainAd.view(getContext(), PlainAd.BAIDU, 0, 0, null, null));
        }
    }
}
