/*
 * Fetches the surprise task and the sent surprises for one birthday user and year, and hands both
 * to the view together. loadSentBlessList puts the view into pending, runs both requests inside
 * one Observable, and delivers a Pair to onNext, which clears pending and refreshes the view. On
 * failure it also clears pending and may show a message. Each load is added to a composite
 * subscription that release hands to RxUtils for cancelling.
 */
package com.nd.module_birthdaywishes.presenter.impl;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprises;
import com.nd.module_birthdaywishes.model.surprise.task.BirthdayWishesSurpriseTask;
import com.nd.module_birthdaywishes.presenter.MakePresenter;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.util.ErrorMessageUtil;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the surprise task of a birthday user and the surprises the current user has sent to that
 * user for that year's birthday.
 */
public class MakePresenterImpl implements MakePresenter {
    /**
     * The make screen shows at most a couple of sent surprises, so one page is enough.
     */
    private static final String SENT_LIMIT = "20";

    private final MakeView view;
    /**
     * Null until the first load; each load replaces it with what RxUtils.ensureSubscription
     * returns and adds its own subscription to it.
     */
    private CompositeSubscription subscriptions;

    public MakePresenterImpl(MakeView view) {
        this.view = view;
    }

    @Override
    public void loadSentBlessList(final String birthUserId, final int year, final String birthday) {
        // Pending is shown before any request is made; both onNext and onError clear it.
        view.pending();
        subscriptions = RxUtils.ensureSubscription(subscriptions);
        subscriptions.add(Observable.create(new Observable.OnSubscribe<Pair<BirthdayWishesSurpriseTask, BirthdayWishesSurprises>>() {
            @Override
            public void call(Subscriber<? super Pair<BirthdayWishesSurpriseTask, BirthdayWishesSurprises>> subscriber) {
                try {
                    // The two requests run one after the other; if the task request throws, the
                    // sent list is never requested and onError receives that exception.
                    BirthdayWishesSurpriseTask task = BirthdayWishesApi.getSurpriseTask(birthUserId, year, birthday);
                    BirthdayWishesSurprises sent = BirthdayWishesApi.getSentSurprises(null, null,
                            String.valueOf(year), birthUserId, "0", SENT_LIMIT);
                    // The task and the sent list reach the view as one Pair, so they are refreshed
                    // together in a single onNext.
                    subscriber.onNext(new Pair<>(task, sent));
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        }).compose(RxUtils.<Pair<BirthdayWishesSurpriseTask, BirthdayWishesSurprises>>applyIoToMainSchedulers())
                .subscribe(new Subscriber<Pair<BirthdayWishesSurpriseTask, BirthdayWishesSurprises>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("MakePresenterImpl", "loadSentBlessList: ", e);
                        view.cleanPending();
                        String message = ErrorMessageUtil.getErrorMessage(view.getContext(), e);
                        // An empty message from ErrorMessageUtil means no toast is shown, though
                        // pending has already been cleared.
                        if (!TextUtils.isEmpty(message)) {
                            view.errorToast(message);
                        }
                    }

                    @Override
                    public void onNext(Pair<BirthdayWishesSurpriseTask, BirthdayWishesSurprises> result) {
                        view.cleanPending();
                        view.refreshSurpriseTask(result.first);
                        view.refreshSentBlessList(result.second);
                    }
                }));
    }

    @Override
    public void release() {
        // The composite may still be null here if no load was ever started.
        RxUtils.unsubscribeQuietly(subscriptions);
    }
}
