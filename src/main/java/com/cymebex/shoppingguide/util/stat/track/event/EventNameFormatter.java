/*
 * Splits camel case into lower snake case; runs of capitals such as URLPath stay unsplit, giving
 * urlpath.
 */
package com.cymebex.shoppingguide.util.stat.track.event;

/**
 * 事件名格式化：驼峰写法转为小写下划线，如 CmsAppSign -> cms_app_sign
 */
public class EventNameFormatter {

    public static String format(String eventName) {
        return eventName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
