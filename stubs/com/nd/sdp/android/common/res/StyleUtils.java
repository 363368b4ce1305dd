package com.nd.sdp.android.common.res;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

/**
 * Stand-in for the maker's common resource utilities (not served).
 */
public final class StyleUtils {
	private StyleUtils() {
	}

	/** An inflater whose views take the given theme. */
	public static LayoutInflater getThemeInflater(Context context, int themeResId) {
		return LayoutInflater.from(new ContextThemeWrapper(context, themeResId));
	}

	/** The activity behind a context, unwrapping context wrappers; null when there is none. */
	public static Activity contextWrapperToActivity(Context context) {
		Context c = context;
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return (Activity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}
}
