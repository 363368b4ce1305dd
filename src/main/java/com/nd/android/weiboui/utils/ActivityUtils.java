package com.nd.android.weiboui.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The signed-in user as the weibo screens see it.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static long getCurrentUid(Context context) {
        return AppFactory.instance().getUid();
    }
}
