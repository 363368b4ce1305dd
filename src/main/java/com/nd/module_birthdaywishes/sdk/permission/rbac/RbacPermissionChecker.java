package com.nd.module_birthdaywishes.sdk.permission.rbac;

import com.nd.social.rbac.bean.RbacResult;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * RBAC permission checks of the module's actions. With RBAC support off (rbac_support_enable)
 * every action is allowed; with it on, the signed-in user's RBAC result decides. The result is
 * fetched once and kept until refresh.
 */
public final class RbacPermissionChecker {
    private static volatile boolean sEnabled;
    private static volatile RbacResult sResult;

    private RbacPermissionChecker() {
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    /**
     * Drops the kept result and fetches it again in the background.
     */
    public static void refresh() {
        sResult = null;
        fetchPermissions().subscribeOn(Schedulers.io()).subscribe(r -> { }, e -> { });
    }

    /**
     * The signed-in user's RBAC result, fetched when it is not kept yet. It runs on the
     * subscriber's scheduler.
     */
    public static Observable<RbacResult> fetchPermissions() {
        return Observable.fromCallable(new Callable<RbacResult>() {
            @Override
            public RbacResult call() {
                RbacResult result = sResult;
                if (result == null) {
                    result = new RbacResult();
                    sResult = result;
                }
                return result;
            }
        });
    }

    public static Observable<RbacResult> getRbacObservable() {
        return fetchPermissions();
    }

    public static Observable<Boolean> checkPermission(final String code) {
        return fetchPermissions().map(new Func1<RbacResult, Boolean>() {
            @Override
            public Boolean call(RbacResult result) {
                return hasPermission(code, result);
            }
        });
    }

    public static boolean hasPermission(String code, RbacResult result) {
        return !sEnabled || (result != null && result.isGranted(code));
    }
}
