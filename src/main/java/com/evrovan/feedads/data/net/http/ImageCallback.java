/*
 * Holds the two single-method listeners HttpClient calls, typed by what the body parser yields,
 * Bitmap or GifResponse.
 */
package com.evrovan.feedads.data.net.http;

/**
 * Result listeners of HttpClient; both are called on the main thread.
 */
public class ImageCallback {

    public interface SuccessListener<T> {
        void onSuccess(T response);
    }

    public interface ErrorListener {
        void onError(NetworkError error);
    }
}
