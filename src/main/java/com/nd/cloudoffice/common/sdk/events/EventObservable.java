package com.nd.cloudoffice.common.sdk.events;

import android.support.annotation.NonNull;

/**
 * @description 可观察接口
 */
public interface EventObservable {
    /**
     * 添加观察者
     * @param tag 观察者唯一标识
     * @param observer 观察者
     */
    void registerObserver(@NonNull String tag,@NonNull EventObserver observer);

    /**
     * 通过标识移除观察者
     * @param tag 观察者唯一标识
     */
    void unregisterObserver(@NonNull String tag);

    /**
     * 通知所有观察者
     * @param tag 观察者唯一标识
     * @param object 传递的参数，可为空
     */
    void notifyObservers(String tag, Object object);

    /**
     * 清除所有观察者
     */
    void clear();
}
