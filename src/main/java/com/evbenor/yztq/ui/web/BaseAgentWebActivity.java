/*
 * An abstract activity that places an AgentWeb page inside the rootView of its content layout and
 * forwards lifecycle and key events to it. Either setContentView builds the web view right after
 * the layout is set, so the layout must already contain rootView. The page address comes from the
 * url_key intent extra. Because the activity casts itself to WebActivity to find rootView, a
 * subclass must be WebActivity.
 */
package com.evbenor.yztq.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evbenor.yztq.R;
import com.evbenor.yztq.ui.WebActivity;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;

import app.weather.core.ui.web.AgentWebChromeMiddleware;
import app.weather.core.ui.web.AgentWebClientMiddleware;

    public abstract class BaseAgentWebActivity extends AppCompatActivity {

        /**
         * A subclass may set this before setContentView. Otherwise initAgentWeb creates a default
         * one, whose error view id stays 0.
         */
        public ErrorViewConfig errorViewConfig = null;

        /**
         * Null until setContentView has run initAgentWeb. Every lifecycle and key method checks
         * for null first.
         */
        public AgentWeb agentWeb;


        public void initAgentWeb() {
            if (errorViewConfig == null) {
                errorViewConfig = new ErrorViewConfig();
            }
            // Needed for findCachedView. Any other subclass fails here with a ClassCastException.
            WebActivity activity = (WebActivity) this;
            LinearLayout rootView = (LinearLayout) activity.findCachedView(R.id.rootView);
            // The web view fills rootView.
            AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator(-1, -1)
                    .setWebChromeClient(null)
                    .setWebViewClient(null)
                    .setWebView(null)
                    .setPermissionInterceptor(null)
                    .setWebLayout(null)
                    .setAgentWebUIController(null)
                    .interceptUnkownUrl()
                    .setOpenOtherPageWays(null)
                    .useMiddlewareWebChrome(new AgentWebChromeMiddleware(this))
                    .useMiddlewareWebClient(new AgentWebClientMiddleware(this))
                    .setAgentWebWebSettings(AbsAgentWebSettings.getInstance())
                    .setMainFrameErrorView(errorViewConfig.errorLayoutId, errorViewConfig.errorViewId)
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .createAgentWeb()
                    .ready();
            // A missing or empty url_key becomes an empty string before go, so the load call never
            // gets null.
            String urls = activity.getIntent().getStringExtra("url_key");
            String url = urls;
            if (urls == null || urls.length() == 0) {
                url = "";
            }
            Log.e("ps", "url " + urls);
            agentWeb = preAgentWeb.go(url);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onDestroy() {
            // The web lifecycle is told to destroy only if the web view was built. It runs before
            // super.onDestroy.
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onDestroy();
            }
            super.onDestroy();
        }
        //-----------------------------------------------
        @Override
        public void onResume() {
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onResume();
            }
            super.onResume();
        }
        @Override
        public void onPause() {
            if (agentWeb != null) {
                agentWeb.getWebLifeCycle().onPause();
            }
            super.onPause();
        }
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Key events go to AgentWeb first. When it consumes one, for example back while the
            // page has history, the activity's default handling is skipped.
            if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        //-----------------------------------------------
        @Override
        public void setContentView(@LayoutRes int layoutResID) {
            // Each call runs initAgentWeb again, which builds a new web view in rootView and
            // replaces agentWeb.
            super.setContentView(layoutResID);
            initAgentWeb();
        }
        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            initAgentWeb();
        }

        /**
         * The main-frame error page passed to setMainFrameErrorView: a layout id defaulting to
         * agentweb_error_page, and a view id left at 0 unless set.
         */
        public static class ErrorViewConfig {
            public int errorLayoutId = R.layout.agentweb_error_page;
            public int errorViewId;
        }
    }
