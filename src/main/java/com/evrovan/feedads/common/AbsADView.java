/*
 * Shared base that keeps the last answer's ads, the listener, the client and a request tag for
 * each view. A load runs getAd, then AdRequestSender, then onAdLoaded, then the subclass's
 * bindData, which should end in onLoadSuccess or onAdFailed. A click reports to the listener and
 * fires the ad's click-tracking URL. It then opens the landing page, a download, or a target with
 * the landing page on top. Every constructor runs init, so requestTag is set and initView has run
 * before any subclass constructor body.
 */
package com.evrovan.feedads.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evrovan.feedads.adpage.WebViewActivity;
import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.AdViewListener;
import com.evrovan.feedads.data.cache.BitmapCache;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.AdRequestSender;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.link.LinkOpener;

/**
 * Base of the ad views that load their own ads: getAd() asks the client's slot, the answer goes
 * through onAdLoaded to bindData, and the subclass reports onLoadSuccess / onAdFailed. Clicks open
 * the ad's landing page (WebViewActivity) or its download; release() closes the view and cancels
 * its requests, which all carry requestTag.
 */
public abstract class AbsADView extends FrameLayout {
    public AdViewListener adViewListener;
    public AdInfoList adInfoList;
    public boolean skippable;
    /**
     * Set once at construction from this view's toString. HttpClient.cancelAll uses it in release
     * to drop this view's pending requests.
     */
    public String requestTag;
    public AdClient adClient;

    public AbsADView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AbsADView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        requestTag = toString();
        // Called while the subclass is still being built, before its field initializers run.
        // Overrides should only assign fields that have no initializer.
        initView(context);
    }

    public void initView(Context context) {
    }

    public void setAdClient(AdClient adClient) {
        this.adClient = adClient;
    }

    @Keep
    public AbsADView setAdViewListener(AdViewListener listener) {
        this.adViewListener = listener;
        return this;
    }

    @Keep
    public AbsADView cancelable(boolean cancelable) {
        this.skippable = cancelable;
        return this;
    }

    /**
     * Asks for one ad per template of the client's slot (a banner pages through them).
     */
    public void getAd() {
        // With three templates, three ads are asked for. Without a client, the count is 1, but
        // getAd(count) then fails at once.
        getAd(adClient == null ? 1 : adClient.templates.size());
    }

    /**
     * Asks the server for count ads (at least one) of the client's slot.
     */
    public void getAd(int count) {
        if (adClient == null) {
            // Fails through the normal path, so a listener gets onFailed and the view is released.
            onAdFailed(new IllegalStateException("no AdClient: make the view through AdClient.with()"));
            return;
        }
        new AdRequestSender().send(adClient.buildRequest(getContext(), count), new AdRequestSender.AdResponseListener() {
            @Override
            public void onResponse(AdResponse adResponse) {
                // A null response is passed on as null. onAdLoaded then turns it into the
                // empty-data failure.
                onAdLoaded(adResponse == null ? null : adResponse.getAdInfoList());
            }

            @Override
            public void onError(Exception e) {
                onAdFailed(e);
            }
        }, requestTag);
    }

    /**
     * Shows ads fetched elsewhere, without a request.
     */
    public void setAd(AdInfoList list, BitmapCache bitmapCache, int position) {
        // Goes straight to bindData and skips the empty check in onAdLoaded. The caller must pass
        // at least one ad.
        bindData(list);
    }

    public void onAdLoaded(AdInfoList list) {
        // A null answer, a null list and an empty list all become the same failure.
        if (list == null || list.getAdInfos() == null || list.getAdInfos().isEmpty()) {
            onAdFailed(new RuntimeException("广告数据为空"));
            return;
        }
        bindData(list);
    }

    public void bindData(AdInfoList list) {
        this.adInfoList = list;
    }

    public void prepareShow() {
        setVisibility(VISIBLE);
    }

    public void onLoadSuccess() {
        if (adViewListener != null) {
            adViewListener.onSuccess();
        }
    }

    /**
     * Tells the listener, which takes over (a splash goes to its next tier), and releases the view.
     */
    public void onAdFailed(Exception e) {
        // Without a listener nothing happens. The view is neither hidden nor released, and the
        // error is not reported anywhere.
        if (adViewListener != null) {
            adViewListener.onFailed(e);
            // release also sends onClose, so a listener sees onFailed and then onClose.
            release();
        }
    }

    public void onAdClick() {
        onAdClick(0);
    }

    public void onAdClick(int position) {
        // clicked notifies the listener even when the position has no ad. Only the tracking and
        // the opening depend on an ad being there.
        AdInfo info = clicked(position);
        if (info == null) {
            return;
        }
        // The landing page takes priority. durl is opened only for ads that have no link.
        Intent landing = landingIntent(info);
        if (landing != null) {
            getContext().startActivity(landing);
        } else if (!TextUtils.isEmpty(info.getDurl())) {
            LinkOpener.open(getContext(), "", info.getDurl(), null);
        }
    }

    /**
     * A click that must end at target: the landing page opens over it, so closing the page lands
     * there.
     */
    public void clickWithTarget(Intent target) {
        AdInfo info = clicked(0);
        Intent landing = info == null ? null : landingIntent(info);
        if (landing != null) {
            getContext().startActivities(new Intent[]{target, landing});
        } else {
            getContext().startActivity(target);
        }
    }

    public void startDownload() {
        AdInfo info = clicked(0);
        // Unlike onAdClick, the link is ignored and durl is opened directly. onAdClick and click
        // tracking still fire.
        if (info != null && !TextUtils.isEmpty(info.getDurl())) {
            LinkOpener.open(getContext(), "", info.getDurl(), null);
        }
    }

    public void onAdPageClosed() {
    }

    /**
     * Closes the ad: its requests are cancelled, the view hidden, and the listener told.
     */
    public void release() {
        // Cancelled first, so loads still pending under this view's tag are stopped before the
        // view is hidden.
        HttpClient.cancelAll(requestTag);
        setVisibility(GONE);
        if (adViewListener != null) {
            // release can run more than once (close button, cancel, failure), and each run sends
            // onClose again.
            adViewListener.onClose();
        }
    }

    public void _destroy() {
        release();
    }

    // reports the click and sends the ad's click tracking; null when there is no such ad
    private AdInfo clicked(int position) {
        if (adViewListener != null) {
            adViewListener.onAdClick();
        }
        // Example: with one ad, position 1 returns null. The listener has already had onAdClick,
        // but no tracking request is sent.
        if (adInfoList == null || position < 0 || position >= adInfoList.getAdInfos().size()) {
            return null;
        }
        AdInfo info = adInfoList.getAdInfos().get(position);
        if (!TextUtils.isEmpty(info.getCurl())) {
            // Click tracking is sent and left alone; its result is not checked here.
            HttpClient.sendRequest(info.getCurl());
        }
        return info;
    }

    private Intent landingIntent(AdInfo info) {
        // Null means there is no landing page. Callers then fall back to the download URL or to
        // the target alone.
        if (TextUtils.isEmpty(info.getLink())) {
            return null;
        }
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", info.getLink());
        intent.putExtra("adid", info.getAdid());
        return intent;
    }
}
