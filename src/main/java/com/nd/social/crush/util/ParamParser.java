/*
 * Lenient parsers for string page parameters. They trim the input and return the default for null
 * or unreadable text.
 */
package com.nd.social.crush.util;

/**
 * 页面参数解析，无法解析时返回默认值。
 */
public final class ParamParser {
    private ParamParser() {
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Trimming accepts padded input such as " 42 ". Text like "4.2", or a value beyond int
            // range, throws NumberFormatException and gives the default.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        // Matching ignores case: "TRUE" gives true, "False" gives false, and anything else, such
        // as "1", gives the default.
        return "false".equalsIgnoreCase(text) ? false : defaultValue;
    }
}
