package com.nd.module_birthdaywishes.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The text to show for a failure.
 */
public final class ErrorMessageUtil {
    private ErrorMessageUtil() {
    }

    public static String getErrorMessage(Context context, Throwable e) {
        return getErrorMessage(context, e, 0);
    }

    /**
     * A server error code has its own string when the app has one named after it ("IMB/HAS_BLESSED"
     * is R.string.IMB_HAS_BLESSED); otherwise the server's message is shown. Other failures show
     * their own message, and a failure with none (a lost connection) the default string, or an
     * empty text when there is no default.
     */
    public static String getErrorMessage(Context context, Throwable e, int defRes) {
        ExtraErrorInfo info = null;
        if (e instanceof ResourceException) {
            info = ((ResourceException) e).getExtraErrorInfo();
        } else if (e instanceof DaoException) {
            info = ((DaoException) e).getExtraErrorInfo();
        }
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCode())) {
                int res = context.getResources().getIdentifier(info.getCode().replaceAll("\\W", "_"), "string", context.getPackageName());
                if (res != 0) {
                    return context.getString(res);
                }
            }
            if (!TextUtils.isEmpty(info.getMessage())) {
                return info.getMessage();
            }
        } else if (e != null && !(e instanceof ResourceException) && !(e instanceof DaoException) && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return defRes != 0 ? context.getString(defRes) : "";
    }
}
