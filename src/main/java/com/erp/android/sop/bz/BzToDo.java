package com.erp.android.sop.bz;

import android.util.Log;

import com.erp.android.sop.entity.EnTaskReason;
import com.erp.service.app.SysContext;
import com.erp.service.common.BizJSONRequest;
import com.erp.service.util.net.HttpParams;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Title: BzToDo
 * Description: ToDoWS的业务处理
 */

public class BzToDo {

    /**
     * 检查某日是否为假日
     *
     * @param date 日期
     * @return 服务端返回结果，出错时返回空字符串。
     */
    public static String isHoliday(String date){
        // This empty default is returned when the request throws.
        String day = "";
        String serverURL = SysContext.getServerURL("ToDo") + "isHoliday";
        HttpParams params = new HttpParams();
        params.add("date", date);
        try {
            day = BizJSONRequest.sendForEntity(serverURL, params, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 拿到任务延期原因列表
     */
    public static List<EnTaskReason> getTaskReason(String userId,String category,int top){
        String url = SysContext.getServerURL("ToDoList") + "getToDoList_GetTaskDelayReason";
        HttpParams params = new HttpParams();
        params.add("category", category);
        params.add("userID", userId);
        // The top argument is sent as its decimal string, for example 5 becomes "5".
        params.add("top", top + "");
        // Stays null if the request throws, so callers must check for null, not for an empty list.
        List<EnTaskReason> reasonList = null;
        try {
            reasonList = BizJSONRequest.sendForEntityList(url, params, EnTaskReason.class);
        } catch (Exception e) {
            Log.e("BzToDo", "[getTaskDelayReason]" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        return reasonList;
    }

    /**
     * 获取用户个人自定义催办语列表
     */
    public static List<String> getUrgeQuickMemo(String userId){
        String url = SysContext.getServerURL("ToDoList") + "GetUrgeQuickMemo";
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        List<String> reasonList = null;
        try {
            reasonList = BizJSONRequest.sendForEntityList(url, params, String.class);
        } catch (Exception e) {
            Log.e("BzToDo", "[getUrgeQuickMemo]" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        return reasonList;
    }

    /**
     * 获取用户是否有下属
     */
    public static boolean getToDoList_HasSubordinates(String userId){
        String url = SysContext.getServerURL("ToDoList") + "getToDoList_HasSubordinates";
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        // Stays false on failure. A null Boolean reply fails when it is unboxed, and the catch
        // turns that into false, so "no subordinates" and "error" look the same to callers.
        boolean ret = false;
        try {
            ret = BizJSONRequest.sendForEntity(url, params, Boolean.class);
        } catch (Exception e) {
            Log.e("BzToDo", "[getToDoList_HasSubordinates]" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据传入的日期，获取该段时间的所有假日(网络获取)
     *
     * @return 假日列表，出错时返回 null
     */
    public static List<String> getHolidayList(Date begin, Date end) {
        String url = SysContext.getServerURL("ToDo") + "getholidayList";
        // Both dates are sent as four-digit year, month and day joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        HttpParams params = new HttpParams();
        params.add("begin", format.format(begin));
        params.add("end", format.format(end));
        List<String> ret = null;
        try {
            String result = BizJSONRequest.send(url, params);
            // 去掉首尾字符及末尾的分号，再按分号拆分
            result = result.substring(1, result.length() - 1);
            if (result.endsWith(";")) {
                result = result.substring(0, result.length() - 1);
            }
            // Arrays.asList gives a fixed-size list, so callers cannot add to it or remove from
            // it.
            ret = Arrays.asList(result.split(";"));
        } catch (Exception e) {
            Log.e("BzToDo", "[getHolidayList]" + e.getStackTrace().toString());
            e.printStackTrace();
        }
        return ret;
    }
}
