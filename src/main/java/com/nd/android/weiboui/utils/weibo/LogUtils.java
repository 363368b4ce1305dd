/*
 * Passes debug messages and their tag straight to the shared logger.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The weibo screens' debug log.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        Logger.d(tag, message);
    }
}
