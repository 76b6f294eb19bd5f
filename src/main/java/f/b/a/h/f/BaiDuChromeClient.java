/*
 * A WebChromeClient bound to one BaiDuFragment, which is supplied at construction and kept for the
 * client's lifetime.
 */
package f.b.a.h.f;

import android.webkit.WebChromeClient;

import com.evbenor.yztq.ui.ks.BaiDuFragment;

/**
 * Chrome of the news page: the page's own dialogs and windows, as WebChromeClient handles them.
 */
public final class BaiDuChromeClient extends WebChromeClient {
    private final BaiDuFragment fragment;

    public BaiDuChromeClient(BaiDuFragment fragment) {
        this.fragment = fragment;
    }
}
