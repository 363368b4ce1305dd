package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Timings of the weibo lists, written to the log.
 */
public final class StatisticsUtils {
    private StatisticsUtils() {
    }

    public static void logLoadTime(String listName, long startTime) {
        Logger.i("StatisticsUtils", listName + " loaded in " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
