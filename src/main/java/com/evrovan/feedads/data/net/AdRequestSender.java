/*
 * Serialises the AdRequest with Gson, posts it through HttpClient, and parses the answer into an
 * AdResponse, storing each parsed answer's JSON in shared preferences. The cache key is the JSON
 * of the slot list alone, so requests for the same slots share one entry even if device fields
 * such as the network type differ. On failure, the stored answer is replayed only when no HTTP
 * response arrived at all. HttpClient delivers results on the main thread, so both listener
 * methods run there.
 */
package com.evrovan.feedads.data.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.feedads.data.entity.request.AdRequest;
import com.evrovan.feedads.data.entity.response.AdInfo;
import com.evrovan.feedads.data.entity.response.AdInfoList;
import com.evrovan.feedads.data.entity.response.AdResponse;
import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.Logger;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Sends an ad request to the ad server. Wire protocol (JSON over HTTP):
 * POST {ServerConfig base}/ad with the AdRequest as JSON:
 * {"pkg","appVersion","os","osVersion","model","screenWidth","screenHeight","network",
 * "mutis":[{"pid","mid","count","templates":[{"templateId","width","height"}]}]}
 * answered by 200 and {"adInfoList":{"adInfos":[AdInfo...]}}, the AdInfo keys being its field
 * names (adid, templateid, title, client, imglist, link, curl, iurl, durl, vurl, videoTime, gif,
 * verticalAd, splash_bgs, splash_current_bg, style_config{...}). No ad is an empty adInfos list.
 * Tracking (iurl, curl, the link) and media are plain GETs of the URLs the ads carry; landing-page
 * reports are GETs of {base}/report (see MessengerService).
 * The last answer per request body is kept; when the server cannot be reached, that copy is
 * answered instead, its ads marked fromCache.
 */
public class AdRequestSender {
    public static final String CACHE = "feedads_responses";
    private static final Gson gson = new Gson();

    public interface AdResponseListener {
        void onResponse(AdResponse adResponse);

        void onError(Exception e);
    }

    public void send(AdRequest request, final AdResponseListener listener, String tag) {
        final String body = gson.toJson(request);
        final String key = gson.toJson(request.mutis);
        final SharedPreferences cache = request.context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        HttpClient.post(ServerConfig.getInstance().getAdUrl(), body, new ImageCallback.SuccessListener<GifResponse>() {
            @Override
            public void onSuccess(GifResponse response) {
                String json = new String(response.data, StandardCharsets.UTF_8);
                AdResponse adResponse;
                try {
                    // Gson returns null for an empty body, and that null is passed on to
                    // onResponse.
                    adResponse = gson.fromJson(json, AdResponse.class);
                } catch (Exception e) {
                    listener.onError(e);
                    return;
                }
                // Written only after the JSON parses, so a malformed answer never replaces the
                // last good copy; apply writes asynchronously.
                cache.edit().putString(key, json).apply();
                listener.onResponse(adResponse);
            }
        }, new ImageCallback.ErrorListener() {
            @Override
            public void onError(NetworkError error) {
                String json = cache.getString(key, null);
                // statusCode is 0 for I/O errors, including failures while reading the body, and
                // for a malformed URL, so all of these replay the copy; a real status such as 500
                // is passed on as an error even when a copy exists.
                if (error.statusCode != 0 || json == null) {
                    listener.onError(error);
                    return;
                }
                Logger.info("ad server unreachable, answering the cached ads");
                AdResponse adResponse = gson.fromJson(json, AdResponse.class);
                AdInfoList list = adResponse == null ? null : adResponse.getAdInfoList();
                if (list != null) {
                    for (AdInfo info : list.getAdInfos()) {
                        // The stored JSON is the server's own text, so the flag is added at each
                        // replay rather than saved.
                        info.setFromCache(true);
                    }
                }
                listener.onResponse(adResponse);
            }
        }, tag);
    }
}
