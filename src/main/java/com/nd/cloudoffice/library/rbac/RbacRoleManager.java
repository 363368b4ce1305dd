/*
 * Tracks whether the current user holds the resigned-employee role and caches the answer in static
 * fields. Creating the singleton starts an asynchronous role fetch. init fetches again when no
 * user is recorded or the user id has changed, then marks the manager ready. isDismission reads
 * the cached flag, which reflects the last successful fetch and can be stale while a new fetch is
 * in flight.
 */
package com.nd.cloudoffice.library.rbac;

import android.util.Log;
import android.widget.Toast;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.RbacManager;
import com.nd.social.rbacsdk.bean.RbacRoleInfo;
import com.nd.social.rbacsdk.bean.RbacRoleList;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 角色管理
 */
public class RbacRoleManager {

    /**
     * 员工已离职
     */
    private static final String RBAC_APP_ROLE_DIMISSION = "RBAC_APP_ROLE_DIMISSION";
    /**
     * User id whose roles were last requested; 0 means none has been recorded yet.
     */
    private static long uid;
    private static boolean isInit;
    /**
     * Written on the main thread by the fetch result and read by isDismission.
     */
    private static boolean mIsDismission;

    private static RbacRoleManager mInstance;

    private RbacRoleManager() {
        getRole();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static RbacRoleManager getInstance() {
        if (mInstance == null) {
            synchronized (RbacRoleManager.class) {
                if (mInstance == null) {
                    mInstance = new RbacRoleManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init() {
        // uid is compared before it is overwritten, so switching to a different user starts a new
        // fetch while repeated calls for the same user do not.
        if (uid == 0 || AppFactory.instance().getUid() != uid) {
            getRole();
        }
        uid = AppFactory.instance().getUid();
        isInit = true;
    }

    /**
     * 是否离职
     */
    public boolean isDismission() {
        return isDismission(true);
    }

    /**
     * 是否离职
     *
     * @param isShowToastDismission 离职时是否提示
     */
    public boolean isDismission(boolean isShowToastDismission) {
        // Before init has run, this starts init and returns true without reading the cached flag
        // or showing the toast.
        if (!isInit) {
            init();
            return true;
        }
        if (mIsDismission && isShowToastDismission) {
            showToastDismission();
        }
        return mIsDismission;
    }

    public void showToastDismission() {
        Toast.makeText(AppFactory.instance().getApplicationContext(), R.string.cloud_sdk_no_view, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取身份列表
     */
    private void getRole() {
        // The request runs on an io thread and its result is delivered on the main thread, which
        // is the only place mIsDismission is written.
        RbacManager.instance().getResourceManager()
                .getMyRbacRoleList(false, false, false, "", 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<RbacRoleList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the flag keeps its previous value.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RbacRoleList rbacRoleList) {
                        if (rbacRoleList != null) {
                            Log.i("--RbacManager---", "----rbacRoleList---" + rbacRoleList.getCount());
                            List<RbacRoleInfo> roleInfoList = rbacRoleList.getRoleList();
                            // Example: roles with codes A and RBAC_APP_ROLE_DIMISSION set the flag
                            // to true, while a null result, null list or empty list falls through
                            // and sets it to false.
                            if (roleInfoList != null && roleInfoList.size() > 0) {
                                boolean dismissed = false;
                                for (RbacRoleInfo role : roleInfoList) {
                                    if (RBAC_APP_ROLE_DIMISSION.equals(role.getCode())) {
                                        dismissed = true;
                                        break;
                                    }
                                }
                                mIsDismission = dismissed;
                                return;
                            }
                        }
                        mIsDismission = false;
                    }
                });
    }
}
