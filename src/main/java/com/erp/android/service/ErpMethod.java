/*
 * Singleton gateway to the ERP ServiceHost JSON endpoints. Each request builds a new Retrofit
 * client from the current mobile host configuration and the inherited headers, creates an
 * IErpService proxy and returns its Observable. getTaskNum also runs the result through an empty
 * cache transformer and HttpCacheResultFunc. The other two calls return the service Observables
 * unchanged.
 */
package com.erp.android.service;

import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.RetrofitHttpClient;

import rx.Observable;

public class ErpMethod extends ErpComBaseHttp {

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees that exactly one ErpMethod is created.
     */
    private static final class SingletonHolder {
        private static final ErpMethod INSTANCE = new ErpMethod();

    }

    private ErpMethod() {
    }


    public static ErpMethod getInstance() {

        return SingletonHolder.INSTANCE;
    }

    private IErpService getService() {
        return getService(IErpService.class);
    }

    <T> T getService(Class<T> service) {
        RetrofitHttpClient.Builder builder = new RetrofitHttpClient.Builder();

        // The host is read on every call, so a configuration change applies to the next request.
        // The concatenation assumes getMobileIoa ends with a slash.
        builder.baseUrl(CloudConfigManager.getInstance().getMobileIoa() + "ServiceHost/");
        builder.addHeader(getHead());
        builder.addDotNetDeserializer(true);
        builder.addLog(false);
        builder.addCache(false);
        // The .NET deserializer is on, and logging and caching are off for every client built
        // here.
        return builder.build().retrofit().create(service);
    }

    public Observable getTaskNum(String userId) {
        return getService().getTaskNum(userId)
                .compose(CacheTransformer.emptyTransformer())
                .map(new HttpCacheResultFunc<>());
    }

    public Observable getAffaitNum(String userId) {
        return getService().getAffairNum(userId, 0, -1);
    }

    public Observable isWhiteList(String userCode){
        return getService().isWhiteList(userCode);
    }
}
