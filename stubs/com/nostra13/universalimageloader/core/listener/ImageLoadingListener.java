package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Stand-in for the maker's fork of universal-image-loader's loading listener: the public 1.9.5
 * interface (served) plus onLoadingProgress, which the fork adds. The served library's own
 * listeners need not implement it.
 */
public interface ImageLoadingListener {
	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);

	/** Bytes downloaded so far, of the total. */
	default void onLoadingProgress(long current, long total) {
	}
}
