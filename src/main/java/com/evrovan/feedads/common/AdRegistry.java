/*
 * Process-wide singleton map from ad id to view. Every caller gets the same map, a plain HashMap,
 * to put and take views.
 */
package com.evrovan.feedads.common;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Views lent from the feed to a landing page, by ad id (SogouVideoView -> FeedVideoActivity).
 */
public class AdRegistry {
    private static final AdRegistry INSTANCE = new AdRegistry();
    private final Map<String, View> viewMap = new HashMap<>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public Map<String, View> getViewMap() {
        return viewMap;
    }
}
