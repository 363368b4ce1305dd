package nd.erp.sdk;

import com.erp.service.userapi.UcUserInfoManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

/**
 * ERP 当前用户：UC 账号和用户编码（工号）。
 */
public class ErpUserConfig {
    private static final ErpUserConfig INSTANCE = new ErpUserConfig();

    public static ErpUserConfig getInstance() {
        return INSTANCE;
    }

    /** 当前登录的 UC 账号，未登录时为 0 */
    public long getUcId() {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? 0 : user.getUser().getUid();
    }

    public String getUserCode() {
        return UcUserInfoManager.getUserCode();
    }
}
