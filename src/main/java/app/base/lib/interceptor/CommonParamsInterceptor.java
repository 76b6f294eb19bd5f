/*
 * Rebuilds each request's URL with two extra query parameters and passes it down the chain;
 * newBuilder keeps the method, headers and body.
 */
package app.base.lib.interceptor;

import com.blankj.utilcode.util.AppUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the parameters every calendar request carries: the platform and the app's version.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("platform", "android")
                .addQueryParameter("version", AppUtils.getAppVersionName())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
