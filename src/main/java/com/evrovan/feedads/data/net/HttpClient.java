/*
 * Every public method funnels into enqueue, which normalises the URL, builds a GET (or a POST when
 * a body is given) and hands it to the shared OkHttp client. Tagged calls stay in the calls map
 * until they end, so cancelAll(tag) can cancel them together. Results pass through the caller's
 * BodyParser and then a main-thread Handler, and every failure goes through deliverError.
 * Untagging and the isCanceled check both happen on the main thread, so a call cancelled there
 * before its posted result runs never reaches a listener.
 */
package com.evrovan.feedads.data.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.evrovan.feedads.data.net.http.GifResponse;
import com.evrovan.feedads.data.net.http.ImageCallback;
import com.evrovan.feedads.data.net.http.NetworkError;
import com.evrovan.feedads.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP: images, GIF and other raw bytes, the ad request and tracking GETs. Requests run
 * on OkHttp's worker threads; listeners are called on the main thread, unless the request was
 * cancelled by its tag first. A URL without a scheme gets "http://"; a URL that still does not
 * parse fails with a NetworkError (tracking GETs are dropped).
 */
public class HttpClient {
    /**
     * Shared by all requests so connections are pooled; the 10 s connect and 20 s read timeouts
     * apply to images, video bytes and the ad request alike.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each tag to its in-flight calls and is locked on itself because worker threads and the
     * main thread both change it; a tag's entry goes away with its last call.
     */
    private static final Map<Object, List<Call>> calls = new HashMap<>();

    public static HttpUrl parseUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("//")) {
            url = "http:" + url;
        } else if (!url.contains("://")) {
            url = "http://" + url;
        }
        return HttpUrl.parse(url);
    }

    public static void loadImage(String url, final ImageCallback.SuccessListener<Bitmap> listener,
                                 ImageCallback.ErrorListener errorListener, String tag) {
        enqueue(url, null, tag, new BodyParser<Bitmap>() {
            @Override
            public Bitmap parse(byte[] body) {
                // Returns null for bytes that are not an image, which enqueue turns into an
                // "undecodable body" error.
                return BitmapFactory.decodeByteArray(body, 0, body.length);
            }
        }, listener, errorListener);
    }

    public static void loadGif(String url, ImageCallback.SuccessListener<GifResponse> listener,
                               ImageCallback.ErrorListener errorListener, String tag) {
        get(url, listener, errorListener, tag);
    }

    public static void get(String url, ImageCallback.SuccessListener<GifResponse> listener,
                           ImageCallback.ErrorListener errorListener, String tag) {
        enqueue(url, null, tag, RAW, listener, errorListener);
    }

    public static void post(String url, String json, ImageCallback.SuccessListener<GifResponse> listener,
                            ImageCallback.ErrorListener errorListener, String tag) {
        // The body makes enqueue send a POST; the charset in the media type makes OkHttp encode
        // the string as UTF-8.
        enqueue(url, RequestBody.create(json, JSON), tag, RAW, listener, errorListener);
    }

    /**
     * Fire-and-forget GET (impression and click tracking).
     */
    public static void sendRequest(String url) {
        // Without a tag, cancelAll cannot stop it; without listeners, a success is only untagged
        // and an error is posted and dropped.
        enqueue(url, null, null, RAW, null, null);
    }

    public static void cancelAll(Object tag) {
        List<Call> tagged;
        synchronized (calls) {
            // The whole list is removed under the lock, and the calls are cancelled outside it;
            // their posted results then find isCanceled true and call no listener.
            tagged = calls.remove(tag);
        }
        if (tagged != null) {
            for (Call call : tagged) {
                call.cancel();
            }
        }
    }

    interface BodyParser<T> {
        T parse(byte[] body);
    }

    private static final BodyParser<GifResponse> RAW = new BodyParser<GifResponse>() {
        @Override
        public GifResponse parse(byte[] body) {
            return new GifResponse(body);
        }
    };

    private static <T> void enqueue(final String url, RequestBody body, final Object tag, final BodyParser<T> parser,
                                    final ImageCallback.SuccessListener<T> listener,
                                    final ImageCallback.ErrorListener errorListener) {
        HttpUrl httpUrl = parseUrl(url);
        if (httpUrl == null) {
            Logger.info("malformed url: " + url);
            // No Call exists yet, so this error is always delivered and cannot be silenced by
            // cancelling the tag.
            deliverError(null, null, new NetworkError("malformed url: " + url), errorListener);
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (body != null) {
            request.post(body);
        }
        final Call call = client.newCall(request.build());
        if (tag != null) {
            synchronized (calls) {
                List<Call> tagged = calls.get(tag);
                if (tagged == null) {
                    tagged = new ArrayList<>();
                    calls.put(tag, tagged);
                }
                tagged.add(call);
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(tag, call, new NetworkError(e), errorListener);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx answer keeps its code, such as 404, so callers can tell it
                        // apart from a failure with no response, which has code 0.
                        deliverError(tag, call, new NetworkError(response.code(), "HTTP " + response.code() + " " + url), errorListener);
                        return;
                    }
                    // The body is read fully into memory and parsed on the worker thread, so
                    // decoding a large bitmap does not block the main thread.
                    final T result = parser.parse(response.body().bytes());
                    if (result == null) {
                        deliverError(tag, call, new NetworkError("undecodable body: " + url), errorListener);
                        return;
                    }
                    if (listener == null) {
                        untag(tag, call);
                    } else {
                        // untagged on the main thread, where cancelAll runs, so a cancel always wins
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                untag(tag, call);
                                if (!call.isCanceled()) {
                                    listener.onSuccess(result);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    deliverError(tag, call, new NetworkError(e), errorListener);
                } finally {
                    // Runs on every path, including the early returns, so the connection is
                    // released.
                    response.close();
                }
            }
        });
    }

    private static void untag(Object tag, Call call) {
        if (tag == null) {
            return;
        }
        synchronized (calls) {
            List<Call> tagged = calls.get(tag);
            if (tagged != null) {
                tagged.remove(call);
                if (tagged.isEmpty()) {
                    calls.remove(tag);
                }
            }
        }
    }

    private static void deliverError(final Object tag, final Call call, final NetworkError error,
                                     final ImageCallback.ErrorListener errorListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                untag(tag, call);
                // call is null only for a malformed URL; otherwise a cancelled call's error is
                // dropped, so cancelling a tag silences both outcomes.
                if (errorListener != null && (call == null || !call.isCanceled())) {
                    errorListener.onError(error);
                }
            }
        });
    }
}
