/*
 * Keeps only the last id and time in static fields and updates both on every call, so a click on
 * another id in between resets the check.
 */
package com.erp.android.utils;

/**
 * 防止连续点击：同一控件 500 毫秒内的第二次点击算作连击。
 */
public class ButtonUtils {
    private static final long INTERVAL = 500;
    private static long sLastTime;
    private static int sLastId = -1;

    public static boolean isFastDoubleClick(int id) {
        long now = System.currentTimeMillis();
        boolean fast = id == sLastId && now - sLastTime < INTERVAL;
        sLastId = id;
        sLastTime = now;
        return fast;
    }
}
