/*
 * Holds one static SharedPreferences: init must run before putString, and each init switches later
 * writes to the named file.
 */
package com.erp.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工作台的偏好设置；init 选定当前用户的文件。
 */
public class PreferenceUtil {
    private static SharedPreferences sPreferences;

    public static void init(Context context, String name) {
        sPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sPreferences.edit().putString(key, value).apply();
    }
}
