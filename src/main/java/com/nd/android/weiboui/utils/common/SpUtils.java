/*
 * Writes and reads booleans in a private preference file, chosen by name on each call.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

/**
 * Flags kept in a named preference file.
 */
public final class SpUtils {
    private SpUtils() {
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        // apply() writes to disk in the background, but reads made afterwards already see the new
        // value.
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
