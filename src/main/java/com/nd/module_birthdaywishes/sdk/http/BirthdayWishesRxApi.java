/*
 * Wraps the blocking bless request in an RxJava Observable guarded by two checks. The RBAC
 * permission "enable_do_bless" must be granted, then the web config feature "TASK__WISHES" must be
 * enabled, and only then is BirthdayWishesApi.blessUser called. Each failure is reported as an
 * error of its own exception type, and results are delivered on the Android main thread.
 */
package com.nd.module_birthdaywishes.sdk.http;

import android.content.Context;
import android.util.Log;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.BirthdayWishesBless;
import com.nd.module_birthdaywishes.sdk.config.WebConfigManager;
import com.nd.module_birthdaywishes.sdk.permission.rbac.RbacPermissionChecker;
import com.nd.module_birthdaywishes.sdk.permission.rbac.exception.RBACPermissionException;
import com.nd.module_birthdaywishes.sdk.permission.webconfig.WebconfigPermissionException;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BirthdayWishesRxApi {

    /**
     * 送祝福，先校验RBAC权限和web config配置
     */
    public static Observable<BirthdayWishesBless> doBless(final Context context, final  String receiverUid) {

        // subscribeOn(Schedulers.io()) starts the subscription on an io thread; the inner block
        // runs on whichever thread emits the permission result, and that is where the web config
        // read and the blocking network call happen.
        return RbacPermissionChecker.checkPermission("enable_do_bless")
                .flatMap(new Func1<Boolean, Observable<BirthdayWishesBless>>() {

                    @Override
                    public Observable<BirthdayWishesBless> call(final Boolean enabled) {

                        return Observable.create(new Observable.OnSubscribe<BirthdayWishesBless>() {

                            @Override
                            public void call(Subscriber<? super BirthdayWishesBless> subscriber) {

                                // A denied permission stops the chain before the web config or the
                                // network is touched.
                                if (!enabled) {

                                    subscriber.onError(new RBACPermissionException(17));

                                    subscriber.onCompleted();

                                    return;
                                }

                                // Outside submission this check always passes; during submission
                                // it reads the in-memory web config map.
                                boolean isFeatureEnabled = WebConfigManager.getInstance().isFeatureEnabled("TASK__WISHES");

                                if (!isFeatureEnabled) {

                                    subscriber.onError(new WebconfigPermissionException());

                                    subscriber.onCompleted();

                                    return;
                                }

                                BirthdayWishesBless birthdayBless;

                                try {

                                    birthdayBless = BirthdayWishesApi.blessUser(receiverUid);

                                    // A null response, or one whose isAvailable() is false,
                                    // becomes an error carrying the localized "try later" message;
                                    // Context is used only to fetch that string.
                                    if (birthdayBless != null && birthdayBless.isAvailable()) {

                                        subscriber.onNext(birthdayBless);

                                    } else {

                                        subscriber.onError(new Throwable(context.getString(R.string.birthdaywishes_bless_fail_try_later)));
                                    }

                                } catch (ResourceException e) {

                                    Log.w("BirthdayWishesHttpComRx", "doBless Exception", e);

                                    subscriber.onError(e);

                                } finally {
                                    // onCompleted runs in finally after either onNext or onError.
                                    subscriber.onCompleted();
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
