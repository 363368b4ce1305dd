/*
 * Turns a DaoException into a hint by mapping the error code in its extra error info to a string
 * resource that is looked up by name at run time. Codes starting with WINGMAN/ or WAF/, and codes
 * with no slash, each use their own resource key prefix. When the exception has no status, no
 * error info or no code, the hint comes from the MAF status code instead, with the retry string as
 * the fallback. Resource ids are resolved through getStrIdByName, where 0 means not found.
 */
package com.nd.sdp.component.match.util.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.component.match.component.R;
import com.nd.sdp.component.match.util.error.Processor;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class DaoExceptionProcessor implements Processor<DaoException> {
    /**
     * The value Resources.getIdentifier returns when nothing matches; getStrIdByName also returns
     * it for a null context or an empty name.
     */
    public static final int ILLEGAL_RESOURCE_ID = 0;
    private final Context mContext;

    public DaoExceptionProcessor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        mContext = context;
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Override
    @Nullable
    public String getErrorHint(@NonNull DaoException throwable) {
        // MAF state 为空或者error Info为空
        Status status = throwable.getStatus();
        ExtraErrorInfo errorInfo = throwable.getExtraErrorInfo();
        if (status == null || errorInfo == null || TextUtils.isEmpty(errorInfo.getCode())) {
            // Without a usable code, a recognized network status gives its own text; any other
            // status, or none at all, gives the retry string.
            String hint = getMAFErrorMsg(mContext, status, mContext.getString(R.string.ndmatchcomponent_error_retry));

            // An empty string is turned into null so that Error falls back to its default hint.
            return TextUtils.isEmpty(hint) ? null : hint;
        }

        // Trimmed so that surrounding whitespace does not end up in the resource key.
        String errorCode = errorInfo.getCode().trim();
        // 优先取服务端错误信息
        String hint = "";

        // Sample: WINGMAN/ErrorCode
        if (errorCode.startsWith("WINGMAN/")) {
            // For example, WINGMAN/ABC looks up ndmatchcomponent_e_wingman_ABC. If no such
            // resource exists, the empty hint is returned and Error then uses its default.
            hint = getErrorStringByKey(hint, errorCode.replace("WINGMAN/", "ndmatchcomponent_e_wingman_"));
            return hint;
        }

        // Sample: WAF/ErrorCode
        if (errorCode.startsWith("WAF/")) {

            // For example, WAF/ABC becomes the key ndmatchcomponent_e_maf_ABC. Note that replace
            // swaps every occurrence of the prefix, not only the leading one.
            hint = getErrorStringByKey(hint, errorCode.replace("WAF/", "ndmatchcomponent_e_maf_"));
            if (!TextUtils.isEmpty(hint)) {
                return hint;
            }

            // The hint is empty at this point, so only a recognized status yields text; otherwise
            // the empty string goes back to Error, which uses its default.
            return getMAFErrorMsg(mContext, status, hint);
        }

        // 不含 "/" 的错误码
        if (!errorCode.contains("/")) {
            // A bare code such as ABC becomes the key ndmatchcomponent_e_ABC, and it is used only
            // if a string with that name exists.
            String key = "ndmatchcomponent_e_" + errorCode;
            if (getStrIdByName(mContext, key) != ILLEGAL_RESOURCE_ID) {
                hint = getErrorStringByKey(hint, key);
            }

            if (!TextUtils.isEmpty(hint)) {
                return hint;
            }
        }

        // Codes with a slash but a different prefix, such as OTHER/1, reach this line with the
        // empty hint.
        return hint;
    }

    /**
     * Returns defaultValue unchanged when the key names no string resource or when reading the
     * string throws.
     */
    private String getErrorStringByKey(String defaultValue, String key) {
        key = key.trim();

        String hint = defaultValue;
        int strId = getStrIdByName(mContext, key);
        if (strId != ILLEGAL_RESOURCE_ID) {
            try {
                hint = mContext.getString(strId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return hint;
    }

    /**
     * 根据 MAF 状态码返回错误提示
     *
     * @param context
     * @param status
     * @param defaultHint 状态码无对应提示时返回的默认值
     * @return 错误提示
     */
    public static String getMAFErrorMsg(Context context, Status status, String defaultHint) {
        // Only four status codes are mapped; a null status or any other code returns defaultHint
        // as it was given.
        String errorMsg = defaultHint;
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errorMsg = context.getString(R.string.ndmatchcomponent_e_maf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errorMsg = context.getString(R.string.ndmatchcomponent_e_waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errorMsg = context.getString(R.string.ndmatchcomponent_e_waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errorMsg = context.getString(R.string.ndmatchcomponent_e_waf_status_unknown_error);
            }
        }

        return errorMsg;
    }

    public static int getStrIdByName(Context context, String strName) {
        if (context == null || TextUtils.isEmpty(strName)) {
            return ILLEGAL_RESOURCE_ID;
        }
        // Looks up a string resource by name in the context's own package and returns 0 when none
        // exists.
        return context.getResources().getIdentifier(strName, "string", context.getPackageName());
    }
}
