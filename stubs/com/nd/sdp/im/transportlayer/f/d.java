package com.nd.sdp.im.transportlayer.f;

import android.util.Log;

import com.nd.sdp.im.transportlayer.businessException.TCrashException;

/**
 * Stand-in for the IM transport SDK's operation notifier (the maker's, not served; obfuscated
 * name): it reports what the transport could not do.
 */
public class d {
	private static final String TAG = "IMTransport";

	/** IM could not start: no user is signed in. */
	public void e() {
		Log.w(TAG, "IM not started: no signed-in user");
	}

	/** A crash in the transport's process. */
	public void a(TCrashException exception) {
		Log.e(TAG, "crash: " + exception.getMessage(), exception);
	}
}
