/*
 * Opens the system wireless settings screen from the given activity.
 */
package com.cymebex.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class IntentUtil {

    /**
     * 跳转至系统网络设置页面
     */
    public static void toNetSetting(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
