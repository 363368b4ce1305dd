/*
 * Runs the expiry check off the main thread and reports to the attached view. checkExpired shows
 * the loading dialog, calls mOperator.isExpired() on an I/O thread, and delivers the result or
 * error on the main thread. mSubscription marks a check in flight, so a second call while one is
 * running does nothing. The field is cleared on completion, on error and on view detach, after
 * which a new check may start.
 */
package com.nd.sdp.component.match.ui.promote_retry;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PromoteRetryPresenter extends BasePresenter<PromoteRetryView> {

    @Inject
    public  MatchOperator mOperator;

    private Subscription mSubscription;

    @Inject
    public PromoteRetryPresenter(){
        // Self-injection fills mOperator even when the presenter is built with new, as the
        // activity does.
        MatchDagger.instance().getMatchCmp().inject(this);
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }

    public void checkExpired() {
        if (mSubscription == null) {
            // getView() is used without a null check here, so checkExpired must be called while a
            // view is attached.
            getView().showDia();
            mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // onNext carries the isExpired() value unchanged to the view's onSuccess.
                        subscriber.onNext(mOperator.isExpired());
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            // The view may have detached before the main-thread delivery, so both
                            // result callbacks check it before use.
                            if (getView() != null) {
                                getView().onFailed(e);
                            }
                        }

                        @Override
                        public void onNext(Boolean b) {
                            if (getView() != null) {
                                getView().onSuccess(b);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        setSubscriptionNull();
    }
}
