package com.zen.android.monet.core;

/**
 * Stand-in for the Monet image loader's listener (the maker's, not served).
 */
public interface LoadListener {
	void onException(LoadException e);

	void onFinish(LoadResult result);

	void onProgress(long progress, long total);
}
