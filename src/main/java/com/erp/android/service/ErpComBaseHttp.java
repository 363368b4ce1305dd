/*
 * Base for ERP request helpers. getHead supplies the per-user header map from CloudPersonInfoBz,
 * and HttpCacheResultFunc is an identity mapping for Observable chains.
 */
package com.erp.android.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import rx.functions.Func1;

/**
 * ERP 移动服务请求的基类：请求头带当前用户（企业、UC uid、用户编码）和 MAC 认证。
 */
public class ErpComBaseHttp {

    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }

    /**
     * 取出请求的结果；不带缓存（CacheTransformer.emptyTransformer）时就是服务端的返回。
     */
    static class HttpCacheResultFunc<T> implements Func1<T, T> {
        /**
         * Returns its input unchanged, so mapping a stream with it leaves every value as it is.
         */
        @Override
        public T call(T result) {
            return result;
        }
    }
}
