/*
 * Full-screen WebView landing page for one ad. onCreate sets up the view, routes navigations and
 * downloads, and then loads the url extra only if HttpClient.parseUrl accepts it. Back walks the
 * page history before closing. onDestroy frees the WebView and then tells AdViewManager that the
 * page is gone.
 */
package com.evrovan.feedads.adpage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.link.LinkOpener;
import com.evrovan.feedads.manager.AdViewManager;
import com.evrovan.feedads.util.Logger;

import okhttp3.HttpUrl;

/**
 * An ad's landing page (extras "url" and "adid"). Web links stay in the page, other schemes go to
 * the system, APK links are downloaded. Closing it tells the ad views (AdViewManager).
 */
public class WebViewActivity extends Activity {
    public WebView webView;
    public String adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        adId = getIntent().getStringExtra("adid");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load these links itself. startsWith("http")
                // also matches https.
                if (url.startsWith("http") || url.startsWith("ftp")) {
                    return false;
                }
                try {
                    Intent intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // BROWSABLE is required and the component and selector are cleared, so a
                    // page-supplied intent cannot name a specific component. Only activities that
                    // accept browsable links can receive it.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    // Parse errors, and the failure when no app handles the scheme, end up here.
                    // The URL still counts as handled, because true is returned below.
                    Logger.error(e);
                }
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only URLs ending in .apk are downloaded. Any other download the page starts is
                // ignored.
                if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                    LinkOpener.download(WebViewActivity.this, mimetype, url, null);
                }
            }
        });
        HttpUrl url = HttpClient.parseUrl(getIntent().getStringExtra("url"));
        if (url != null) {
            webView.loadUrl(url.toString());
        } else {
            Logger.info("landing page without a valid url: " + getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. The manager is notified last, once the
        // page is gone.
        webView.destroy();
        super.onDestroy();
        AdViewManager.getInstance().onAdPageClosed();
    }
}
