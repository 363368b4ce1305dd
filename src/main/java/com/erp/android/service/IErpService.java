/*
 * Retrofit interface for ERP ServiceHost endpoints: today's task count, overdue affair count and a
 * white-list check. Each one is keyed by a user identifier sent as a query parameter.
 */
package com.erp.android.service;

import com.erp.android.entity.AffairCount;
import com.erp.android.entity.EnTaskNum;
import com.erp.android.entity.WhiteResult;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The relative paths resolve under the ServiceHost/ base URL that ErpMethod sets.
 */
public interface IErpService {

    @GET("ToDoList/json/getTaskNumWithToday")
    Observable<EnTaskNum> getTaskNum(@Query("userid") String userId);


    @GET("ToDoList/json/OverdueAndCount")
    Observable<AffairCount> getAffairNum(@Query("userid") String userId, @Query("filterType") int filterType,
                                         @Query("scope") int scope);

    /**
     * 判断当前用户在不在审批名单内
     * @param personCode 人员Code
     * @return 审批结果
     */
    @GET("Transaction/json/IsWhiteList")
    Observable<WhiteResult> isWhiteList(@Query("PersonCode") String personCode);
}
