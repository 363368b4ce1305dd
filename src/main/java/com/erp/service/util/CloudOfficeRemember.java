/*
 * Stores remembered user values in a private SharedPreferences file held in a static field. init
 * must run before any get or put, because those use the field directly; isInit tells whether init
 * has run.
 */
package com.erp.service.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记住的用户信息（SharedPreferences "CloudOfficeRemember"）。
 */
public class CloudOfficeRemember {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // Uses the application context so that the static field does not hold on to an activity.
        sPreferences = context.getApplicationContext().getSharedPreferences("CloudOfficeRemember", Context.MODE_PRIVATE);
    }

    public static boolean isInit() {
        return sPreferences != null;
    }

    public static String getString(String key, String defaultValue) {
        return sPreferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value at once.
        sPreferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sPreferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }
}
