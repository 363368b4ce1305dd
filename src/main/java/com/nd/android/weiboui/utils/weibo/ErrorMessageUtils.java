package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The text shown when a weibo list could not be loaded: the server's own message when it gave
 * one, else a general one.
 */
public final class ErrorMessageUtils {
    private ErrorMessageUtils() {
    }

    public static String getErrorMessage(int taskType, Exception e) {
        if (e instanceof DaoException && ((DaoException) e).getExtraErrorInfo() != null
                && ((DaoException) e).getExtraErrorInfo().getMessage() != null) {
            return ((DaoException) e).getExtraErrorInfo().getMessage();
        }
        Context context = AppFactory.instance().getApplicationContext();
        return context.getString(R.string.weibo_load_failed);
    }
}
