/*
 * Retrofit interface for the schedule API: a single POST whose parameters all travel as URL query
 * values.
 */
package com.erp.android.service;

import com.erp.android.schedule.HttpListResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 功能描述：日程远程Api类
 */
public interface IScheduleService {

    /**
     * The leading slash makes Retrofit drop any path on the base URL and keep only its scheme and
     * host.
     */
    @POST("/api/TmManage/TranTmApi")
    Observable<HttpListResponse> list(@Query("action") String action, @Query("IsGetErp") int isGetErp
            , @Query("BeginDate") String beginDate, @Query("EndDate") String endDate
            , @Query("_selfID") String selfId, @Query("UserID") String userId);

}
