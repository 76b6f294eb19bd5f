// Stand-in for Baidu Mobads SplashLpCloseListener: also told when a clicked splash's landing page closes.
package com.baidu.mobads;

public interface SplashLpCloseListener extends SplashAdListener {
    void onLpClosed();
}
