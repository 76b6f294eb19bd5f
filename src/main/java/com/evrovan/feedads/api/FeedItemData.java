/*
 * Wraps a feed item's ad view; destory cancels the view's requests and requires it to be a
 * BaseFeedView, or the cast throws.
 */
package com.evrovan.feedads.api;

import android.view.View;

import androidx.annotation.Keep;

import com.evrovan.feedads.api.view.BaseFeedView;

@Keep
public class FeedItemData {

    public View baseFeedView;

    public FeedItemData(View view) {
        baseFeedView = view;
    }

    public void destory() {
        ((BaseFeedView)baseFeedView).cancelRequests();
    }

    public View getView() {
        return baseFeedView;
    }
}
