/*
 * Shows a web page in a WebView, taking its URL from the bai_du_h5 preference with a built-in
 * default. initView sets the view up for scripts, DOM storage, zoom and wide layouts, installs
 * clients that receive this fragment, and loads the page. releaseViews destroys the view when the
 * fragment's view goes. The static pageVisible flag is reset to 0 on each resume and set to 1 two
 * seconds later by the static handler, which also clears it on message 2.
 */
package com.evbenor.yztq.ui.ks;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evbenor.yztq.R;

import f.b.a.h.f.BaiDuChromeClient;
import f.b.a.h.f.BaiDuWebViewClient;
import shared.prefs.core.store.SpConfig;

import java.lang.reflect.InvocationTargetException;

public class BaiDuFragment extends BaseFragment {
    public WebView webView;
    public static int pageVisible = 0;

    @Override
    public void initView() {
        // Both views come from rootView, so onCreateView must have run; BaseFragment calls
        // initView from onActivityCreated, which comes after it.
        firstWebView = rootView.findViewById(R.id.first_load_video_web_view);
        webView = rootView.findViewById(R.id.video_web_view);
        String url = SpConfig.getInstance().getString("bai_du_h5", "https://cpu.baidu.com/1022/YOUR_APP_ID/i?scid=72849");

        WebSettings webSetting = webView.getSettings();

        webSetting.setLoadWithOverviewMode(true);
        // With overview mode, the page is laid out at its viewport width and zoomed out to fit the
        // screen.
        webSetting.setUseWideViewPort(true);

        webSetting.setDomStorageEnabled(true);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setBlockNetworkImage(false);
        //让js弹出的窗口生效
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadsImagesAutomatically(true);

        // Cached content is used or fetched again according to its HTTP cache headers.
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new BaiDuWebViewClient(this));
        webView.setWebChromeClient(new BaiDuChromeClient(this));

        //加载需要显示的网页
        webView.loadUrl(url);
        Log.e("ps/", "loadUrl:" + url);
    }

    @Override
    public void releaseViews() {
        // the page, its scripts and the view's native resources end with the fragment's view
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageVisible = 0;
        Message message = handler.obtainMessage(1);
        // Messages queued earlier are not removed, so two resumes one second apart still set the
        // flag to 1 two seconds after the first.
        handler.sendMessageDelayed(message, 2000);
    }

    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pageVisible = 1;
            }
            if (msg.what == 2) {
                pageVisible = 0;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public WebView firstWebView;

    /**
     * 设置WebView的状态
     */
    public void setWebViewActive(int active) {
        if (webView!=null){
            try {
                // Calls the WebView's public onResume or onPause by name; a reflection failure is
                // only printed and leaves the view as it was.
                if (active == 1) {
                    webView.getClass().getMethod("onResume")
                            .invoke(webView, (Object[]) null);
                } else {
                    webView.getClass().getMethod("onPause")
                            .invoke(webView, (Object[]) null);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    public View rootView;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflates fragment_baidu here in place of the base inflation and keeps the view in
        // rootView for initView.
        return rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_baidu, container, false);
    }
}
