package com.zen.android.monet.core;

import android.graphics.Bitmap;

/**
 * Stand-in for the Monet image loader's result (the maker's, not served): the loaded image.
 */
public class LoadResult {
	private final String mUrl;
	private final Bitmap mBitmap;

	public LoadResult(String url, Bitmap bitmap) {
		mUrl = url;
		mBitmap = bitmap;
	}
}
