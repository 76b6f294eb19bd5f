/*
 * Keeps one shared list of ad views. Registering a view twice keeps a single entry, and
 * onAdPageClosed notifies and releases every view registered at that moment.
 */
package com.evrovan.feedads.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered ad views that a landing page (WebViewActivity) was closed; each has then
 * handed the user on and is released, which unregisters it.
 */
public class AdViewManager {
    private static final AdViewManager INSTANCE = new AdViewManager();
    private final List<AdViewApi> views = new ArrayList<>();

    public static AdViewManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AdViewApi view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public synchronized void unregister(AdViewApi view) {
        views.remove(view);
    }

    public void onAdPageClosed() {
        List<AdViewApi> copy;
        synchronized (this) {
            // The snapshot lets release unregister views during the loop, and it lets the calls
            // run without holding the lock.
            copy = new ArrayList<>(views);
        }
        for (AdViewApi view : copy) {
            view.onAdPageClosed();
            view.release();
        }
    }
}
