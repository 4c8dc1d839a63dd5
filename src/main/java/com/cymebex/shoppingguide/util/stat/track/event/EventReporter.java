// Stand-in for the analytics service (an outside service, not rebuilt): it only records the events reported.
package com.cymebex.shoppingguide.util.stat.track.event;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class EventReporter {
    public static final List<String> reported = new ArrayList<>();

    public static synchronized void report(Context context, String eventType, String eventName, Properties properties) {
        reported.add(eventType + ":" + eventName + properties);
    }
}
