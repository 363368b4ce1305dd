/*
 * Formats a Date with any SimpleDateFormat pattern, always using the Chinese locale for text such
 * as month and weekday names.
 */
package com.erp.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按格式输出日期。
 */
public class DateHelper {

    public static String format(String pattern, Date date) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(date);
    }
}
