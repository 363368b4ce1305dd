package com.zen.android.monet.wrapper;

import android.content.Context;

/**
 * Stand-in for the Monet image loader (the maker's, not served); the requests it builds are run
 * by Universal Image Loader.
 */
public final class Monet {
	private final Context mContext;

	private Monet(Context context) {
		mContext = context;
	}

	public static Monet with(Context context) {
		return new Monet(context);
	}

	public RequestBuilder load(String url) {
		return new RequestBuilder(url);
	}
}
