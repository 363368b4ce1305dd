package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the maker's skin resource lookup (not served): with no skin loaded, the app's own
 * resources.
 */
public final class CommonSkinUtils {
	private CommonSkinUtils() {
	}

	public static int getColor(Context context, int colorRes) {
		return ContextCompat.getColor(context, colorRes);
	}

	public static Drawable getDrawable(Context context, int drawableRes) {
		return ContextCompat.getDrawable(context, drawableRes);
	}
}
