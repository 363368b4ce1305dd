/*
 * Base class for request helpers; subclasses pass a built Observable and Subscriber to
 * toSubscribe.
 */
package com.erp.android.sop.service;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 网络请求基类：请求在 io 线程执行，结果回到主线程。
 */
public class BaseHttp {

    @SuppressWarnings("unchecked")
    protected void toSubscribe(Observable observable, Subscriber subscriber) {
        // The raw types are why the unchecked warning is suppressed; subscribe starts the request
        // at once.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
