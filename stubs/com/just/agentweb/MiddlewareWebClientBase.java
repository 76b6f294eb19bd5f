// Stand-in for AgentWeb 4.x MiddlewareWebClientBase (not served): a WebViewClient the page's loads go through.
package com.just.agentweb;

import android.webkit.WebViewClient;

public class MiddlewareWebClientBase extends WebViewClient {
}
