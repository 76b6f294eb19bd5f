package e.n.a.net;

import android.text.TextUtils;

import app.base.lib.interceptor.CommonParamsInterceptor;
import app.base.lib.log.AdLogger;

import e.j.a.f_2;

import i.a0;
import i.j0.a;

import java.util.concurrent.TimeUnit;

import l.u;
import l.z.a.h_2;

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

    /**
     * Builds a new HTTP client and service on every call; getCalendarApi keeps the first result.
     */
    public final <T> T createService(Class<? extends T> service) {
        a0.a httpBuilder = new a0.a();
        httpBuilder.c(60, TimeUnit.SECONDS)
                .K(60, TimeUnit.SECONDS)
                .N(60, TimeUnit.SECONDS);

        a interceptor = new a(new a.b() {
            @Override
            public void log(String message) {
                // Empty messages are dropped. Lines starting with "{" are logged under "HttpBody",
                // all others under "Http".
                if (!TextUtils.isEmpty(message)) {
                    if (message.startsWith("{")) {
                        AdLogger.d("HttpBody", message);
                    } else {
                        AdLogger.d("Http", message);
                    }
                }
            }
        });
        interceptor.d(a.a_2.BODY);
        httpBuilder.a(interceptor);
        try {
            SslHelper.SslContextHolder holder = SslHelper.createDefaultContext();
            httpBuilder.M(holder.sslSocketFactory, holder.trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpBuilder.a(new CommonParamsInterceptor());

        a0 httpClient = httpBuilder.b();

        f_2 gsonFactory = new f_2();
        u.b retrofitBuilder = new u.b();
        retrofitBuilder.c("http://www.calendar.example");
        retrofitBuilder.g(httpClient);
        retrofitBuilder.b(l.a0.a.a.f(gsonFactory));
        retrofitBuilder.a(h_2.d());
        u retrofit = retrofitBuilder.e();
        return retrofit.b(service);
    }

    /**
     * Built on first call, then the same instance is returned.
     */
    public CalendarApi getCalendarApi() {
        if (calendarApi == null) {
            calendarApi = createService(CalendarApi.class);
        }
        return calendarApi;
    }
}
