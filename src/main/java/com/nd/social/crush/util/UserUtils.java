/*
 * Resolves a uid to a display name through Organization. An unknown user falls back to the uid as
 * text, so 123 gives "123".
 */
package com.nd.social.crush.util;

import com.nd.smartcan.accountclient.Organization;
import com.nd.smartcan.accountclient.core.User;

public final class UserUtils {
    private UserUtils() {
    }

    /** 组织中的人显示名字，否则显示 uid */
    public static String getDisplayName(long uid) {
        User user = Organization.getInstance().getUser(uid);
        return user == null ? String.valueOf(uid) : user.getNickName();
    }
}
