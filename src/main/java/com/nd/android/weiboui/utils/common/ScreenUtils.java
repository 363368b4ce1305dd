/*
 * The width in pixels from the context's display metrics.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;

/**
 * The screen's size.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
