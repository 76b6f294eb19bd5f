// Stand-in for OkGo 3.x StringCallback (not served): the body as a string.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() != null ? response.body().string() : null;
    }

    @Override
    public void onError(Response<String> response) {
    }
}
