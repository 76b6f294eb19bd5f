// Stand-in for Umeng MobclickAgent: keeps the events and page sessions it is given, for tests to read (sends nothing).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    /** Every onEventObject call, in order. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    /** "resume:" or "pause:" and the class of the context, in order. */
    public static final List<String> SESSIONS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static final class Event {
        public final String id;
        public final Map<String, Object> params;

        Event(String id, Map<String, Object> params) {
            this.id = id;
            this.params = params;
        }
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        EVENTS.add(new Event(eventId, params == null ? new HashMap<>() : new HashMap<>(params)));
    }

    public static void onResume(Context context) {
        SESSIONS.add("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        SESSIONS.add("pause:" + context.getClass().getName());
    }
}
