/*
 * Builds Retrofit service proxies over a configured OkHttp client and caches the CalendarApi
 * proxy. createService logs requests and responses through AdLogger and installs a TLS socket
 * factory from SslHelper backed by the platform trust store. It then runs CommonParamsInterceptor
 * and converts JSON with Gson into RxJava 3 observables. Every createService call builds a new
 * client, while getCalendarApi builds one once per instance.
 */
package e.n.a.net;

import android.text.TextUtils;

import app.base.lib.interceptor.CommonParamsInterceptor;
import app.weather.common.log.AdLogger;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static ApiClient instance;
    public CalendarApi calendarApi;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public final <T> T createService(Class<? extends T> service) {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (!TextUtils.isEmpty(message)) {
                    // Lines starting with a brace, such as JSON object bodies, go under tag
                    // HttpBody; headers and status lines go under Http.
                    if (message.startsWith("{")) {
                        AdLogger.d("HttpBody", message);
                    } else {
                        AdLogger.d("Http", message);
                    }
                }
            }
        });
        // BODY level logs headers and full bodies of both requests and responses.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpBuilder.addInterceptor(interceptor);
        // An Exception here is printed and the client keeps OkHttp's default socket factory; the
        // AssertionError SslHelper can throw is an Error and passes through.
        try {
            SslHelper.SslContextHolder holder = SslHelper.createDefaultContext();
            httpBuilder.sslSocketFactory(holder.sslSocketFactory, holder.trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added after the logging interceptor, so the logged request does not include the changes
        // this interceptor makes.
        httpBuilder.addInterceptor(new CommonParamsInterceptor());

        OkHttpClient httpClient = httpBuilder.build();

        Gson gson = new Gson();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // -Dcalendar.api=http://127.0.0.1:PORT points the calendar at another server
        retrofitBuilder.baseUrl(System.getProperty("calendar.api", "http://www.calendar.example"));
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(service);
    }

    public CalendarApi getCalendarApi() {
        // Built on the first call and reused afterwards.
        if (calendarApi == null) {
            calendarApi = createService(CalendarApi.class);
        }
        return calendarApi;
    }
}
