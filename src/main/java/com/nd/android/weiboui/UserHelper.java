package com.nd.android.weiboui;

import com.nd.android.weibo.bean.user.MicroblogUser;
import com.nd.weibo.WeiboHelper;

/**
 * The signed-in user as a post's author.
 */
public final class UserHelper {
    private UserHelper() {
    }

    public static MicroblogUser getCurrentUser() {
        return new MicroblogUser(WeiboHelper.getUid(), WeiboHelper.getDisplayName());
    }
}
