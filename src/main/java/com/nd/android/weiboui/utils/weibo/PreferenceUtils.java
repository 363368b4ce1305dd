/*
 * Reads and writes boolean flags in one private preference file. With byUser, the current uid is
 * appended to the key, so each signed-in user keeps a separate value under the same name.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Flags of the weibo screens, for the app or, with byUser, for the signed-in user alone.
 */
public final class PreferenceUtils {
    private static final String NAME = "weibo_preferences";

    private PreferenceUtils() {
    }

    private static String key(String key, boolean byUser) {
        // For example, key "guide" with byUser and uid 42 is stored as "guide_42".
        return byUser ? key + "_" + AppFactory.instance().getUid() : key;
    }

    public static boolean getBoolean(Context context, String key, boolean byUser, boolean defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key(key, byUser), defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean byUser, boolean value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key(key, byUser), value).apply();
    }
}
