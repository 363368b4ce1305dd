/*
 * Maps server error codes to string resource ids for display. A code is lowercased, its "uc/"
 * prefix is turned into "uc_component_", and the result is looked up by name among the app's
 * string resources. The exception overloads take the code from a resource or account exception,
 * and fall back to the network-unavailable message when the exception carries no error info.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

public class UcErrorCodeUtil {

    public UcErrorCodeUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getMessageId(String errorCode) {
        return getMessageId(errorCode, 0);
    }

    public static int getMessageId(String errorCode, int defaultValue) {
        int resId = 0;
        if (!TextUtils.isEmpty(errorCode)) {
            // Example: "UC/TOKEN_EXPIRED" becomes "uc_component_token_expired"; getIdentifier
            // returns 0 when no such string exists, which selects defaultValue.
            resId = AppContextUtils.getContext().getResources().getIdentifier(errorCode.toLowerCase().replace("uc/", "uc_component_"), "string", AppContextUtils.getContext().getPackageName());
        }
        return resId != 0 ? resId : defaultValue;
    }

    public static int getMessageId(ResourceException resourceException, int defaultValue) {
        int resId;
        if (resourceException == null) {
            resId = defaultValue;
        } else if (resourceException.getExtraErrorInfo() != null) {
            resId = getMessageId(resourceException.getExtraErrorInfo().getCode(), defaultValue);
        } else {
            // An exception without extra error info is shown as a network problem rather than the
            // default.
            resId = R.string.uc_component_network_unavailable;
        }
        return resId;
    }

    public static int getMessageId(AccountException accountException, int defaultValue) {
        int resId;
        if (accountException == null) {
            resId = defaultValue;
        } else if (accountException.getErrorInfo() != null) {
            resId = getMessageId(accountException.getErrorInfo().getCode(), defaultValue);
        } else {
            resId = R.string.uc_component_network_unavailable;
        }
        return resId;
    }
}
