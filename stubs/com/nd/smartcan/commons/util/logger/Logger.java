package com.nd.smartcan.commons.util.logger;

import android.util.Log;

/**
 * Stand-in for the maker's logger (not served): writes to Android's log.
 */
public final class Logger {
	private Logger() {
	}

	public static void v(String tag, String message) {
		Log.v(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void i(Class<?> cls, String message) {
		Log.i(cls.getSimpleName(), message);
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
