/*
 * Reads a component's or service's settings from the app factory's config manager, then from the
 * app environment, and then uses the caller's default. It also builds the ERP base addresses from
 * those settings. getServiceProperty and getComProperty both go through property, which checks the
 * config bean first. getComPropertyBool passes a null default so that an unset value can be told
 * apart and replaced by the boolean default. getwork falls back to the getIoa value and then adds
 * a slash, so the default, which has none, still ends in "/".
 */
package com.erp.service.common;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 云办公配置：组件和服务的属性，以及 ERP 的服务地址。A property missing from a component's config
 * is read from the app's environment, and then the given default applies.
 */
public class CloudConfigManager {
    private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";
    private static final CloudConfigManager INSTANCE = new CloudConfigManager();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public String getServiceProperty(String com, String key, String defaultValue) {
        return property(manager().getServiceBean(com), key, defaultValue);
    }

    public String getComProperty(String com, String key, String defaultValue) {
        return property(manager().getComponentConfigBean(com), key, defaultValue);
    }

    public boolean getComPropertyBool(String com, String key, boolean defaultValue) {
        String value = getComProperty(com, key, null);
        // Blank or whitespace-only text counts as unset. Any other text that is not "true" in any
        // letter case parses to false, so "yes" gives false.
        return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    /** ERP 网站地址，不以 "/" 结尾 */
    public String getIoa() {
        return getServiceProperty(CLOUD_SDK_COM_ID, "ioa", "http://erp.example");
    }

    /** 移动服务所在的地址，以 "/" 结尾 */
    public String getMobileIoa() {
        return slash(getServiceProperty(CLOUD_SDK_COM_ID, "mobile_ioa", "http://mobile.erp.example/"));
    }

    /** 云办公接口所在的地址，以 "/" 结尾；默认是 ERP 网站 */
    public String getwork() {
        return slash(getServiceProperty(CLOUD_SDK_COM_ID, "work", getIoa()));
    }

    private static IConfigManager manager() {
        return AppFactory.instance().getConfigManager();
    }

    private static String property(IConfigBean bean, String key, String defaultValue) {
        // A null bean, meaning nothing is configured for that name, is handled like a missing key
        // and goes on to the environment lookup.
        String value = bean == null ? null : bean.getProperty(key, null);
        return value != null ? value : AppFactory.instance().getEnvironment(key, defaultValue);
    }

    private static String slash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
