package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.HashMap;

/**
 * Stand-in for the maker's fork of universal-image-loader's ImageLoader, which adds displayImage
 * with request headers and a listener told of download progress. It has the members the code calls and hands the work on to the served
 * library (1.9.5): its engine, caches, downloader, decoder and display tasks. The headers go to
 * the downloader as the options' extra, and download progress reaches the listener's
 * onLoadingProgress.
 */
public class ImageLoader {
	public static final String TAG = ImageLoader.class.getSimpleName();
	private static volatile ImageLoader sInstance;

	private ImageLoaderConfiguration mConfiguration;
	private ImageLoaderEngine mEngine;

	public static ImageLoader getInstance() {
		if (sInstance == null) {
			synchronized (ImageLoader.class) {
				if (sInstance == null) {
					sInstance = new ImageLoader();
				}
			}
		}
		return sInstance;
	}

	protected ImageLoader() {
	}

	/** Only the first configuration counts. */
	public synchronized void init(ImageLoaderConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
		}
		if (mConfiguration == null) {
			mEngine = new ImageLoaderEngine(configuration);
			mConfiguration = configuration;
		}
	}

	public boolean isInited() {
		return mConfiguration != null;
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, new ImageViewAware(imageView), options, null);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
		displayImage(uri, new ImageViewAware(imageView), options, listener);
	}

	/** Loads the image with no view; the listener gets the bitmap. */
	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
		if (mConfiguration == null) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		ImageSize size = mConfiguration.getMaxImageSize();
		displayImage(uri, new NonViewAware(uri, size, ViewScaleType.CROP), options, listener);
	}

	/**
	 * Universal-image-loader checks for a configuration here and throws IllegalStateException
	 * before init, but this stub reads the field of a null configuration, so calling it before
	 * init throws NullPointerException instead.
	 */
	public DiskCache getDiskCache() {
		return mConfiguration.diskCache;
	}

	public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener,
							 HashMap<String, String> authHeaders) {
		DisplayImageOptions base = options == null ? mConfiguration.defaultDisplayImageOptions : options;
		displayImage(uri, imageAware, new DisplayImageOptions.Builder().cloneFrom(base).extraForDownloader(authHeaders).build(), listener);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener,
							 ImageLoadingProgressListener progressListener) {
		display(uri, new ImageViewAware(imageView), options, listener, progressListener);
	}

	public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options, final ImageLoadingListener listener) {
		display(uri, imageAware, options, listener, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current, int total) {
				if (listener != null) {
					listener.onLoadingProgress(current, total);
				}
			}
		});
	}

	private void display(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener,
						 ImageLoadingProgressListener progress) {
		if (mConfiguration == null) {
			throw new IllegalStateException("ImageLoader must be init with configuration before using");
		}
		if (imageAware == null) {
			throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
		}
		ImageLoadingListener l = listener == null ? new SimpleImageLoadingListener() : listener;
		DisplayImageOptions o = options == null ? mConfiguration.defaultDisplayImageOptions : options;
		if (TextUtils.isEmpty(uri)) {
			mEngine.cancelDisplayTaskFor(imageAware);
			l.onLoadingStarted(uri, imageAware.getWrappedView());
			imageAware.setImageDrawable(o.shouldShowImageForEmptyUri() ? o.getImageForEmptyUri(mConfiguration.resources) : null);
			l.onLoadingComplete(uri, imageAware.getWrappedView(), null);
			return;
		}
		ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, mConfiguration.getMaxImageSize());
		String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
		mEngine.prepareDisplayTaskFor(imageAware, memoryCacheKey);
		l.onLoadingStarted(uri, imageAware.getWrappedView());
		ImageLoadingInfo info = new ImageLoadingInfo(uri, imageAware, targetSize, memoryCacheKey, o, l, progress,
				mEngine.getLockForUri(uri));
		Bitmap bmp = mConfiguration.memoryCache.get(memoryCacheKey);
		if (bmp != null && !bmp.isRecycled()) {
			if (o.shouldPostProcess()) {
				ProcessAndDisplayImageTask task = new ProcessAndDisplayImageTask(mEngine, bmp, info, handler(o));
				if (o.isSyncLoading()) {
					task.run();
				} else {
					mEngine.submit(task);
				}
			} else {
				o.getDisplayer().display(bmp, imageAware, LoadedFrom.MEMORY_CACHE);
				l.onLoadingComplete(uri, imageAware.getWrappedView(), bmp);
			}
			return;
		}
		if (o.shouldShowImageOnLoading()) {
			imageAware.setImageDrawable(o.getImageOnLoading(mConfiguration.resources));
		} else if (o.isResetViewBeforeLoading()) {
			imageAware.setImageDrawable(null);
		}
		LoadAndDisplayImageTask task = new LoadAndDisplayImageTask(mEngine, info, handler(o));
		if (o.isSyncLoading()) {
			task.run();
		} else {
			mEngine.submit(task);
		}
	}

	public void cancelDisplayTask(ImageAware imageAware) {
		mEngine.cancelDisplayTaskFor(imageAware);
	}

	private static Handler handler(DisplayImageOptions options) {
		if (options.isSyncLoading()) {
			return null;
		}
		Handler handler = options.getHandler();
		return handler == null && Looper.myLooper() == Looper.getMainLooper() ? new Handler() : handler;
	}
}
