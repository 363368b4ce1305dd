/*
 * Keeps the module's settings as typed values in one private shared-preferences file named
 * "birthdaywishes", reached through a single shared instance. Every getter and setter opens the
 * file again through the application context that AppFactory holds, so AppFactory must be ready
 * before any call. Setters use apply, which writes to disk in the background while later reads in
 * this process already see the new value.
 */
package com.nd.module_birthdaywishes.sdk.preference;

import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The module's preferences, in the application's shared preferences file "birthdaywishes".
 */
public final class PreferenceManager2 {
    private static final PreferenceManager2 INSTANCE = new PreferenceManager2();

    private PreferenceManager2() {
    }

    public static PreferenceManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than held, so the static instance keeps no context; mode 0 is
     * Context.MODE_PRIVATE.
     */
    private SharedPreferences preferences() {
        return AppFactory.instance().getApplicationContext().getSharedPreferences("birthdaywishes", 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
