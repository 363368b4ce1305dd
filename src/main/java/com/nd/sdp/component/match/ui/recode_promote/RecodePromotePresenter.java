/*
 * Sends one promote record through MatchOperator.putRecord and reports the outcome to a
 * RecodePromoteView. putPromote chooses the path by mode: CHEAT only asks the view to confirm, and
 * INVITATION shows loading and sends at once. cheat() is the second step of the CHEAT path. Each
 * request runs on an IO thread, delivers to the main thread and is tracked in mSubscription.
 */
package com.nd.sdp.component.match.ui.recode_promote;

import android.support.annotation.NonNull;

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

public class RecodePromotePresenter extends BasePresenter<RecodePromoteView> {
    @Inject
    public MatchOperator mOperator;
    /**
     * Non-null while a request started here is running; putPromote starts nothing while it is set.
     */
    private Subscription mSubscription;

    @Inject
    public RecodePromotePresenter() {
        MatchDagger.instance().getMatchCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private Observable<String> getStringObservable(final String type, final String mode, final String uid) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    String object = mOperator.putRecord(type, mode, uid);
                    subscriber.onNext(object);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }

        });
    }

    private Subscription getSubscribe(String type, String mode, String uid, Subscriber<String> objectSubscriber) {
        // putRecord runs on an IO thread and the callbacks run on the main thread, so the
        // subscriber may update the view directly.
        return getStringObservable(type, mode, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectSubscriber);
    }

    private void setSubscriptionNull() {
        mSubscription = null;
    }

    /**
     * Unlike putPromote, this does not check mSubscription, and it calls the view without a null
     * check before subscribing.
     */
    public void cheat(String type, String mode, final String uid) {
        getView().onCheat();
        mSubscription = getSubscribe(type, mode, uid, new Subscriber<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                // Clearing the subscription on completion or on error lets a later putPromote call
                // start a new request.
                setSubscriptionNull();
            }

            @Override
            public void onError(Throwable e) {
                setSubscriptionNull();
                if (getView() != null) {
                    getView().onCheatFailed(e);
                }
            }

            @Override
            public void onNext(String result) {
                if (getView() != null) {
                    getView().onCheatSuccess();
                }
            }
        });
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        setSubscriptionNull();
    }

    public void putPromote(String type, String mode, final String uid) {
        // A second putPromote call while a request is still running is ignored.
        if (mSubscription == null) {
            // Mode is compared with a literal on the left, so a null or unknown mode falls through
            // and nothing is shown or sent.
            if ("CHEAT".equals(mode)) {
                getView().sureCheat();
            } else if ("INVITATION".equals(mode)) {
                getView().onInvitation();
                mSubscription = getSubscribe(type, mode, uid, new Subscriber<String>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        setSubscriptionNull();
                    }

                    @Override
                    public void onError(Throwable e) {
                        setSubscriptionNull();
                        if (getView() != null) {
                            getView().onInvitationFailed(e);
                        }
                    }

                    @Override
                    public void onNext(String result) {
                        if (getView() != null) {
                            getView().onInvitationSuccess();
                        }
                    }
                });
            }
        }
    }
}
