package com.nd.module_birthdaywishes.sdk.util;

import android.text.TextUtils;

import java.util.Locale;

public final class MimeUtils {
    private MimeUtils() {
    }

    /**
     * The file type as the IM message names it: the extension of the path in lower case, e.g.
     * "mp4" or "jpg"; empty when the path has none.
     */
    public static String getMimeType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
