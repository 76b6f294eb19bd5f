// Stand-in for Baidu Mobads NativeResponse: one loaded native ad.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    void handleClick(View view);
}
