/*
 * Base for views that each show a single feed ad. setAdData fixes the order of work: store the ad,
 * initView, set tag, renderContent, then apply the background colour, and it posts an impression
 * report that runs afterwards only if the view is visible at that point. Two click paths exist:
 * openWebPage opens the ad link in WebViewActivity, and openLandingPage requests the link and then
 * opens the download URL through LinkOpener. Both first report the click URL and then append touch
 * data read from AdClient's tracking info. dispatchTouchEvent passes every touch to
 * AdClient.onTouch.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.FeedAdViewListener;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.ServerConfig;
import com.evrovan.feedads.link.LinkOpener;
import com.evrovan.feedads.tracking.AdTrackingInfo;
import com.evrovan.feedads.util.DeviceUtils;
import com.evrovan.feedads.util.Logger;

public abstract class BaseFeedView extends FrameLayout {
    /**
     * The constructor's context, which setAdData later passes to initView.
     */
    public Context context;

    public AdInfo adInfo;

    /**
     * Set from toString() in setAdData before renderContent, so the image requests are tagged with
     * it, and subclasses cancel by this tag.
     */
    public String tag;

    public FeedAdViewListener listener;

    public BaseFeedView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public BaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BaseFeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void initView(Context context);

    public abstract void renderContent();

    /**
     * Needs adInfo to be set. It does nothing when the impression URL is null or empty.
     */
    public void sendImpFeedback(){
        if (TextUtils.isEmpty(adInfo.getIurl())) {
            return;
        }
        Logger.info("send imp feedback.");
        HttpClient.sendRequest(adInfo.getIurl());
    }

    private void sendClickFeedback(){
        if (TextUtils.isEmpty(adInfo.getCurl())) {
            return ;
        }

        Logger.info("send click feedback.");
        HttpClient.sendRequest(adInfo.getCurl());
    }

    /**
     * The click report is sent before the download URL is checked. A click is therefore reported
     * even when there is no download URL and nothing else happens.
     */
    public void openLandingPage(){
        String url = adInfo.getLink();

        sendClickFeedback();

        if (TextUtils.isEmpty(url)) {
            // A server type of 0 picks the first default host, and any other value picks the
            // alternate one.
            if(ServerConfig.getInstance().getServerType() == 0){
                url = "wap.adserver.example";
            }else{
                url = "wap.adserver-alt.example";
            }
        }

        String param = getAnticheatParam();
        // This is plain concatenation, since the parameter string already starts with '&'.
        url = String.format("%s%s", url, param);

        if (TextUtils.isEmpty(adInfo.getDurl()))
            return;
        else{
            // The link with its touch parameters is only requested in the background. The user is
            // taken to the download URL instead.
            if (!TextUtils.isEmpty(url))
                HttpClient.sendRequest(url);
            LinkOpener.open(getContext(),"", adInfo.getDurl(),null);
        }
    }

    /**
     * Tells the listener about the click before doing anything else. Any exception in the steps
     * that follow, including one caused by a null adInfo, is only logged.
     */
    public void openWebPage() {
        try {
            if (listener != null) {
                listener.onAdClick();
            }
            String url = adInfo.getLink();
            sendClickFeedback();
            if (TextUtils.isEmpty(url)) {
                if(ServerConfig.getInstance().getServerType() == 0){
                    url = "wap.adserver.example";
                }else{
                    url = "wap.adserver-alt.example";
                }
            }

            String param = getAnticheatParam();
            url = String.format("%s%s", url, param);


            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("adid", adInfo.getAdid());
            getContext().startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // Builds the touch-tracking query string appended to click URLs.
    private String getAnticheatParam() {
        // Needs a non-null listener from AdClient. The values are read at click time, so they
        // reflect whatever touch was recorded last.
        AdTrackingInfo info = AdClient.getAdListener().trackingInfo;
        StringBuffer buffer = new StringBuffer();
        // Zero coordinates only produce a log line, and the method still goes on to build the
        // string.
        if (info.downX == 0 && info.downY == 0) {
            Logger.info("请检测是否正常调用onTouch");
        }
        if (info.upX == 0 && info.upY == 0) {
            Logger.info("请检测是否正常调用onTouch");
        }
        // Ten values fill ten placeholders. With ml=1, mc=2, press size 120, pressure 1, down
        // (10,20), up (12,22) and a 1080x1920 screen this gives
        // "&ml=1&mc=2&ma=120,1,10,20,12,22,1080,1920". It starts with '&' and is appended as is,
        // with no '?' added.
        buffer.append(String.format("&ml=%d&mc=%d&ma=%d,%d,%d,%d,%d,%d,%d,%d",
                info.touchAreaWidth,
                info.touchDurationTime,
                info.pressSize,
                info.pressure,
                info.downX,
                info.downY,
                info.upX,
                info.upY,
                DeviceUtils.getScreenWidth(getContext()),
                DeviceUtils.getScreenHeight(getContext())
        ));
        return buffer.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch that reaches this view is passed to AdClient first, whether or not a child
        // then consumes it.
        AdClient.onTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    public abstract void cancelRequests();

    public void setAdData(final AdInfo info) {
        // The runnable runs after setAdData and rendering have finished. Visibility is checked
        // just once, at that moment, so an image load that later hides or shows the view does not
        // change whether the impression was sent.
        post(new Runnable() {
            @Override
            public void run() {
                if (getVisibility() == VISIBLE) {
                    sendImpFeedback();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }
        });
        this.adInfo = info;
        initView(context);
        tag = this.toString();
        renderContent();
        // A colour of -1 means unset, and the background is left as it was.
        if (info.getStyle_config().getBg_color() != -1) {
            setBackgroundColor(info.getStyle_config().getBg_color());
        }
    }


    public void setFeedAdViewListener(FeedAdViewListener adViewListener) {
        this.listener = adViewListener;
    }
}
