/*
 * Singleton front for IToolService. Each method fetches the service from ErpMethod on every call
 * and returns the raw Observable, leaving subscription and threading to the caller.
 */
package com.erp.android.service;

import okhttp3.RequestBody;

import rx.Observable;

/**
 * 工作台配置请求：标签配置、常用工具、应用大全，以及保存标签或常用工具的配置。
 */
public class ToolMethod extends ErpComBaseHttp {

    /**
     * Holder-class idiom: INSTANCE is created on the first getInstance call, and because the JVM
     * initializes the holder class once, concurrent first calls still share one instance.
     */
    private static final class SingletonHolder {
        private static final ToolMethod INSTANCE = new ToolMethod();
    }

    private ToolMethod() {
    }

    public static ToolMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private IToolService getService() {
        return ErpMethod.getInstance().getService(IToolService.class);
    }

    public Observable getConfig(String configModule) {
        return getService().getConfig(configModule);
    }

    public Observable getCommonTool(String configModule, String platform) {
        return getService().getCommonTool(configModule, platform);
    }

    public Observable getAppList(String appId, String platform) {
        return getService().getAppList(appId, platform);
    }

    public Observable saveConfig(RequestBody body) {
        return getService().saveConfig(body);
    }
}
