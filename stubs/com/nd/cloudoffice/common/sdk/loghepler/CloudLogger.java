package com.nd.cloudoffice.common.sdk.loghepler;

import android.util.Log;

/**
 * Stand-in for the cloud-office SDK's logger (the maker's, not served): to Android's log.
 */
public final class CloudLogger {
	private CloudLogger() {
	}

	public static void e(String tag, String message) {
		Log.e(tag, message);
	}
}
