package com.evbenor.yztq.net.api;

import com.google.gson.Gson;

import common.lib.core.network.converter.JsonConverterFactory;

import j.q.b.m_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import o.a0;
import o.b0;
import o.c;
import o.e;
import o.h;
import o.j_2;
import o.k_2;
import o.s;
import o.w;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Subclasses adjust the HTTP client through handleBuilder. Every getService call builds a new
 * OkHttpClient and wraps it in its own b0 instance.
 */
public abstract class BaseRetrofitClient {

    public static final class Companion {
        public Companion() {
        }

        public Companion(m_2 marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    public static final int TIME_OUT = 5;

    public abstract void handleBuilder(OkHttpClient.Builder builder);

    private final OkHttpClient getClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(null, 1);
        // BASIC logs request and response lines only, never headers or bodies.
        interceptor.b = HttpLoggingInterceptor.Level.BASIC;
        // TIME_OUT applies only to the connect timeout. Read and write timeouts keep the OkHttp
        // defaults unless handleBuilder changes them.
        builder.addInterceptor(interceptor).connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        // This runs after the logger and connect timeout are set, so a subclass can override the
        // timeout, and any interceptors it adds come after the logger.
        this.handleBuilder(builder);
        return builder.build();
    }

    public final <S> S getService(final Class<S> serviceClass, final String baseUrl) {
        final w platform = w.c;
        final List converterFactories = new ArrayList<>();
        final ArrayList callAdapterFactories = new ArrayList<>();
        final Call.Factory callFactory = Objects.requireNonNull((Call.Factory) Objects.requireNonNull(getClient(),
                "client == null"), "factory == null");
        final Gson gson = new Gson();
        converterFactories.add((j_2.a) Objects.requireNonNull(new JsonConverterFactory(gson, null), "factory == null"));
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        // HttpUrl.get throws IllegalArgumentException for a malformed baseUrl.
        final HttpUrl httpUrl = HttpUrl.get(baseUrl);
        Objects.requireNonNull(httpUrl, "baseUrl == null");
        final List<String> pathSegments = httpUrl.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
        }
        final Call.Factory factory = callFactory == null ? new OkHttpClient() : callFactory;
        final Executor executor = platform.a();
        final ArrayList callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
        final k_2 defaultCallAdapterFactory = new k_2(executor);
        // When platform.a is true, h.a goes ahead of the default factory built on the platform
        // executor.
        callAdapterFactories2.addAll(platform.a
                ? Arrays.asList(new e.a[]{h.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // The capacity covers the c instance, the given factories, and one more slot for s.a when
        // platform.a is true.
        final ArrayList converterFactories2 = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        converterFactories2.add(new c());
        converterFactories2.addAll(converterFactories);
        converterFactories2.addAll(platform.a ? Collections.singletonList(s.a) : Collections.emptyList());
        final b0 retrofit = new b0(factory, httpUrl, Collections.unmodifiableList(converterFactories2),
                Collections.unmodifiableList(callAdapterFactories2), executor, false);
        // This check runs only after the client and the b0 instance have been built, so a class
        // that is not an interface still costs that work before it is rejected.
        if (!serviceClass.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // The service interface and all of its super-interfaces must not declare type parameters
        final ArrayDeque arrayDeque = new ArrayDeque<>(1);
        arrayDeque.add(serviceClass);
        while (!arrayDeque.isEmpty()) {
            final Class clazz = (Class) arrayDeque.removeFirst();
            // The walk is breadth-first over getInterfaces, so both Api<T> and an Api that extends
            // Base<T> are rejected.
            if (clazz.getTypeParameters().length != 0) {
                final StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(clazz.getName());
                if (clazz != serviceClass) {
                    message.append(" which is an interface of ");
                    message.append(serviceClass.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(arrayDeque, clazz.getInterfaces());
        }
        // When retrofit.f is true, each non-static declared method is passed to retrofit.b here.
        // Default methods are skipped when platform.a is true.
        if (retrofit.f) {
            final w currentPlatform = w.c;
            for (final Method method : serviceClass.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        // The proxy implements only serviceClass, and every call on it goes to an a0 built from
        // this retrofit instance.
        return (S) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass},
                new a0(retrofit, serviceClass));
    }
}
