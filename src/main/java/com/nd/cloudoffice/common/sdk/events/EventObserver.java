package com.nd.cloudoffice.common.sdk.events;

/**
 * @description 观察者
 */
public interface EventObserver {
    /**
     * 通知回调
     * @param tag 状态原始key
     * @param object 附带的参数
     */
    void onEvent(String tag, Object object);
}
