/*
 * Sends one request for count ads of the client's slot, builds one feed card per returned ad
 * through createView, and reports the list or a failure to the listener. A card that fails to
 * build is skipped, so the list can be shorter than count. An empty list becomes onFailed. The
 * loader's own toString serves as the request tag.
 */
package com.evrovan.feedads.api.view;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.FeedAdViewListener;
import com.evrovan.feedads.api.FeedItemData;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.AdRequestSender;
import com.evrovan.feedads.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed ad loader (AdClient.with(..).getFeedView()): asks for a number of ads of the client's slot
 * and hands the listener one card per ad, each wrapped in a FeedItemData.
 */
@Keep
public class FeedAdLoader {
    public Context context;
    public AdClient client;
    /**
     * May be null. Cards are then still built but never delivered.
     */
    public FeedAdViewListener listener;

    public FeedAdLoader(Context context, AdClient client) {
        this.context = context;
        this.client = client;
    }

    @Keep
    public FeedAdLoader setFeedAdViewListener(FeedAdViewListener listener) {
        this.listener = listener;
        return this;
    }

    public void getAd(int count) {
        new AdRequestSender().send(client.buildRequest(context, count), new AdRequestSender.AdResponseListener() {
            @Override
            public void onResponse(AdResponse adResponse) {
                List<FeedItemData> items = new ArrayList<>();
                if (adResponse != null && adResponse.getAdInfoList() != null) {
                    for (AdInfo info : adResponse.getAdInfoList().getAdInfos()) {
                        try {
                            BaseFeedView view = createView(info);
                            // Every card gets the loader's listener, so the show and click events
                            // of all cards arrive at one listener.
                            view.setFeedAdViewListener(listener);
                            view.setAdData(info);
                            items.add(new FeedItemData(view));
                        } catch (Exception e) {
                            // an ad the cards cannot show (no image) is left out
                            Logger.error(e);
                        }
                    }
                }
                if (listener == null) {
                    return;
                }
                if (items.isEmpty()) {
                    // Raised in the same way when the response was null, held no ads, or every
                    // card failed to build.
                    listener.onFailed(new RuntimeException("广告数据为空"));
                } else {
                    listener.onSuccess(items);
                }
            }

            @Override
            public void onError(Exception e) {
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        }, toString());
    }

    /**
     * A video ad gets the video card, three or more images the three-image card, img_type 1 or 2
     * the small-image card, anything else the big-image card.
     */
    public BaseFeedView createView(AdInfo info) {
        // Read before any check, so an ad without style_config throws here even when it has a
        // video. The caller's catch then skips that ad.
        int imgType = info.getStyle_config().getImg_type();
        // A video URL takes priority over any number of images.
        if (!TextUtils.isEmpty(info.getVurl())) {
            return new FeedVideoView(context);
        } else if (info.getImglist() != null && info.getImglist().length >= 3) {
            return new FeedThreeImgView(context);
        } else if (imgType == FeedType.SMALL_LEFT_IMG || imgType == FeedType.SMALL_RIGHT_IMG) {
            return new FeedSmallImgView(context);
        }
        return new FeedBigImgView(context);
    }
}
