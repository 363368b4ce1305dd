/*
 * Sends each event string to the logger at info level under the tag EventLogger.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The weibo screens' action log.
 */
public final class EventLogger {
    private EventLogger() {
    }

    public static void log(Context context, String event) {
        Logger.i("EventLogger", event);
    }
}
