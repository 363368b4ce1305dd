package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the IM transport SDK's preferences (the maker's, not served; obfuscated name).
 */
public class b {
	private final SharedPreferences mPrefs;

	private b(Context context) {
		mPrefs = context.getSharedPreferences("im_transport", Context.MODE_PRIVATE);
	}

	public static b a(Context context) {
		return new b(context);
	}

	/** Whether the transport was shut down on purpose (normal shutdown). */
	public boolean i() {
		return mPrefs.getBoolean("normal_shutdown", false);
	}
}
