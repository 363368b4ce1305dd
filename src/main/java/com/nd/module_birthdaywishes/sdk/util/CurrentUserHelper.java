package com.nd.module_birthdaywishes.sdk.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * 当前登录用户
 */
public final class CurrentUserHelper {
    private CurrentUserHelper() {
    }

    /**
     * The signed-in user's id, or an empty string when no one is signed in.
     */
    public static String getCurrentUserId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? "" : String.valueOf(user.getUser().getUid());
    }

    /**
     * The same as getCurrentUserId.
     */
    public static String getUid() {
        return getCurrentUserId();
    }
}
