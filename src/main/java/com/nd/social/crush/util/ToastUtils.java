/*
 * Shows short toasts and skips a null context or a null or empty message, so callers can pass
 * error text that may be missing.
 */
package com.nd.social.crush.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** 空消息不提示 */
    public static void showToast(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
