/*
 * Sends each page view as an analytics event named after the page, with no attributes.
 */
package lib.app.base.stat;

import com.umeng.analytics.MobclickAgent;

import lib.app.base.AppContext;

/**
 * Counts page views with the analytics SDK.
 */
public class StatUtil {

    public static void report(PageStatEvent event) {
        MobclickAgent.onEventObject(AppContext.getContext(), event.pageName, null);
    }
}
