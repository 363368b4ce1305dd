/*
 * Static helpers that show short toasts. The resource overload resolves the string and delegates
 * to the text overload, so the same checks apply to both.
 */
package com.nd.module_birthdaywishes.view.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtil {
    private ToastUtil() {
    }

    /**
     * `context` must be non-null here, because `getString` runs before the null check in the text
     * overload.
     */
    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    /**
     * An empty text shows nothing.
     */
    public static void show(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
