/*
 * Bound service whose Messenger takes messages from other components and turns each report message
 * into one GET request to the configured report URL. Messages are handled on the main looper. Only
 * the two report codes go on to report(); every other message is dropped.
 */
package com.evrovan.feedads.adpage;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.ServerConfig;

import okhttp3.HttpUrl;

/**
 * Takes the landing pages' reports through a Messenger and sends each to the ad server as
 * GET {base}/report?what=<what>&<the Bundle's keys and values>. what 100: a page event (action
 * 102 download complete with downloadId, 605 clipboard changed; sgacc, sgpv, sgpid); what 200:
 * the stay on a page (adid, url, inTime, outTime, ml, lastTime).
 */
public class MessengerService extends Service {
    public static final int MSG_PAGE_EVENT = 100;
    public static final int MSG_PAGE_STAY = 200;

    public final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PAGE_EVENT || msg.what == MSG_PAGE_STAY) {
                report(msg.what, msg.getData());
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    public static void report(int what, Bundle data) {
        // When the server config has no report URL that parses, the report is dropped and no
        // request is made.
        HttpUrl base = HttpClient.parseUrl(ServerConfig.getInstance().getReportUrl());
        if (base == null) {
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addQueryParameter("what", String.valueOf(what));
        // Each Bundle key becomes its own query parameter after what, for example what 200 with
        // adid=7 gives ...?what=200&adid=7. Values are read with getString, so only String entries
        // carry their value. A Bundle's keySet order is not fixed, so the order of the parameters
        // after what may vary.
        for (String key : data.keySet()) {
            url.addQueryParameter(key, data.getString(key));
        }
        HttpClient.sendRequest(url.build().toString());
    }
}
