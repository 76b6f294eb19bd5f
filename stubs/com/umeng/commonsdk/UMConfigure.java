// Stand-in for Umeng UMConfigure: keeps the settings init is given, for tests to read (nothing is contacted).
package com.umeng.commonsdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    /** appkey, channel, deviceType and pushSecret of the last init. */
    public static final Map<String, Object> SETTINGS = Collections.synchronizedMap(new HashMap<>());

    private UMConfigure() {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        SETTINGS.put("appkey", appkey);
        SETTINGS.put("channel", channel);
        SETTINGS.put("deviceType", deviceType);
        SETTINGS.put("pushSecret", pushSecret);
    }
}
