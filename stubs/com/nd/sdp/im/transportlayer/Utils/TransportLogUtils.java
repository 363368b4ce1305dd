package com.nd.sdp.im.transportlayer.Utils;

import android.util.Log;

/**
 * Stand-in for the IM transport SDK's log (the maker's, not served): writes to the Android log.
 */
public class TransportLogUtils {
	public static void UploadLogW(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void UploadLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void TestE(String tag, String msg) {
		Log.e(tag, msg);
	}
}
