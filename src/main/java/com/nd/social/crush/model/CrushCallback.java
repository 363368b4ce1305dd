package com.nd.social.crush.model;

/**
 * 请求结果回调，在主线程调用。失败时 data 为 null，e 为失败原因。
 */
public interface CrushCallback<T> {
    void onResult(boolean isSuccess, T data, Exception e);
}
