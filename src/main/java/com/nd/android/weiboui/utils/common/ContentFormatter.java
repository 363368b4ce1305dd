package com.nd.android.weiboui.utils.common;

/**
 * The form a post's text is sent in: Windows and old Mac line ends become "\n", and the white
 * space at the start is dropped. A prefix of a text keeps its length in the text's form, so
 * positions measured on a formatted prefix hold in the formatted text.
 */
public final class ContentFormatter {
    private ContentFormatter() {
    }

    public static String format(String content) {
        if (content == null) {
            return "";
        }
        return content.replace("\r\n", "\n").replace('\r', '\n').replaceFirst("^\\s+", "");
    }
}
