package com.nd.android.weiboui.utils.common;

/**
 * The form a post's text is sent in: Windows and old Mac line ends become "\n", and the
 * whitespace at both ends is dropped.
 */
public final class ContentFormatter {
    private ContentFormatter() {
    }

    public static String format(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", "\n").replace('\r', '\n').trim();
    }
}
