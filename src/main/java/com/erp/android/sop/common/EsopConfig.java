package com.erp.android.sop.common;

import com.erp.service.app.NDApp;
import com.erp.service.app.SysContext;

/**
 * ESOP 的服务地址，取自 ERP 的地址配置（SysContext，未设置时先设置）。
 */
public class EsopConfig {

    /** ERP 网站地址，表单页面在其下，不以 "/" 结尾 */
    public static String getEsopBaseUrl() {
        if (SysContext.erpUrl == null) {
            SysContext.initSysContext();
        }
        return SysContext.erpUrl;
    }

    /** ESOP 接口服务地址，不以 "/" 结尾 */
    public static String getEsopServerUrl() {
        return getEsopBaseUrl() + "/api/esop";
    }

    /** 接口地址，例如 (base, "FormCenter", "Urge") 得 base + "/FormCenter/Urge" */
    public static String getAPIUrl(String base, String controller, String action) {
        return base + "/" + controller + "/" + action;
    }

    /** ERP 移动服务中待办（ToDoList）模块的地址，以 "/" 结尾 */
    public static String getErpEsopBaseUrl() {
        if (SysContext.serverUrl == null) {
            SysContext.initSysContext();
        }
        return SysContext.getServerURL("ToDoList");
    }

    /** 当前会话 id */
    public static String getSid() {
        return NDApp.sid;
    }
}
