package com.erp.service.app;

import com.erp.service.common.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * ERP 服务地址：ERP 网站、移动服务（ServiceHost）和旧版 Ajax 地址，由 NDApp.fakeonCreate 设置。
 */
public class SysContext {

    public static String erpUrl;
    public static String serverUrl;
    public static String oldServerUrl;

    /**
     * Sets the addresses from the configs through NDApp.fakeonCreate. The ERP components call it
     * when they start, and NDApp.init when a screen finds the process without its user.
     */
    public static void initSysContext() {
        CloudConfigManager config = CloudConfigManager.getInstance();
        new NDApp().fakeonCreate(AppFactory.instance().getApplicationContext(), config.getIoa(),
                config.getMobileIoa() + "ServiceHost", config.getIoa() + "/Ajax");
    }

    /**
     * The base address of a module of the mobile service host, to which a method name is
     * appended. Example: "ToDo" gives serverUrl + "/ToDo/json/".
     */
    public static String getServerURL(String module) {
        return serverUrl + "/" + module + "/json/";
    }
}
