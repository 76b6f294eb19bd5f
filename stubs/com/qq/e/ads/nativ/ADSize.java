// Stand-in for GDT ADSize: an express ad's size in dp (-1: the full width, or an automatic height).
package com.qq.e.ads.nativ;

public final class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
