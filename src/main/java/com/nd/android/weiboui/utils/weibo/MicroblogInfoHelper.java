package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.List;

/**
 * Readies loaded posts for the lists.
 */
public final class MicroblogInfoHelper {
    private MicroblogInfoHelper() {
    }

    /**
     * Gives each post (and, with withRoot, its forwarded post) its text as readers see it.
     */
    public static void prepareMicroblogs(List<MicroblogInfoExt> items, boolean withRoot, long currentUid) {
        if (items == null) {
            return;
        }
        for (MicroblogInfoExt item : items) {
            item.setContent(WeiboTextUtils.convertContent(item.getArticle()));
            MicroblogInfoExt root = item.getMicroblogRootExt();
            if (withRoot && root != null) {
                root.setContent(WeiboTextUtils.convertContent(root.getArticle()));
            }
        }
    }
}
