/*
 * Fixed-pattern shortcuts that pass a date to DateHelper.format, so they share its Chinese locale
 * and per-call formatter.
 */
package com.erp.common.util;

import java.util.Date;

/**
 * 日期格式化：时分、日期、日期时间。
 */
public class DateUtil {

    /** HH:mm */
    public static String getHhMm(Date date) {
        return DateHelper.format("HH:mm", date);
    }

    /** yyyy-MM-dd */
    public static String dateToStr(Date date) {
        return DateHelper.format("yyyy-MM-dd", date);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String dateToStrLong(Date date) {
        return DateHelper.format("yyyy-MM-dd HH:mm:ss", date);
    }
}
