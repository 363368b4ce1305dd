package com.nd.smartcan.appfactory.js;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.IJsCallBack;

import org.json.JSONObject;

/**
 * 方法调用代理类--多组件实例
 */
public interface IMulInstanceDelegate {
    /**
     * 异步调用Js
     * @param context 上下文
     * @param namespace 组件Component Id
     * @param paramStr 调用参数
     * @param callBack 回调
     */
    public void invokeJsSDKAsync(final SmcContext context, final String namespace,
            final JSONObject paramStr, final IJsCallBack callBack);

    /**
     * 同步调用Js
     * @param context 上下文
     * @param implClass 组件Component Id
     * @param method_id 调用参数
     * @return 方法调用的结果(返回值)
     */
    public Object invokeJsSDKSync(final SmcContext context, final String implClass,
            final JSONObject method_id);

}
