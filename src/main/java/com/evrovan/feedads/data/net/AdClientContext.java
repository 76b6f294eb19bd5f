/*
 * Binds an AdClient to one activity and hands out ad views already wired to that client. Only the
 * feed loader falls back to the client's context when the activity is null; the splash and insert
 * views are built on the activity field, and the splash view is attached to the activity's layout
 * at once.
 */
package com.evrovan.feedads.data.net;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evrovan.feedads.api.AdClient;
import com.evrovan.feedads.api.view.BannerADView;
import com.evrovan.feedads.api.view.InsertADView;
import com.evrovan.feedads.api.view.SplashADView;
import com.evrovan.feedads.api.view.FeedAdLoader;

/**
 * A client's context (AdClient.with): makes the ad views of the client's slot for one activity.
 */
public class AdClientContext {
    public AdClient client;
    public Activity activity;

    public AdClientContext(AdClient client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    private Context context() {
        return activity != null ? activity : client.context;
    }

    public FeedAdLoader getFeedView() {
        return new FeedAdLoader(context(), client);
    }

    /**
     * The splash view fills the activity's container with that id, hidden until its ad arrives.
     */
    public SplashADView getSplashADView(int containerId) {
        SplashADView view = new SplashADView(activity);
        view.setAdClient(client);
        // Unlike the banner and insert views, the splash view also gets the activity itself.
        view.setActivity(activity);
        ViewGroup container = activity.findViewById(containerId);
        // MATCH_PARENT in both directions makes the splash cover the whole container, which must
        // exist in the activity's current layout.
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The banner is not placed: the listener adds it where it belongs once it has loaded.
     */
    public BannerADView getBannerADView(Activity activity) {
        // Uses the parameter, not the field, so a banner can be built for a different activity
        // than the one this context holds.
        BannerADView view = new BannerADView(activity);
        view.setAdClient(client);
        return view;
    }

    public InsertADView getInsertADView() {
        InsertADView view = new InsertADView(activity);
        view.setAdClient(client);
        return view;
    }
}
