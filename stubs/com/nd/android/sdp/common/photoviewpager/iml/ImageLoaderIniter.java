package com.nd.android.sdp.common.photoviewpager.iml;

import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the photo viewer library's image loader set-up (the maker's, not served): it
 * initialises Universal Image Loader with its default configuration, once.
 */
public enum ImageLoaderIniter {
	INSTANCE;

	public synchronized void init() {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppFactory.instance().getApplicationContext()));
		}
	}
}
