package com.nd.erp.attendance.util;

import android.os.RemoteException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.erp.attendance.entity.EnAppAttendanceDay;
import com.nd.erp.attendance.entity.EnAppMsgNotice;
import com.nd.erp.attendance.entity.EnAppQjBillInfo;
import com.nd.erp.attendance.entity.EnAppXJItem;
import com.nd.erp.attendance.entity.EnCheckResult;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.android.app.SysContext;
import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.ErpUserConfig;

/**
 * Calls of the attendance module of the ERP mobile service (ServiceHost/Attendance). They block,
 * so they run off the main thread. Each sends the user's code; dates go as "yyyy-MM-dd HH:mm".
 */
public class BzAttendance {

    private static final String MODULE = "Attendance";

    /** The name of a bill kind (sKCode), as the detail screen shows it; an unknown code as is. */
    public static String getOrderName(String sKCode) {
        int name;
        if ("2000".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_abnormal;
        } else if ("10".equals(sKCode) || "11".equals(sKCode) || "12".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_overtime;
        } else if ("18".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_lieu;
        } else if ("21".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_annual;
        } else if ("13".equals(sKCode) || "14".equals(sKCode) || "15".equals(sKCode) || "16".equals(sKCode)
                || "17".equals(sKCode) || "23".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_leave;
        } else if ("19".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_officeout;
        } else if ("4000".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_cancel_leave;
        } else if ("5000".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_feedleave_apply;
        } else if ("6000".equals(sKCode)) {
            name = R.string.erp_attendance_receipt_feedleave_modify;
        } else {
            return sKCode;
        }
        return AppFactory.instance().getApplicationContext().getString(name);
    }

    /**
     * The user's leave bills that a cancel-leave bill can refer to. A refusal of the server throws
     * RemoteException with its message; a failed request throws its own exception.
     */
    public static List<EnAppXJItem> MGetLeaveBillList() throws Exception {
        return list("MGetLeaveBillList", params(), EnAppXJItem.class);
    }

    /** The user's bills, newest first. */
    public static List<EnAppQjBillInfo> MGetMyBillList() throws Exception {
        return list("MGetMyBillList", params(), EnAppQjBillInfo.class);
    }

    /** The days of the user's attendance in the month of the given date. */
    public static List<EnAppAttendanceDay> MGetMonthAttendance(Date month) throws Exception {
        HttpParams params = params();
        params.add("sMonth", new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(month));
        return list("MGetMonthAttendance", params, EnAppAttendanceDay.class);
    }

    /**
     * Adds a cancel-leave bill for part of the leave bill cancelCode. time holds the hours and
     * minutes of the range, then the same length as decimal hours and as minutes.
     */
    public static EnAppMsgNotice MAddXJBill(String billCode, Date date, String memo, Date start, Date end, String skCode,
                                           String dayHours, String hour, String minute, String hour2, String minute2,
                                           String cancelCode) throws Exception {
        HttpParams params = billParams(billCode, date, memo, start, end, skCode, dayHours, hour, minute, hour2, minute2);
        params.add("sCancelCode", cancelCode);
        return send("MAddXJBill", params);
    }

    /** Adds an overtime bill: nature 10/11/12 is its kind, overClass 01 (time off) or 02 (pay). */
    public static EnAppMsgNotice MAddOverBill(String billCode, Date date, String memo, Date start, Date end,
                                             String overNature, String overClass, String dayHours, String hour,
                                             String minute, String hour2, String minute2, String projectName,
                                             String projectCode) throws Exception {
        HttpParams params = billParams(billCode, date, memo, start, end, overNature, dayHours, hour, minute, hour2, minute2);
        params.add("sOverClass", overClass);
        params.add("sProjectName", projectName);
        params.add("sProjectCode", projectCode);
        return send("MAddOverBill", params);
    }

    /**
     * Adds a bill through the server's action (MAddTXBill, MAddEventBill, MAddNXLeaveBill,
     * MAddGoOffBill, MAddFeedBill, MAddTdFeedBill). A bill code refills that aborted bill.
     */
    public static EnAppMsgNotice MAddBill(String action, String billCode, Date date, String memo, Date start, Date end,
                                         String skCode, String dayHours, String hour, String minute, String hour2,
                                         String minute2) throws Exception {
        return send(action, billParams(billCode, date, memo, start, end, skCode, dayHours, hour, minute, hour2, minute2));
    }

    /** Adds an abnormal-attendance bill that registers the "HH:mm" times (comma-separated) of a day. */
    public static EnAppMsgNotice MAddYCBill(String billCode, Date date, String reason, Date day, String times) throws Exception {
        HttpParams params = billParams(billCode, date, times, day, day, "2000", "8", "0", "0", "0", "0");
        params.add("sReason", reason);
        return send("MAddYCBill", params);
    }

    /** Aborts the bill through the server's abort action for its kind (e.g. MAbortXJBill). */
    public static EnAppMsgNotice MAbortBill(String billCode, String action) throws Exception {
        HttpParams params = params();
        params.add("AutoCode", billCode);
        return send(action, params);
    }

    /** Whether the date lies in a period the department has checked out. */
    public static EnCheckResult DepCheckOut(Date date) throws Exception {
        HttpParams params = params();
        params.add("dDate", format(date));
        return BizJSONRequest.sendForEntity(SysContext.getServerURL(MODULE) + "DepCheckOut", params, EnCheckResult.class);
    }

    private static HttpParams params() {
        HttpParams params = new HttpParams();
        params.add("sPersonCode", ErpUserConfig.getInstance().getUserCode());
        return params;
    }

    private static HttpParams billParams(String billCode, Date date, String memo, Date start, Date end, String skCode,
                                         String dayHours, String hour, String minute, String hour2, String minute2) {
        HttpParams params = params();
        params.add("sBillCode", billCode);
        params.add("dDate", format(date));
        params.add("sMemo", memo);
        params.add("dSDate", format(start));
        params.add("dEDate", format(end));
        params.add("sKCode", skCode);
        params.add("lDayHours", dayHours);
        params.add("lHour", hour);
        params.add("lMinute", minute);
        params.add("lHour2", hour2);
        params.add("lMinute2", minute2);
        return params;
    }

    private static EnAppMsgNotice send(String action, HttpParams params) throws Exception {
        return BizJSONRequest.sendForEntity(SysContext.getServerURL(MODULE) + action, params, EnAppMsgNotice.class);
    }

    private static <T> List<T> list(String action, HttpParams params, Class<T> cls) throws Exception {
        String answer = BizJSONRequest.send(SysContext.getServerURL(MODULE) + action, params);
        Object parsed = JSON.parse(answer);
        if (parsed instanceof JSONObject) {
            throw new RemoteException(((JSONObject) parsed).getString("Message"));
        }
        return JSON.parseArray(answer, cls);
    }

    private static String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
