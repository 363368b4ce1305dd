package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the maker's shared-preferences helper (not served): the app's default preferences.
 */
public class SharedPreferencesUtil {
	private final SharedPreferences mPreferences;

	public SharedPreferencesUtil(Context context) {
		mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** The saved text, or "" when there is none. */
	public String getString(String key) {
		return mPreferences.getString(key, "");
	}

	public void putString(String key, String value) {
		mPreferences.edit().putString(key, value).apply();
	}
}
