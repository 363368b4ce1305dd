/*
 * Single shared instance that reads this component's settings from the app's config manager.
 */
package com.nd.edu.router.sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 读取组件配置
 */
public class AppFactoryConfWrapper {

    public static final String COMPONENT_ID = "com.nd.edu.component.el-router";
    /**
     * 是否开启限流，组件配置项，默认不开启
     */
    public static final String KEY_OPEN_LIMIT_FLOW = "open_limit_flow";

    private static final AppFactoryConfWrapper INSTANCE = new AppFactoryConfWrapper();

    public static AppFactoryConfWrapper get() {
        return INSTANCE;
    }

    public boolean isOpenLimitFlow() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // A missing config manager or component entry counts as switched off, so isOpenLimitFlow
        // answers false unless the entry sets open_limit_flow to true.
        IConfigBean bean = configManager == null ? null : configManager.getComponentConfigBean(COMPONENT_ID);
        return bean != null && bean.getPropertyBool(KEY_OPEN_LIMIT_FLOW, false);
    }
}
