/*
 * Retrofit declaration of the workbench configuration endpoints. Each method returns an rx
 * Observable that sends its request only when subscribed.
 */
package com.erp.android.service;

import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ConfigModuleData;
import com.erp.android.entity.ToolBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 工作台配置接口（相对 ServiceHost/）：标签配置、常用工具、应用大全、保存配置。配置按请求头中的用户保存。
 */
public interface IToolService {

    @GET("WorkBench/json/GetConfig")
    Observable<ConfigModuleData> getConfig(@Query("configModule") String configModule);

    @GET("WorkBench/json/GetCommonTool")
    Observable<List<AppInfoData>> getCommonTool(@Query("configModule") String configModule, @Query("platform") String platform);

    /**
     * Unlike the other GET endpoints, this one takes appId instead of configModule, and it returns
     * groups of apps rather than a flat list.
     */
    @GET("WorkBench/json/GetAppList")
    Observable<List<ToolBean>> getAppList(@Query("appId") String appId, @Query("platform") String platform);

    /**
     * The caller builds the body, so this endpoint does not fix the payload type;
     * ErpMainSettingPresenter sends a ConfigModuleData.
     */
    @POST("WorkBench/json/SaveConfig")
    Observable<Object> saveConfig(@Body RequestBody body);
}
