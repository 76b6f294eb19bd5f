/*
 * AgentWeb chrome middleware that copies the page title to the screen title.
 */
package app.weather.core.ui.web;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

/**
 * The page's title becomes the screen's title.
 */
public final class AgentWebChromeMiddleware extends MiddlewareWebChromeBase {
    /**
     * The activity whose title is set.
     */
    private final Activity activity;

    public AgentWebChromeMiddleware(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // super runs first so the rest of the middleware chain still receives the title.
        super.onReceivedTitle(view, title);
        // A null title is passed straight to setTitle.
        activity.setTitle(title);
    }
}
