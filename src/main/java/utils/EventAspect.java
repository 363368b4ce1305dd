package utils;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * Usage statistics: each event of a screen is written to the log with its parameters.
 */
public final class EventAspect {
    private EventAspect() {
    }

    public static void statisticsEvent(Context context, String event, Map params) {
        Logger.i("EventAspect", event + (params == null ? "" : " " + params));
    }
}
