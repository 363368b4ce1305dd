/*
 * Gives ERP code the signed-in user's UC id and user code through one shared instance.
 * notifyLoginSafe sets up the ERP server address if needed and caches the user code, and
 * notifyLogout clears it. While nothing is cached, getUserCode falls back to the user-info cache.
 */
package nd.erp.sdk;

import android.text.TextUtils;

import com.erp.service.app.SysContext;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * ERP 当前用户：UC 账号和用户编码（工号）。
 * 登录后 notifyLoginSafe 记下本次登录的用户编码，注销时 notifyLogout 清除。
 */
public class ErpUserConfig {
    private static final ErpUserConfig INSTANCE = new ErpUserConfig();

    /** 本次登录记下的用户编码；未记下时为 null */
    private volatile String mUserCode;

    public static ErpUserConfig getInstance() {
        return INSTANCE;
    }

    /** 当前登录的 UC 账号，未登录时为 0 */
    public long getUcId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }

    /** 登录时记下的用户编码；尚未记下时读用户信息缓存 */
    public String getUserCode() {
        // The volatile field is read once, so a logout between the check and the return cannot
        // turn the answer into null.
        String userCode = mUserCode;
        return userCode != null ? userCode : UcUserInfoManager.getUserCode();
    }

    /**
     * 登录通知：配置 ERP 服务地址（未配置时），并记下当前用户编码。出错时只记录日志。
     */
    public void notifyLoginSafe() {
        try {
            if (SysContext.serverUrl == null) {
                SysContext.initSysContext();
            }
            String userCode = UcUserInfoManager.getUserCode();
            // An empty code is stored as null, so getUserCode keeps asking the cache instead of
            // answering "".
            mUserCode = TextUtils.isEmpty(userCode) ? null : userCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 注销通知：清除本次登录记下的用户编码 */
    public void notifyLogout() {
        mUserCode = null;
    }
}
