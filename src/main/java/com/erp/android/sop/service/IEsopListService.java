/*
 * Retrofit interface with four overloads of the same GET, differing only in which paging cursors
 * are sent. Callers choose the overload that matches the cursors they hold, and Retrofit drops any
 * query parameter whose value is null.
 */
package com.erp.android.sop.service;

import com.erp.android.sop.entity.EnToDoListItem;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * ERP 移动服务 ToDoList 模块：我的 SOP 待办（分页）。date 为 null 时不传；maxTodoCode、maxTaskCode
 * 是上一页最后的待办与任务序号。
 */
public interface IEsopListService {

    /**
     * Sends no cursor.
     */
    @GET("getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(@Query("userID") String userID, @Query("pageSize") int pageSize,
                                                       @Query("pageIndex") int pageIndex, @Query("date") String date);

    /**
     * Sends only the to-do cursor, as an int.
     */
    @GET("getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(@Query("userID") String userID, @Query("pageSize") int pageSize,
                                                       @Query("pageIndex") int pageIndex, @Query("date") String date,
                                                       @Query("maxTodoCode") int maxTodoCode);

    /**
     * Here maxTaskCode is a String, unlike the int in the last overload, though Retrofit sends
     * either as text in the query.
     */
    @GET("getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(@Query("userID") String userID, @Query("pageSize") int pageSize,
                                                       @Query("pageIndex") int pageIndex, @Query("date") String date,
                                                       @Query("maxTaskCode") String maxTaskCode);

    /**
     * Sends both cursors as ints.
     */
    @GET("getToDoList_SOPV2")
    Observable<List<EnToDoListItem>> getToDoList_SOPV2(@Query("userID") String userID, @Query("pageSize") int pageSize,
                                                       @Query("pageIndex") int pageIndex, @Query("date") String date,
                                                       @Query("maxTodoCode") int maxTodoCode, @Query("maxTaskCode") int maxTaskCode);
}
