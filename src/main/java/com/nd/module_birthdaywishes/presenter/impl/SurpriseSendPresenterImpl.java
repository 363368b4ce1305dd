/*
 * Sends either a surprise or an effect blessing through BirthdayWishesApi and tells the view only
 * whether the call threw. Both public methods wrap their request in a Callable and share post,
 * which runs it in an Observable; success becomes postResult(true) and any error becomes
 * postResult(false).
 */
package com.nd.module_birthdaywishes.presenter.impl;

import android.util.Log;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurprise;
import com.nd.module_birthdaywishes.model.surprise.effect.BirthdayWishesSurpriseEffect;
import com.nd.module_birthdaywishes.presenter.SurpriseSendPresenter;
import com.nd.module_birthdaywishes.sdk.http.BirthdayWishesApi;
import com.nd.module_birthdaywishes.sdk.util.RxUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Posts a surprise (a red envelope) or an effect blessing, and tells the view whether it went.
 */
public class SurpriseSendPresenterImpl implements SurpriseSendPresenter {
    private final SurpriseSendView view;

    public SurpriseSendPresenterImpl(SurpriseSendView view) {
        this.view = view;
    }

    @Override
    public void sendSurprise(final BirthdayWishesSurprise surprise) {
        post(new Callable<Object>() {
            @Override
            public Object call() throws ResourceException {
                // Runs only when post subscribes, not at the moment sendSurprise is called.
                return BirthdayWishesApi.createSurprise(surprise);
            }
        });
    }

    @Override
    public void sendEffect(final BirthdayWishesSurpriseEffect effect) {
        post(new Callable<Object>() {
            @Override
            public Object call() throws ResourceException {
                return BirthdayWishesApi.postSurpriseEffect(effect);
            }
        });
    }

    private void post(Callable<Object> request) {
        // The request's return value is ignored, so any call that returns without throwing counts
        // as success; the subscription is not kept, so nothing here can cancel a send.
        Observable.fromCallable(request)
                .compose(RxUtils.applyIoToMainSchedulers())
                .subscribe(result -> view.postResult(true), e -> {
                    Log.w("SurpriseSendPresenter", "post: ", e);
                    view.postResult(false);
                });
    }
}
