/*
 * Shows the landing page for a video feed ad. It takes an existing video view from its feed parent
 * through the shared registry, plays it in this page's header, and loads the ad URL in a WebView
 * below an avatar, a title and an optional download button. When a finished page URL carries
 * non-empty sgpv, sgacc and sgpid parameters, the page becomes ready: a clipboard listener starts,
 * a script is injected after each load, and clipboard changes and finished APK downloads go as
 * event messages to the bound messenger service. On destroy it reports stay time and touch count,
 * then returns the video to its old parent in feed mode.
 */
package com.evrovan.feedads.api.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evrovan.feedads.R;
import com.evrovan.feedads.adpage.MessengerService;
import com.evrovan.feedads.api.view.SogouVideoView;
import com.evrovan.feedads.link.LinkOpener;
import com.evrovan.feedads.common.CircleImageView;
import com.evrovan.feedads.common.AdRegistry;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.util.Logger;

/**
 * 视频feed落地页
 */

public class FeedVideoActivity extends Activity {

    /**
     * Read from the "adinfo" extra; supplies the title, the avatar image and the download URL.
     */
    public AdInfo adInfo;
    public String adUrl;
    /**
     * Key into the registry's view map. A video view must already be stored under it before this
     * activity starts, and onDestroy removes the entry.
     */
    public String adId;
    public WebView webView;
    public CircleImageView avatarView;
    public TextView descText, downloadText;
    public ImageView backButton;
    public FrameLayout videoContainer;
    public SogouVideoView videoView;
    /**
     * The feed parent the video was taken from, kept so onDestroy can put the video back; null if
     * the video had no parent.
     */
    public ViewGroup videoParent;

    // for webView script injection
    public String pageVideoParam, pageAccParam, pageIdParam;
    /**
     * Set once, by onPageFinished, when the page URL carries all three sg parameters. It gates
     * script injection on later loads, clipboard reports and download reports.
     */
    public boolean pageReady = false;

    // for clipboard watching
    public ClipboardManager clipboardManager;
    public ClipboardManager.OnPrimaryClipChangedListener clipChangeListener;
    /**
     * Last clipboard text reported, so copying the same text twice yields one report.
     */
    public String lastClipText;

    // for messenger transport
    public Messenger messenger;
    /**
     * Counts ACTION_DOWN touches on the WebView; reported as "ml" on destroy.
     */
    public int clickCount = 0;
    /**
     * Set when the activity object is constructed, so the stay time also covers onCreate and page
     * loading.
     */
    public long startTime = System.currentTimeMillis();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_video);

        adInfo = (AdInfo) getIntent().getSerializableExtra("adinfo");
        adUrl = getIntent().getStringExtra("url");
        adId = getIntent().getStringExtra("adid");
        // webView is only assigned inside initViews, so this call must come before loadUrl.
        initViews();

        webView.loadUrl(adUrl);


        // Binding is asynchronous, so events raised before onServiceConnected are dropped.
        bindMessengerService();
    }

    private void bindMessengerService() {
        Intent intent = new Intent(this, MessengerService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private void initViews() {
        avatarView = findViewById(R.id.cir_img);
        descText = findViewById(R.id.tv_des);
        downloadText = findViewById(R.id.tv_ad_download);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoContainer = findViewById(R.id.fl_video);
        // The registry must hold a view under adId. A view can have only one parent, so it leaves
        // its feed parent first; removeAllViews empties that whole parent, and onDestroy adds back
        // only the video.
        videoView = (SogouVideoView) AdRegistry.getInstance().getViewMap().get(adId);
        videoParent = (ViewGroup) videoView.getParent();
        if (null != videoParent) {
            videoParent.removeAllViews();
        }
        int videoContainerWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
        params.width = videoContainerWidth;
        // Keeps a 375:210 aspect. For example, a 1080 px wide display gives 1080*210/375 = 604 px
        // after integer division.
        params.height = videoContainerWidth * 210 / 375;
        videoContainer.addView(videoView);

        webView = findViewById(R.id.webview);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN counts, so a tap or a scroll gesture counts once. Returning
                // false leaves the event to the WebView.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickCount++;
                }
                return false;
            }
        });
        setupWebView(webView);

        descText.setText(adInfo.getTitle());
        // Uses the first image, so the image list needs at least one entry. Load errors are
        // ignored and the avatar stays empty.
        HttpClient.loadImage(adInfo.getImglist()[0], new ImageCallback.SuccessListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap response) {
                avatarView.setImageBitmap(response);
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
            }
        }, FeedVideoActivity.this.toString());

        // The download button shows only when a download URL is set.
        if (!TextUtils.isEmpty(adInfo.getDurl())) {
            downloadText.setVisibility(View.VISIBLE);
            downloadText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkOpener.open(FeedVideoActivity.this, "", adInfo.getDurl(), null);
                }
            });
        } else {
            downloadText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Switches the video to easy-play before finishing; the move back to the feed happens in
        // onDestroy.
        videoView.setEasyPlay(true);

        finish();
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };

    @Override
    public void onDestroy() {
        // The field videoView still holds the view after the registry entry is gone, for the
        // restore below.
        AdRegistry.getInstance().getViewMap().remove(adId);

        long finishTime = System.currentTimeMillis();
        // Whole seconds, truncated: a stay of 12,900 ms gives 12.
        int lastTime = (int) ((finishTime - startTime) / 1000L);
        Message msg = Message.obtain();
        msg.what = MessengerService.MSG_PAGE_STAY;
        Bundle bundle = new Bundle();
        // "" + adId turns a null id into the text "null" instead of a null value.
        bundle.putString("adid", "" + adId);
        bundle.putString("url", adUrl);
        bundle.putString("inTime", "" + startTime);
        bundle.putString("outTime", "" + finishTime);
        bundle.putString("ml", "" + clickCount);
        bundle.putString("lastTime", "" + lastTime);
        msg.setData(bundle);
        try {
            // the service may not be bound yet
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
            Logger.error(e);
        }

        unregisterClipboardListener();
        unbindService(serviceConnection);
        super.onDestroy();

        webView.removeAllViews();
        webView.destroy();

        // The video is detached from this page's container and re-added to the feed parent it was
        // taken from, if it had one, then restored to feed mode.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        // This parent is the page's own container; emptying it detaches the video so it can rejoin
        // its old parent.
        if (null != parent) {
            parent.removeAllViews();
        }

        if (null != videoParent) {
            videoParent.addView(videoView);
        }
        videoView.restoreInFeed();
        videoView.refreshPlayback();
    }

    // ----------------------- webview -----------------------
    private void setupWebView(WebView web) {
        web.requestFocusFromTouch();
        WebSettings settings = web.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // An HTTPS page cannot load HTTP subresources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger.info("下载：" + url + "; contentDisposition:" + contentDisposition + "; mimetype:" + mimetype);
                try {
                    // Only URLs that literally end in ".apk" are downloaded; "app.apk?v=2" does
                    // not match because of its query string.
                    if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
                        LinkOpener.download(FeedVideoActivity.this, mimetype, url, new LinkOpener.Callback() {
                            @Override
                            public void onProgress(int total) {
                                Logger.logProgress(total);
                            }

                            @Override
                            public void onComplete(String downloadId) {
                                // Completion is reported as action "102" with the download id, but
                                // only once the page is ready.
                                if (pageReady) {
                                    sendMessage("102", downloadId);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    Logger.error(ex);
                }
            }
        });

        web.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // All three parameters must be non-empty. For example, "?sgpv=a&sgacc=b" lacks
                // sgpid, so the page stays unready and later loads are checked again until one
                // qualifies.
                if (!pageReady) {
                    Uri uri = Uri.parse(url);
                    String videoParam = uri.getQueryParameter("sgpv");
                    String accParam = uri.getQueryParameter("sgacc");
                    String pidParam = uri.getQueryParameter("sgpid");
                    if (!TextUtils.isEmpty(videoParam) && !TextUtils.isEmpty(accParam) && !TextUtils.isEmpty(pidParam)) {
                        pageVideoParam = videoParam;
                        pageAccParam = accParam;
                        pageIdParam = pidParam;
                        // This branch runs only while pageReady is false, so the listener is
                        // registered at most once.
                        registerClipboardListener();
                        pageReady = true;
                        loadScriptTag(view);
                    }
                } else {
                    // Once ready, every later page finish re-injects the script, since each
                    // navigation loads a fresh document.
                    loadScriptTag(view);
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String log = "-MyWebViewClient->onReceivedError()--" + "\n errorCode=" + errorCode + " \ndescription=" + description + " \nfailingUrl=" + failingUrl;
                Logger.info(log);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // certificate errors are never bypassed
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http, https and ftp URLs stay in the WebView; "https" also matches the "http"
                // prefix.
                if (url.startsWith("http") || url.startsWith("ftp")) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                if (url.startsWith("intent://")) {
                    // The BROWSABLE category plus cleared component and selector limit the parsed
                    // intent to activities that accept browsable intents. If parsing or starting
                    // fails, the generic VIEW attempt below runs.
                    try {
                        Intent intent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        Logger.error(e);
                    }

                }

                // Other schemes, such as tel: or mailto:, go to the system as a VIEW intent. True
                // is returned even when no app handles it, so the WebView never loads such a URL
                // itself.
                try {
                    Intent viewIntent = new android.content.Intent(
                            "android.intent.action.VIEW", android.net.Uri
                            .parse(url));
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                    viewIntent.setComponent(null);
                    viewIntent.setSelector(null);
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(viewIntent);

                } catch (Exception e) {
                    Logger.error(e);
                }
                return true;
            }


        });


    }

    private void registerClipboardListener() {
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, no listener is set and clipChangeListener stays null, which
        // unregisterClipboardListener allows.
        if (null == clipboardManager) {
            return;
        }
        // 剪切板内容变化时上报
        clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {

                if (!pageReady) {
                    return;
                }

                // Only the first item's text is compared, and a non-text item gives null and is
                // skipped. The report carries action "605", not the text.
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        // 获取第一个 item
                        CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                        if (addedText != null && !addedText.toString().equals(lastClipText)) {
                            lastClipText = addedText.toString();
                            sendMessage("605");
                        }
                    }
                }
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangeListener);
    }

    private void unregisterClipboardListener() {
        // Both checks let onDestroy call this even when the page never became ready.
        if (null != clipboardManager && null != clipChangeListener) {
            clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
            clipChangeListener = null;
        }

    }

    /**
     * A javascript: URL makes loadUrl run the statement in the current page, appending a script
     * element to the first head element. The protocol-relative src follows the page's scheme.
     */
    private void loadScriptTag(WebView web) {
        String scriptStatement = "var script = document.createElement('script');"
                + "script.src = '//static.adpage.example/wap/js/uic.js';"
                + "document.getElementsByTagName('head')[0].appendChild(script);";
        String jsFunction = "javascript:" + scriptStatement;
        web.loadUrl(jsFunction);
    }

    /**
     * args[0] is the action code and must be present; an optional args[1] becomes "downloadId".
     * Each message also carries the three page parameters captured in onPageFinished.
     */
    private void sendMessage(String... args) {
        Message msg = Message.obtain();
        msg.what = MessengerService.MSG_PAGE_EVENT;
        Bundle bundle = new Bundle();
        bundle.putString("sgacc", pageAccParam);
        bundle.putString("sgpv", pageVideoParam);
        bundle.putString("sgpid", pageIdParam);
        bundle.putString("action", args[0]);
        if (args.length > 1) {
            bundle.putString("downloadId", args[1]);
        }
        msg.setData(bundle);
        try {
            // the service may be disconnected
            if (messenger != null) {
                messenger.send(msg);
            }
        } catch (RemoteException e) {
            Logger.error(e);
        }
    }
}
