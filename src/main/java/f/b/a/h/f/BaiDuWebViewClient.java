/*
 * Decides each navigation request from its URL scheme alone, ignoring host and path.
 */
package f.b.a.h.f;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evbenor.yztq.ui.ks.BaiDuFragment;

/**
 * The news page keeps its web links in the same view; links of other schemes (app deep links)
 * are not followed.
 */
public final class BaiDuWebViewClient extends WebViewClient {
    private final BaiDuFragment fragment;

    public BaiDuWebViewClient(BaiDuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme();
        // False lets the WebView load the request itself; true consumes it without loading, for
        // example an intent: link or a URL with no scheme.
        return !"http".equals(scheme) && !"https".equals(scheme);
    }
}
