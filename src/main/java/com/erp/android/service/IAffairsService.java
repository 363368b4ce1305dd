package com.erp.android.service;

import com.erp.android.entity.OrderListDate;
import com.erp.android.entity.OrderListItem;
import com.erp.android.entity.ThingOrderData;
import com.erp.android.entity.ThingTaskCount;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * None of these paths start with a slash, so each is appended to the path of the base URL given to
 * the Retrofit builder. That base URL decides the host and prefix for both groups.
 */
public interface IAffairsService {

    /**
     * 获取事务列表
     * @param rule 排序方式
     */
    @GET("v0.1/todo")
    Observable<OrderListDate> getTodo(@Query("rule") String rule);

    /**
     * 获取事务列表
     */
    @GET("HomePage/MGetTaskInfoList.ashx")
    Observable<ThingOrderData> getTaskInfoList(@Query("state") int state, @Query("currPage") int currPage, @Query("pageSize") int pageSize);

    /**
     * 获取业务各类型统计
     */
    @GET("HomePage/MGetTaskInfoCount.ashx")
    Observable<ThingTaskCount> getTaskInfoCount(@Query("state") int state);

    /**
     * 排序
     * @param source 源ToDoId
     * @param target 目标ToDoId
     * @param rule 排序方式
     */
    @PUT("v0.1/todo/adjustment/{source}/ahead_of/{target}")
    Observable<OrderListDate> adjustment(@Path("source") String source, @Path("target") String target,
                                         @Query("rule") String rule);

    /**
     * 删除事务
     */
    @DELETE("v0.1/todo/{id}")
    Observable<OrderListItem> delete(@Path("id") String todo_id);

    /**
     * 服务端确认重复事务类型
     */
    @PUT("v0.1/todo/cancel/{id}")
    Observable<OrderListItem> cancel(@Path("id") String id);

    /**
     * 服务端确认处理事务类型
     */
    @PUT("v0.1/todo/finish/{id}")
    Observable<OrderListItem> finish(@Path("id") String id);
}
