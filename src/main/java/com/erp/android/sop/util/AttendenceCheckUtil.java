/*
 * Sends attendance forms to the local attendance component instead of the generic form page.
 */
package com.erp.android.sop.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 考勤类表单由本地考勤组件（com.nd.erp.atnd）填写：这类表单的链接是该组件的页面地址。
 */
public class AttendenceCheckUtil {
    private static final String ATTENDANCE_COMPONENT = "com.nd.erp.atnd";

    /**
     * 链接是考勤组件的页面且组件已加载时，打开该页面并返回 true；否则返回 false，由调用方照常打开表单。
     */
    public static boolean checkIsNeedToLocalAttendance(String sLink, Context context) {
        if (TextUtils.isEmpty(sLink) || !sLink.startsWith("cmp://" + ATTENDANCE_COMPONENT + "/")
                || AppFactory.instance().getComponent(ATTENDANCE_COMPONENT) == null) {
            return false;
        }
        AppFactory.instance().goPage(context, sLink);
        return true;
    }
}
