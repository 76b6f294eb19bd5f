// Stand-in for AgentWeb 4.x (not served): the page is an android.webkit.WebView put into the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView filling the parent, with the middleware chrome and web clients; a main-frame load
 * error puts the error layout in its place until a page loads.
 */
public class AgentWeb {
    public enum SecurityType { DEFAULT_CHECK, STRICT_CHECK }

    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }

    public interface PermissionInterceptor {
    }

    public interface WebLayout {
    }

    public interface UIController {
    }

    /** What the host forwards of its own lifecycle. */
    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private final WebView webView;

    private AgentWeb(CommonBuilder b) {
        Activity activity = b.activity;
        webView = b.webView != null ? b.webView : new WebView(activity);
        (b.settings != null ? b.settings : AbsAgentWebSettings.getInstance()).apply(webView);
        b.parent.addView(webView, b.layoutParams);
        // When both are given only the middleware is set, so a client from setWebChromeClient is
        // dropped; AgentWeb instead chains the middleware in front of that client.
        WebChromeClient chrome = b.chromeMiddleware != null ? b.chromeMiddleware : b.chromeClient;
        webView.setWebChromeClient(chrome != null ? chrome : new WebChromeClient());
        // As with the chrome client, the middleware replaces a client from setWebViewClient
        // instead of being chained in front of it as in AgentWeb. Only the four callbacks
        // overridden below ever reach it; AgentWeb passes every WebViewClient callback on.
        WebViewClient client = b.clientMiddleware != null ? b.clientMiddleware : b.webViewClient;
        View errorView = b.errorLayoutId != 0
                ? LayoutInflater.from(activity).inflate(b.errorLayoutId, b.parent, false) : null;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            b.parent.addView(errorView, b.layoutParams);
            View retry = b.errorClickId != 0 ? errorView.findViewById(b.errorClickId) : errorView;
            if (retry != null) {
                retry.setOnClickListener(v -> webView.reload());
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client != null && client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
                if (client != null) {
                    client.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (client != null) {
                    client.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (errorView != null && request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
                if (client != null) {
                    client.onReceivedError(view, request, error);
                }
            }
        });
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
            }

            @Override
            public void onPause() {
                webView.onPause();
            }

            @Override
            public void onDestroy() {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
            }
        };
    }

    /** Back goes back in the page's history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = parent;
            b.layoutParams = layoutParams;
            return new IndicatorBuilder(b);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /** The loading bar's colour and height; the WebView's own progress is not drawn here. */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            return builder;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams layoutParams;
        WebChromeClient chromeClient;
        WebViewClient webViewClient;
        WebView webView;
        MiddlewareWebChromeBase chromeMiddleware;
        MiddlewareWebClientBase clientMiddleware;
        AbsAgentWebSettings settings;
        int errorLayoutId;
        int errorClickId;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setWebView(WebView view) {
            webView = view;
            return this;
        }

        /**
         * The interceptor is ignored here, unlike AgentWeb, which asks it before granting a page's
         * permission requests.
         */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        public CommonBuilder setWebLayout(WebLayout layout) {
            return this;
        }

        public CommonBuilder setAgentWebUIController(UIController controller) {
            return this;
        }

        public CommonBuilder interceptUnkownUrl() {
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(OpenOtherPageWays ways) {
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            chromeMiddleware = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            clientMiddleware = middleware;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            errorLayoutId = layoutId;
            errorClickId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    public static final class PreAgentWeb {
        private final CommonBuilder builder;
        private AgentWeb agentWeb;

        PreAgentWeb(CommonBuilder builder) {
            this.builder = builder;
        }

        public PreAgentWeb ready() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(builder);
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
