package com.nd.android.weiboui;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Whether another component is in the app.
 */
public final class ComponentChecker {
    private ComponentChecker() {
    }

    public static boolean isComponentExist(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
