package com.nd.social3.im.blacklist.support;

import android.content.Context;

/**
 * Stand-in for the IM component's blacklist helper (the maker's, not served).
 */
public final class BlackListUtil {
	private BlackListUtil() {
	}

	public static boolean isBlack(Context context, BlackListInfo info) {
		return info != null && info.blackHer;
	}
}
