/*
 * AgentWeb client middleware that decides, per link, whether the WebView loads it or an outside
 * app opens it.
 */
package app.weather.core.ui.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebClientBase;

/**
 * Web links load in the page; a link of another scheme (tel:, mailto:, an app) goes to the app
 * that handles it, if any.
 */
public final class AgentWebClientMiddleware extends MiddlewareWebClientBase {
    private final Activity activity;

    public AgentWebClientMiddleware(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Schemes are compared exactly as the URL gives them.
        String scheme = request.getUrl().getScheme();
        // Returning false for http and https lets the WebView load the link itself.
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            // Any other scheme, such as tel: or mailto:, is handed to the system as an ACTION_VIEW
            // intent.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        } catch (ActivityNotFoundException e) {
            // no app for this link: it stays unopened
        }
        // true is returned whether or not an app opened the link, so the WebView never tries to
        // load a non-web scheme.
        return true;
    }
}
