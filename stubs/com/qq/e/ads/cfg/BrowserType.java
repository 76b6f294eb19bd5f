// Stand-in for GDT BrowserType: where a clicked ad would open its page.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Inner
}
