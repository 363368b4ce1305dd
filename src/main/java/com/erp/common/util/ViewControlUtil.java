/*
 * Turns off a view's enabled state for one second to swallow repeated taps, then turns it back on
 * through a Runnable posted to the view.
 */
package com.erp.common.util;

import android.view.View;

/**
 * 防止重复点击：控件在一秒内不可用。
 */
public class ViewControlUtil {
    private static final long DISABLE_TIME = 1000;

    public static void disableViewForSeconds(final View view) {
        view.setEnabled(false);
        // The delayed re-enable runs through the view's own message queue, DISABLE_TIME ms later.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DISABLE_TIME);
    }
}
