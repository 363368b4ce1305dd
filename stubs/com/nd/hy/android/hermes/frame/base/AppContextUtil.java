package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

/**
 * Stand-in for the e-learning frame's app context holder (the maker's, not served).
 */
public class AppContextUtil {
	private static Context sContext;
	private static boolean sReady;

	public static void init(Context context) {
		sContext = context == null ? null : context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}

	public static void setIsReady(boolean ready) {
		sReady = ready;
	}
}
