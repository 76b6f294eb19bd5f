// Stand-in for Baidu Mobads AdSize: the interstitial kinds.
package com.baidu.mobads;

public enum AdSize {
    InterstitialGame
}
