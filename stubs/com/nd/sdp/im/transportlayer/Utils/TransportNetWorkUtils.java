package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;

/**
 * Stand-in for the IM transport SDK's network helper (the maker's, not served).
 */
public class TransportNetWorkUtils {
	/** The connected network's type, or null when no network is connected. */
	public static IMNetwokType getCurrentNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return null;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? IMNetwokType.WIFI : IMNetwokType.MOBILE;
	}
}
