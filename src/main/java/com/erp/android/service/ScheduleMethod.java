/*
 * Builds schedule API clients and requests schedule counts. getService reads the schedule base URL
 * from service configuration, attaches the office header, and creates a new IScheduleService proxy
 * on every call. list sends action GetCount with IsGetErp 0 and forwards the dates and
 * identifiers.
 */
package com.erp.android.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;

import retrofit.http.RetrofitHttpClient;

import rx.Observable;

public class ScheduleMethod  {

    //日程应用的真实配置组件以及Key
    private static final String COM_ID = "com.nd.erp.timetable";
    /**
     * This component id and key together name the configuration entry that holds the schedule base
     * URL.
     */
    private static final String COM_KEY = "scheduleUrl";

    //默认日程URL地址
    private static final String DEFAULT_URL = "https://testioa.example/";

    private IScheduleService getService(){
        //动态获取URL
        CloudConfigManager manager = CloudConfigManager.getInstance();
        // DEFAULT_URL is passed as the fallback value to use when no schedule URL is configured.
        String url = manager.getServiceProperty(COM_ID, COM_KEY, DEFAULT_URL);
        RetrofitHttpClient.Builder builder = new RetrofitHttpClient.Builder();
        builder.baseUrl(url);
        builder.addHeader(CloudPersonInfoBz.getNdOfficeHeader());
        builder.addDotNetDeserializer(false);
        // Unlike ErpMethod, this client logs traffic and turns the .NET deserializer off.
        builder.addLog(true);
        builder.addCache(false);
        return builder.build().retrofit().create(IScheduleService.class);
    }

    private static final class SingletonHolder{
        private static final ScheduleMethod INSTANCE = new ScheduleMethod();
    }
    public ScheduleMethod(){

    }
    public static ScheduleMethod getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * 获取网络数据
     * @param beginDate  开始日期
     * @param endDate    结束日期
     * @param userId     用户id
     * @param needFilterValue   过滤条件值
     * @return Observable<HttpListResponse>
     */
    public Observable list(String beginDate,String endDate, String userId, String needFilterValue){
        // The argument order differs from the parameter order: needFilterValue is sent as _selfID
        // and userId as UserID.
        return this.getService().list("GetCount", 0, beginDate, endDate, needFilterValue, userId);
    }
}
