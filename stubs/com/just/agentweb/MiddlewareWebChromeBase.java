// Stand-in for AgentWeb 4.x MiddlewareWebChromeBase (not served): a WebChromeClient the page's events go through.
package com.just.agentweb;

import android.webkit.WebChromeClient;

public class MiddlewareWebChromeBase extends WebChromeClient {
}
