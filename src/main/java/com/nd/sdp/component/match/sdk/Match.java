/*
 * Holds the match service's two configured base addresses in a single enum constant and builds
 * avatar URLs for users. setupHost must run before any request, because every DAO prefixes its
 * path with getHost(), and until then both fields are null.
 */
package com.nd.sdp.component.match.sdk;

import com.nd.smartcan.accountclient.UCEnv;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.content.CsManager;

/**
 * MATCH 服务的单例化配置
 */
public enum Match {

    instance;

    public static final String VERSION                 = "/v0.1";
    public static final String PRE_FORMAL_SERVER_NAME  = "preproduction_content_cscommon";
    public static final String FORMAL_SERVER_NAME      = "cscommon";

    /**
     * Base address for REST calls, set only by setupHost; it becomes an empty string when the
     * config key is missing.
     */
    private String mServer;
    private String mServerH5;

    // 获取 match 的服务域名
    public String getHost() {
        return mServer;
    }

    /**
     * 获取 H5 主界面 url
     * @return url
     */
    public String getMainUrl() {
        return mServerH5;
    }

    /**
     * 获取用户头像地址
     * @param uid 用户 id
     * @return url
     */
    public String getUserShowDisplayUri(long uid) {

        // 根据环境动态设置服务名
        String name;
        UCEnv env = UCManager.getInstance().getEnv();
        if (env == null) {
            name = FORMAL_SERVER_NAME;
        } else if (env.equals(UCEnv.PreProduct)) {
            name = PRE_FORMAL_SERVER_NAME;
        } else {
            name = FORMAL_SERVER_NAME; // 默认生产环境
        }

        // Example: uid 42 in production gives the CS download host followed by
        // static/cscommon/avatar/42/42_photo_f0.jpg. A null environment also picks the production
        // name.
        return CsManager.getCsDownPreHost() + "static/" + name + "/avatar/" + uid + "/" + uid + "_photo_f0.jpg";
    }

    /**
     * 读取 MATCH 服务地址配置
     * @param iConfigBean 服务地址配置
     */
    public void setupHost(IConfigBean iConfigBean) {

        mServer = iConfigBean.getProperty("match_service_host", "");
        mServerH5 = iConfigBean.getProperty("match_h5_host", "");
    }
}
