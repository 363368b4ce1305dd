/*
 * Wraps one preferences file opened on the application context. getParam and setParam each pick
 * the storage type by checking the runtime type of the value in a fixed order. Anything that is
 * not Integer, Boolean, Float or Long falls through to the String branch.
 */
package com.erp.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个偏好设置文件；值的类型按默认值（或写入值）的类型：String、Integer、Boolean、Float、Long。
 */
public class SharedPreferencesTool {
    private final SharedPreferences mPreferences;

    public SharedPreferencesTool(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public Object getParam(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return mPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mPreferences.getLong(key, (Long) defaultValue);
        }
        // Precondition: here defaultValue must be a String or null, because the cast accepts
        // nothing else; a null default returns null for a missing key.
        return mPreferences.getString(key, (String) defaultValue);
    }

    public void setParam(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as text: a Double 1.5 becomes "1.5" and can only be read back
            // as a String. A null value given to putString removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once, so a following getParam already sees the value.
        editor.apply();
    }
}
