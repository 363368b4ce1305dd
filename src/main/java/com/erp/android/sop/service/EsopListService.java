package com.erp.android.sop.service;

import com.erp.android.sop.common.EsopConfig;
import com.erp.android.sop.entity.EnToDoListItem;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.List;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.HttpClient;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * <p>
 * Description :工作表数据加载
 */
public class EsopListService extends BaseHttp{

    /**
     * Each call builds a new client and service proxy that carries the office headers from
     * CloudPersonInfoBz.
     */
    private IEsopListService getService(String url) {
        return HttpClient.retrofitWithInterceptor(url, CloudPersonInfoBz.getNdOfficeHeader(), null, null, true)
                .create(IEsopListService.class);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final EsopListService INSTANCE = new EsopListService();
    }

    public static EsopListService getInstance() {
        return EsopListService.SingletonHolder.INSTANCE;
    }

    public Observable getEsopListObserver(final String userID,final int pageSize,final int pageIndex,String date,int maxTodoCode,int maxTaskCode) {
        IEsopListService iService = getService(EsopConfig.getErpEsopBaseUrl());
        final Observable observable;
        if(maxTaskCode == 0 && maxTodoCode == 0) {
            observable = iService.getToDoList_SOPV2(userID, pageSize, pageIndex, date);
        }else if(maxTaskCode == 0){
            observable = iService.getToDoList_SOPV2(userID, pageSize, pageIndex,date,maxTodoCode);
        }else if(maxTodoCode == 0){
            observable = iService.getToDoList_SOPV2(userID, pageSize, pageIndex,date,maxTaskCode+"");
        }else {
            observable =  iService.getToDoList_SOPV2(userID, pageSize, pageIndex,date,maxTodoCode,maxTaskCode);
        }
        return observable;
    }

    public void getSopList_TaskV2(final Subscriber<List<EnToDoListItem>> subscriber,String userID,final int pageSize,final int pageIndex,String date, int maxTodoCode, int maxTaskCode) {

        // The map runs after the cache transformer and passes each list through unchanged.
        Observable observable = getEsopListObserver(userID,pageSize,pageIndex,date,maxTodoCode,maxTaskCode).compose(CacheTransformer.<List<EnToDoListItem>>emptyTransformer()).map(new HttpCacheResultFunc<List<EnToDoListItem>>());
        toSubscribe(observable,subscriber);
    }


    /**
     * Casts each emitted value to a list of to-do items and returns it as is.
     */
    static class HttpCacheResultFunc<T> implements Func1{

        @Override
        public Object call(Object o) {
            List<EnToDoListItem> httpResult = (List<EnToDoListItem>) o;
            return httpResult;
        }
    }
}
