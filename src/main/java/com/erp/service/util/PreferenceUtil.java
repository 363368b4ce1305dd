/*
 * Reads and writes strings in a private SharedPreferences file named "UcUserInfo", looked up from
 * the app factory's application context on every call. Writes use apply, so they return before the
 * data reaches disk. clear empties the whole file, not just one key.
 */
package com.erp.service.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * UC 用户信息缓存（SharedPreferences "UcUserInfo"），使用应用的 context。
 */
public class PreferenceUtil {

    private static SharedPreferences preferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences("UcUserInfo", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public static void clear() {
        preferences().edit().clear().apply();
    }
}
