package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * A record of each post handed to the post service, in the log.
 */
public final class PostParamUtils {
    private PostParamUtils() {
    }

    public static void recordPost(PostParam param, String displayName) {
        Logger.i("PostParamUtils", displayName + " posts (type " + param.getPostType() + ", draft "
                + param.getMicroblogCacheId() + ") at " + param.getLocalCreateAt());
    }
}
