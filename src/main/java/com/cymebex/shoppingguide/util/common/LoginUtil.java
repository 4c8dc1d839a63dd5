/*
 * Stores the login token in a private preferences file; being logged in means a non-empty token is
 * stored.
 */
package com.cymebex.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 登录状态：登录后保存用户 token
 */
public class LoginUtil {
    private static final String PREFS = "user_login";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        // apply updates the in-memory value at once and writes to disk in the background; a null
        // token removes the key.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
