/*
 * Shows a toast from a string or a string resource. show() stays on screen long; the showShort
 * variants stay short.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the weibo screens.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a string resource id instead of text.
     */
    public static void showShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
