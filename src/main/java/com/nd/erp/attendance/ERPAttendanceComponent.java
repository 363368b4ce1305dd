/*
 * Routes the framework's page names to attendance screens. goPage returns at once for dismissed
 * accounts, starts a one-time background login and base-data sync through checkUpdate, and then
 * builds an Intent from the page name. For the two form pages it copies an optional dateStr and a
 * numeric type into extras, and "atndForm" types are translated through TYPE_MAP. mIsInit is
 * shared by checkUpdate and logOutEvent, so the sync runs again after each logout. getPage returns
 * a wrapper only for "attendance".
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloudoffice.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ErpUserConfig;

public class ERPAttendanceComponent extends ComponentBase {
    /**
     * Set once checkUpdate has scheduled the sync, and cleared by logOutEvent.
     */
    private boolean mIsInit;

    /**
     * Maps the "type" parameter of atndForm to a FillOrderActivity order code. It is filled in
     * afterInit, so lookups before then all fall back to -1.
     */
    private SparseIntArray TYPE_MAP = new SparseIntArray();
    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();

        TYPE_MAP.put(51, -1);
        TYPE_MAP.put(54, FillOrderActivity.ORDER_LEAVE_TAKEOFF);
        TYPE_MAP.put(55, FillOrderActivity.ORDER_OFFICALOUT);
        TYPE_MAP.put(57, FillOrderActivity.ORDER_OVERTIME);
        TYPE_MAP.put(58, FillOrderActivity.ORDER_LEAVE_ANNUAL);
        TYPE_MAP.put(59, FillOrderActivity.ORDER_LEAVE_COMMON);
        TYPE_MAP.put(60, FillOrderActivity.ORDER_CANCEL);
        TYPE_MAP.put(61, FillOrderActivity.ORDER_ABNORMAL);
        TYPE_MAP.put(76, FillOrderActivity.ORDER_BREASTFEEDING);
        TYPE_MAP.put(77, FillOrderActivity.ORDER_BREASTFEEDING_MODIFY);

        TYPE_MAP.put(302, -1);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (RbacRoleManager.getInstance().isDismission()) {
            // 离职账号不给予任何权限
            return;
        }
        checkUpdate();
        String pageName = pageUri.getPageName();
        Intent intent = null;
        if (("atndMain".equals(pageName)) || "debugAttendance".equals(pageName)) {
            intent = new Intent(context, AttendanceMainActivity.class);
        } else if ("month_report".equals(pageName)) {
            intent = new Intent(context, ERPSchoolMainActivity.class);
        } else if ("fillAttendanceOrder".equals(pageName) || "atndForm".equals(pageName)){
            intent = new Intent(context, FillOrderActivity.class);
            // This stays -1 when the parameter is absent or not a number: parseInt throws for null
            // or for text like "abc", and the catch keeps the default. For example, atndForm with
            // type "59" becomes ORDER_LEAVE_COMMON, type "999" becomes -1, and fillAttendanceOrder
            // with OrderType "3" passes 3 through unchanged.
            int type = -1;
            try {
                String dateStr = pageUri.getParam().get("dateStr");
                if (!TextUtils.isEmpty(dateStr)) {
                    intent.putExtra("dateStr", dateStr);
                }

                final boolean isAtndForm = "atndForm".equals(pageName);
                String typeParamName = isAtndForm ? "type" : "OrderType";
                String typeText = pageUri.getParam().get(typeParamName);
                type = Integer.parseInt(typeText);
                if (isAtndForm) {
                    type = TYPE_MAP.get(type, -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("OrderType", type);

        }
        if (intent != null) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        String pageName = pageUri.getPageName();
        if ("attendance".equals(pageName)) {
            pageWrapper = new PageWrapper(AttendanceMainActivity.class.getName());
        } else if ("debugAttendance".equals(pageName)){
            // The debug page is launched directly, and null is returned because there is no page
            // to embed.
            goPage(context, pageUri);
        }
        return pageWrapper;
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        // Clearing the flag makes the next goPage after login repeat the sync for the new user.
        mIsInit = false;
        ErpUserConfig.getInstance().notifyLogout();
    }

    private void checkUpdate() {
        // The flag is set before the background work is queued, so repeated goPage calls on the
        // main thread schedule the sync only once.
        if (!mIsInit) {
            mIsInit = true;
            ThreadUtil.runBackground(new Runnable() {
                @Override
                public void run() {
                    ErpUserConfig.getInstance().notifyLoginSafe();
                    BzSysFrame.asyncImportBaseDataIfNeed();
                }
            });
        }
    }
}
