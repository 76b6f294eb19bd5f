// Stand-in for Umeng push PushAgent: register hands the callback a device token made from the package name; the calls are kept for tests to read (nothing is contacted).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PushAgent {
    /** The tokens handed out by register, in order. */
    public static final List<String> REGISTERED_TOKENS = Collections.synchronizedList(new ArrayList<>());
    /** How many times onAppStart ran. */
    public static int appStarts;

    private static PushAgent instance;
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
        appStarts++;
    }

    /** Whether push messages are on, as enable and disable last set it. */
    public boolean enabled = true;

    /**
     * Always succeeds here, posting onSuccess to the main thread, where the real PushAgent may
     * report onFailure.
     */
    public void enable(IUmengCallback callback) {
        enabled = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    public void register(IUmengRegisterCallback callback) {
        // The token is the same on every call and every device for one package name, unlike a real
        // device token.
        String token = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        REGISTERED_TOKENS.add(token);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
        }
    }
}
