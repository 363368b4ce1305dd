package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the maker's skin utilities (not served): with no skin loaded, the app's own
 * resources.
 */
public final class CommonSkinUtils {
	private CommonSkinUtils() {
	}

	public static int getColor(Context context, int colorResId) {
		return ContextCompat.getColor(context, colorResId);
	}

	public static Drawable getDrawable(Context context, int resId) {
		return ContextCompat.getDrawable(context, resId);
	}
}
