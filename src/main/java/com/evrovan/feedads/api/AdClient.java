/*
 * Holds one ad slot's settings, filled in by the Builder, and turns them into the AdRequest that
 * views and loaders send. with() wraps the client in an AdClientContext, bound to an activity or
 * to none. A single static AdListener is shared by all clients and receives every touch that ad
 * views forward.
 */
package com.evrovan.feedads.api;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.request.Muti;
import com.evrovan.feedads.data.entity.request.TplInfo;
import com.evrovan.feedads.data.net.AdClientContext;
import com.evrovan.feedads.listener.AdListener;
import com.evrovan.feedads.util.DeviceUtils;
import com.evrovan.feedads.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * A client for one ad slot: AdClient.newClient(context).pid(..).mid(..).addAdTemplate(..)
 * .debug(..).create(), then with(activity) gives the views of that slot.
 */
public class AdClient {
    /**
     * Static, so touch handling is shared by every client and view in the process.
     */
    private static final AdListener adListener = new AdListener();

    /**
     * The Builder stores the application context here, so holding the client does not hold an
     * activity.
     */
    public Context context;
    public String pid;
    public String mid;
    /**
     * Each entry gives one TplInfo in the request. Through AbsADView.getAd(), each entry also
     * gives one requested ad.
     */
    public List<Integer> templates = new ArrayList<>();
    public boolean debug;

    public static Builder newClient() {
        return new Builder(null);
    }

    public static Builder newClient(Context context) {
        return new Builder(context);
    }

    /**
     * The request for this slot: one Muti with the templates, each at the screen's size.
     */
    public AdRequest buildRequest(Context ctx, int count) {
        Muti muti = new Muti();
        muti.setPid(pid);
        muti.setMid(mid);
        // A count of zero or less is raised to one. For example, count 0 asks for one ad.
        muti.setCount(count > 0 ? count : 1);
        List<TplInfo> tplInfos = new ArrayList<>();
        for (int templateId : templates) {
            // Every template is sized to the full screen of ctx, whatever the size of the view
            // that will show it.
            tplInfos.add(new TplInfo(templateId, DeviceUtils.getScreenWidth(ctx), DeviceUtils.getScreenHeight(ctx)));
        }
        muti.addAdTemplates(tplInfos);
        ArrayList<Muti> mutis = new ArrayList<>();
        mutis.add(muti);
        // The request gets the application context of ctx, not ctx itself.
        AdRequest request = new AdRequest(ctx.getApplicationContext());
        request.setMutis(mutis);
        return request;
    }

    public AdClientContext with(Activity activity) {
        return new AdClientContext(this, activity);
    }

    public AdClientContext with() {
        return new AdClientContext(this, null);
    }

    public static AdListener getAdListener() {
        return adListener;
    }

    /**
     * Ad views hand every touch here before dispatching it.
     */
    public static void onTouch(MotionEvent ev) {
        adListener.onTouch(ev);
    }

    public static class Builder {
        private final AdClient client = new AdClient();

        Builder(Context context) {
            // A null context stays null here instead of failing.
            client.context = context == null ? null : context.getApplicationContext();
        }

        public Builder pid(String pid) {
            client.pid = pid;
            return this;
        }

        public Builder mid(String mid) {
            client.mid = mid;
            return this;
        }

        public Builder addAdTemplate(int templateId) {
            client.templates.add(templateId);
            return this;
        }

        /**
         * Debug mode writes the SDK's info log.
         */
        public Builder debug(boolean debug) {
            client.debug = debug;
            // Logger.debug is static, so the last debug() call on any builder decides logging for
            // the whole SDK.
            Logger.debug = debug;
            return this;
        }

        /**
         * Returns the same instance every time. Setters called after create() still change that
         * client.
         */
        public AdClient create() {
            return client;
        }
    }
}
