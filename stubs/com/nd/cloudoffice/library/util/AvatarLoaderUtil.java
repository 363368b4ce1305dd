package com.nd.cloudoffice.library.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.android.common.ui.avatar.loader.impl.NDAvatarDisplay;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the cloud-office library's avatar loader (the maker's, not served): shows a user's
 * avatar from the content server with the image loader, round.
 */
public final class AvatarLoaderUtil {
	private AvatarLoaderUtil() {
	}

	public static void displayAvatar(long uid, ImageView imageView, NDAvatarDisplay.OnAvatarClickListener listener) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(AppFactory.instance().getApplicationContext()));
		}
		ImageLoader.getInstance().displayImage(ContentServiceAvatarManager.getDisplayUri(uid, CsManager.CS_FILE_SIZE.SIZE_320),
				imageView, ContentServiceAvatarManager.getDisplayOptions(true, 0));
	}

	/** A user code is the user's account number here; another code leaves the view as it is. */
	public static void displayAvatarByUserCode(String userCode, ImageView imageView, NDAvatarDisplay.OnAvatarClickListener listener) {
		if (!TextUtils.isEmpty(userCode) && TextUtils.isDigitsOnly(userCode)) {
			displayAvatar(Long.parseLong(userCode), imageView, listener);
		}
	}
}
