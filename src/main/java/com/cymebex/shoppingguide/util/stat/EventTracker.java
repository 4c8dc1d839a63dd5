/*
 * Builds property sets for page views and clicks and passes them to EventReporter with fixed type
 * and name pairs: page/page_view and click/page_event.
 */
package com.cymebex.shoppingguide.util.stat;

import android.content.Context;

import com.cymebex.shoppingguide.util.stat.track.event.EventReporter;

import java.util.Properties;

/**
 * 页面与事件统计，经 EventReporter 上报
 */
public class EventTracker {

    public static void track(Context context, String page) {
        trackPage(context, page);
    }

    public static void trackPage(Context context, String page) {
        Properties properties = new Properties();
        properties.put("page", page);
        EventReporter.report(context, "page", "page_view", properties);
    }

    public static void trackEvent(Context context, String position, String module, String name, String id) {
        // Properties is a Hashtable, so a null value throws NullPointerException; every argument
        // must be non-null.
        Properties properties = new Properties();
        properties.put("position", position);
        properties.put("module", module);
        properties.put("name", name);
        properties.put("id", id);
        EventReporter.report(context, "click", "page_event", properties);
    }
}
