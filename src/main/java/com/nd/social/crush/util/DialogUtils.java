/*
 * Dialog helper that accepts null; DoCrushActivity uses it to close its dialog on destroy.
 */
package com.nd.social.crush.util;

import android.app.Dialog;

public final class DialogUtils {
    private DialogUtils() {
    }

    /** 关闭对话框，包括已 hide 的 */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
