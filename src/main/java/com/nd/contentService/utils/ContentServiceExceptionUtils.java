/*
 * Turns exceptions from data and REST calls into text that can be shown to the user.
 * getDisplayMessage(Throwable) dispatches on the exception type. For DaoException and
 * ResourceException it first maps the server's extra error code to a string resource, then falls
 * back to the server's own message, then to a network-unavailable text for connector failure
 * codes, and otherwise yields null. UnknownHostException maps straight to the network-unavailable
 * text. getExceptionMessage wraps this and substitutes a caller-supplied default whenever the
 * result is null.
 */
package com.nd.contentService.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.UnknownHostException;

/**
 * 工具类
 */
public final class ContentServiceExceptionUtils {
    public ContentServiceExceptionUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static String getDisplayMessage(Context context, DaoException de) {
        String reason = decodeErrorInfo(context, de.getExtraErrorInfo());//ExtraErrorInfo
        int statusCode = de.getStatus().getCode();
        
        if (TextUtils.isEmpty(reason)) {
            reason = getMafError(context, statusCode);
        }
        return reason;
    }
    
    public static String getDisplayMessage(Context context, ResourceException re) {
        String reason = decodeErrorInfo(context, re.getExtraErrorInfo());//ExtraErrorInfo
        int statusCode = re.getStatus().getCode();//statusCode
        
        if (TextUtils.isEmpty(reason)) {
            reason = getMafError(context, statusCode);
        }
        return reason;
    }
    
    /**
     * Returns null for a null throwable or for any other exception type, which is what lets
     * getExceptionMessage apply its default.
     */
    public static String getDisplayMessage(Context context, Throwable t) {
        if (t != null) {
            if (t instanceof DaoException) {
                return getDisplayMessage(context, (DaoException) t);
            }
            if (t instanceof ResourceException) {
                return getDisplayMessage(context, (ResourceException) t);
            }
            if (t instanceof UnknownHostException) {
                return context.getString(com.nd.app.factory.yougaozhuan.R.string.contentservicesdk_network_unavailable);
            }
        }
        return null;
    }
    
    /**
     * Yields null when there is no error info or its code is empty. When the code has no matching
     * string resource, the server-supplied message is used as is, and it may itself be null or
     * empty.
     */
    private static String decodeErrorInfo(Context context, ExtraErrorInfo eei) {
        String reason = null;
        if (eei != null && !TextUtils.isEmpty(eei.getCode())) {
            reason = decodeMessageByCode(context, eei.getCode());
            if (TextUtils.isEmpty(reason)) {
                reason = eei.getMessage();
            }
        }
        return reason;
    }
    
    private static String decodeMessageByCode(Context context, String code) {
        String strMessage = null;
        // Android resource names cannot contain a slash, so a code such as "A/B" is looked up as
        // the string resource "A_B".
        code = code.replace("/", "_");
        int resourceId = getStrIdByName(context, code);
        // getIdentifier returns 0 when no string of that name exists in the app package, so only
        // an id that was found is resolved to text.
        if (resourceId > 0) {
            strMessage = context.getString(resourceId);
        }
        return strMessage;
    }
    
    private static int getStrIdByName(Context context, String name) {
        int resId = 0;
        // A null context or an empty name gives 0, the same result as a missing resource.
        if (context != null && !TextUtils.isEmpty(name)) {
            Resources rs = context.getResources();
            resId = rs.getIdentifier(name, "string", context.getPackageName());
        }
        return resId;
    }
    
    private static String getMafError(Context context, int statusCode) {
        String reason = null;
        // Only these four connector status codes, including cancellation by an interceptor, are
        // reported as the network being unavailable. Any other status leaves the result null so
        // the caller can fall back to its default.
        if (statusCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()
        || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()
        || statusCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()
        || statusCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
            reason = context.getString(com.nd.app.factory.yougaozhuan.R.string.contentservicesdk_network_unavailable);
        }
        return reason;
    }
    
    public static String getExceptionMessage(Context context, Throwable t, String defMessage) {
        String message = getDisplayMessage(context, t);
        return (message != null ? message : defMessage);
    }
    
    public static String getExceptionMessage(Context context, Throwable t, int defMessageId) {
        String message = getDisplayMessage(context, t);
        return (message != null ? message : context.getString(defMessageId));
    }
}
