package com.evbenor.yztq.net.api;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Subclasses adjust the HTTP client through handleBuilder. Every getService call builds a new
 * OkHttpClient and wraps it in its own Retrofit instance.
 */
public abstract class BaseRetrofitClient {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final int TIME_OUT = 5;

    /** The client of the last service built. */
    public OkHttpClient client;

    public abstract void handleBuilder(OkHttpClient.Builder builder);

    private final OkHttpClient getClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs request and response lines only, never headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // TIME_OUT applies only to the connect timeout. Read and write timeouts keep the OkHttp
        // defaults unless handleBuilder changes them.
        builder.addInterceptor(interceptor).connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        // This runs after the logger and connect timeout are set, so a subclass can override the
        // timeout, and any interceptors it adds come after the logger.
        this.handleBuilder(builder);
        return builder.build();
    }

    public final <S> S getService(final Class<S> serviceClass, final String baseUrl) {
        // Retrofit.Builder checks the base URL (it must end in /) and the service interface, and
        // leaves validateEagerly false.
        client = getClient();
        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .baseUrl(baseUrl)
                .build()
                .create(serviceClass);
    }
}
