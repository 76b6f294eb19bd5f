// Stand-in for Baidu Mobads XAdNativeResponse: a plain native ad; FeedNativeView shows it.
package com.baidu.mobad.feeds;

import android.view.View;

public final class XAdNativeResponse implements NativeResponse {
    private int clicks;

    XAdNativeResponse() {
    }

    /** Counts the click; there is no landing page to open here. */
    @Override
    public void handleClick(View view) {
        clicks++;
    }
}
