/*
 * Presenter that runs the promoter list check off the main thread and routes the answer to its
 * CheckGoToPromoterView. checkGoToPromoterList shows the loading dialog, calls
 * MatchOperator.isGoToPromoterList on an IO thread and delivers the Boolean on the Android main
 * thread: true leads to goToPromoteList, false to goToH5. mSubscription acts as an in-flight flag,
 * set when a check starts and cleared on completion, error or detach.
 */
package com.nd.sdp.component.match.ui.check_go_to_promote_list;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckGoToPromoterListPresenter extends BasePresenter<CheckGoToPromoterView> {
    @Inject
    public MatchOperator mOperator;
    private Subscription mSubscription;

    @Inject
    public CheckGoToPromoterListPresenter() {
        MatchDagger.instance().getMatchCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void checkGoToPromoterList() {
        // A second call while a check is pending returns without a new dialog or request.
        if (mSubscription == null) {
            // Needs an attached view, since getView() is used here without a null check.
            getView().showDia();
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // Runs on the IO scheduler; an exception from the operator is printed and
                        // passed to onError.
                        subscriber.onNext(mOperator.isGoToPromoterList());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {
                    // Clears the guard so the next call starts a fresh check.
                    setSubscriptionNull();
                }

                @Override
                public void onError(Throwable e) {
                    setSubscriptionNull();
                    if (getView() != null) {
                        getView().onFailed(e);
                    }
                }

                @Override
                public void onNext(Boolean b) {
                    // Skips the callback when getView() returns null.
                    if (getView() != null) {
                        if (b) {
                            getView().goToPromoteList();
                        } else {
                            getView().goToH5();
                        }
                    }
                }
            });
        }
    }

    /**
     * Also clears the guard so a re-attached view can run the check again.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        setSubscriptionNull();
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }
}
