// Stand-in for OkGo 3.x Callback (not served): converts the OkHttp response and hears the result on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * OkGo's Callback also has onStart, onFinish, cache and progress hooks, which this stub leaves
 * out.
 */
public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
