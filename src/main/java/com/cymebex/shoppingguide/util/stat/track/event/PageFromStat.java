/*
 * Plain serializable holder for an event type, name and property set. Properties extends
 * Hashtable, which is serializable, so the whole object can be written as one value.
 */
package com.cymebex.shoppingguide.util.stat.track.event;

import java.io.Serializable;
import java.util.Properties;

/**
 * 页面来源与统计事件
 */
public class PageFromStat implements Serializable {
    private String eventType;
    private String eventName;
    private Properties properties;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }
}
