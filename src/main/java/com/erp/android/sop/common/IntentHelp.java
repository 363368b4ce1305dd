/*
 * Builds explicit intents for ESOP screens and starts them. toFormDetail and toForm go through
 * start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, while toAllOrder
 * requires an Activity.
 */
package com.erp.android.sop.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.erp.android.sop.view.EsopAllFormActivity;
import com.erp.android.sop.view.EsopFormActivity;
import com.erp.android.sop.view.SopWebDetailActivity;

/**
 * ESOP 页面跳转。
 */
public class IntentHelp {

    /**
     * 打开表单详情（移动端表单页）：pkey 为空时是填写新单据；userId 等是单据提交人。
     */
    public static void toFormDetail(Context context, String pageCode, String pkey, String title,
                                    String userId, String userName, String userDepName) {
        Intent intent = new Intent(context, SopWebDetailActivity.class);
        intent.putExtra("pageCode", pageCode);
        intent.putExtra("voucherCode", pkey);
        intent.putExtra("title", title);
        intent.putExtra("userID", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("userDepName", userDepName);
        start(context, intent);
    }

    /** 打开网页表单：link 是 ERP 网站下的地址 */
    public static void toForm(Context context, String link, String name) {
        Intent intent = new Intent(context, EsopFormActivity.class);
        intent.putExtra("url", link);
        intent.putExtra("name", name);
        start(context, intent);
    }

    /** 打开全部表单 */
    public static void toAllOrder(Activity activity) {
        // Takes an Activity, so it never needs the new-task flag.
        activity.startActivity(new Intent(activity, EsopAllFormActivity.class));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android rejects starting an activity from a non-Activity context, such as the
            // application context, unless the intent asks for a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
