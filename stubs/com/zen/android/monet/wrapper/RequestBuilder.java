package com.zen.android.monet.wrapper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zen.android.monet.core.LoadException;
import com.zen.android.monet.core.LoadListener;
import com.zen.android.monet.core.LoadResult;

/**
 * Stand-in for the Monet image loader's request (the maker's, not served): placeholder, error
 * image, disk caching and listener, run by Universal Image Loader.
 */
public class RequestBuilder {
	private final String mUrl;
	private final DisplayImageOptions.Builder mOptions = new DisplayImageOptions.Builder().cacheInMemory(true);
	private LoadListener mListener;

	RequestBuilder(String url) {
		mUrl = url;
	}

	public RequestBuilder cacheSource() {
		mOptions.cacheOnDisk(true);
		return this;
	}

	public RequestBuilder placeHolder(int resId) {
		mOptions.showImageOnLoading(resId).showImageForEmptyUri(resId);
		return this;
	}

	public RequestBuilder error(int resId) {
		mOptions.showImageOnFail(resId);
		return this;
	}

	public RequestBuilder listener(LoadListener listener) {
		mListener = listener;
		return this;
	}

	public void into(ImageView view) {
		final LoadListener listener = mListener;
		ImageLoader.getInstance().displayImage(mUrl, view, mOptions.build(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingFailed(String uri, View v, FailReason reason) {
				if (listener != null) {
					listener.onException(new LoadException(uri, reason.getCause()));
				}
			}

			@Override
			public void onLoadingComplete(String uri, View v, Bitmap bitmap) {
				if (listener != null) {
					listener.onFinish(new LoadResult(uri, bitmap));
				}
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String uri, View v, int current, int total) {
				if (listener != null) {
					listener.onProgress(current, total);
				}
			}
		});
	}
}
