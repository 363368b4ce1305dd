/*
 * Opens another component's chat page for a user through the app factory's page routing.
 */
package com.erp.android.erpInterfaceImp;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * ERP 调用其他组件的页面。
 */
public class ERPCallOtherModel {

    /** 打开与该用户（UC 账号）的会话页 */
    public static void toConversationActivity(Context context, long uid) {
        // The uid becomes the page's id parameter: uid 42 gives "...chat?id=42".
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/chat?id=" + uid);
    }
}
