/*
 * Keeps one process-wide static string, starting at "-1" and replaced through setState.
 */
package com.cymebex.shoppingguide.cache.home;

/**
 * 首页状态缓存（"-1" 表示首页视图已销毁）
 */
public class HomeStateCache {
    private static String state = "-1";

    public static void setState(String newState) {
        state = newState;
    }
}
