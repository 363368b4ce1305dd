/*
 * Gives read-only access to one private SharedPreferences file chosen by name, with a fallback
 * value for any missing key.
 */
package com.erp.common.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读取一个 SharedPreferences 文件中的值。
 */
public class SharedPreferencesHelper {
    private final SharedPreferences mPreferences;

    public SharedPreferencesHelper(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /** 没有该值时为 0 */
    public long getLongValue(String key) {
        // A stored value of a different type under this key makes getLong throw
        // ClassCastException.
        return mPreferences.getLong(key, 0);
    }
}
