package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * Stand-in for the e-learning commons log helper (the maker's, not served): writes the message
 * and its extra parts to the Android log.
 */
public class Ln {
	private static final String TAG = "Ln";

	public static void d(Object msg, Object... more) {
		Log.d(TAG, text(msg, more));
	}

	public static void e(Object msg, Object... more) {
		Log.e(TAG, text(msg, more));
	}

	private static String text(Object msg, Object... more) {
		StringBuilder sb = new StringBuilder(String.valueOf(msg));
		for (Object o : more) {
			sb.append(' ').append(o);
		}
		return sb.toString();
	}
}
