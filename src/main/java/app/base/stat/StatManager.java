/*
 * Only the event's name is reported; the null map attaches no attributes.
 */
package app.base.stat;

import com.umeng.analytics.MobclickAgent;

import lib.app.base.AppContext;

/**
 * Counts events with the analytics SDK.
 */
public class StatManager {

    public static void report(StatEvent event) {
        MobclickAgent.onEventObject(AppContext.getContext(), event.eventName, null);
    }
}
