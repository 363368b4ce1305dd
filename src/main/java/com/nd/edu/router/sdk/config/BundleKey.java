package com.nd.edu.router.sdk.config;

/**
 * 跳转相关参数
 */
public interface BundleKey {

    /**
     * 目标组件对应的targetCmp
     */
    String BUNDLE_KEY_TARGET_CMP = "targetCmp";
    /**
     * 业务分类
     */
    String BUNDLE_KEY_BIZ_TYPE = "bizType";
    /**
     * 项目id
     */
    String BUNDLE_KEY_PROJECT_ID = "projectId";
    /**
     * 是否支持分享到微博
     */
    String BUNDLE_KEY_IS_SUPPORT_WEIBO = "isSupportWeibo";
    /**
     * exe是否有升级
     */
    String BUNDLE_KEY_HAS_UPDATE = "hasUpdate";
    /**
     * 排队入口
     */
    String BUNDLE_KEY_ENTRANCE = "entrance";
    /**
     * 限流标识位-1-开启限流，其他-不限流
     */
    String BUNDLE_KEY_ACCESS_FLAG = "accessFlag";
    /**
     * 是否已执行恢复
     */
    String BUNDLE_KEY_HAS_EXE_RESTORE = "hasExeRestore";
    /**
     * H5跳转url
     */
    String BUNDLE_KEY_TARGET_URL = "targetUrl";
}
