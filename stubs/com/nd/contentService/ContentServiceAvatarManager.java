package com.nd.contentService;

import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Stand-in for the maker's content-service avatar helper (not served): a user's avatar address on
 * the content server, and the image loader options that show a default picture while loading and
 * on failure.
 */
public final class ContentServiceAvatarManager {
	private ContentServiceAvatarManager() {
	}

	public static String getDisplayUri(long uid, CsManager.CS_FILE_SIZE size) {
		return CsManager.getCsDownPreHost() + "static/cscommon/avatar/" + uid + "/" + uid + ".jpg?size=" + size.getSize();
	}

	public static DisplayImageOptions getDisplayOptions(boolean circle, int defaultImageRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageRes)
				.showImageForEmptyUri(defaultImageRes)
				.showImageOnFail(defaultImageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(circle ? new CircleBitmapDisplayer() : new SimpleBitmapDisplayer())
				.build();
	}
}
