/*
 * Runs the network calls for MainActivity2 off the main thread and reports their results back on
 * the main thread. getData loads a page of users and sendRecord sends an invitation record. Both
 * go through mOperator on the io scheduler. Both share the single mSubscription slot, so only one
 * request of either kind runs at a time, and a call made while one is running is dropped. Each
 * result goes to the attached view, and is skipped when getView() returns null.
 */
package com.nd.sdp.component.match.ui.main;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.sdk.MatchOperator;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.ui.base.presenter.BasePresenter;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter2 extends BasePresenter<MainView2> {

    /**
     * Set by the constructor's own injection and again by the members injector when
     * MainPresenter2_Factory creates the presenter.
     */
    @Inject
    MatchOperator mOperator;

    // non-null while a request is running; new requests are ignored until it finishes
    private Subscription mSubscription;

    private void setSubscriptionNull(){
        mSubscription = null;
    }

    /**
     * Injects itself through MatchDagger's component, so mOperator is set even when the presenter
     * is created outside the factory.
     */
    @Inject
    public MainPresenter2() {
        MatchDagger.instance().getMatchCmp().inject(this);
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Clearing the slot on detach lets the next getData or sendRecord start at once, even if
        // the old request is still running.
        setSubscriptionNull();
    }

    public void getData(final int offset,final int limit){

        // mSubscription covers both kinds of request, so a sendRecord call during a page load, or
        // the other way round, is ignored without any callback.
        if(mSubscription == null){
            mSubscription=Observable.create(new Observable.OnSubscribe<Promoter>() {
                @Override
                public void call(Subscriber<? super Promoter> subscriber) {
                    try {
                        // Runs on the io scheduler; onNext and onError are delivered on the main
                        // thread through observeOn.
                        Promoter promoter = mOperator.getPromoter_net(offset,limit);
                        subscriber.onNext(promoter);
                    }catch (Exception e){
                        e.printStackTrace();
                        subscriber.onError(e);
                    }finally {
                        // On success, onCompleted clears mSubscription; on failure, onError clears
                        // it first.
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Promoter>() {
                        @Override
                        public void onCompleted() {
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull(); ;
                            // The view may have been detached while the request ran; the result is
                            // then dropped.
                            if(getView() != null){
                                getView().onGetDataError(e);
                            }
                        }

                        @Override
                        public void onNext(Promoter promoter) {
                            if(getView() != null){
                                getView().onGetDataSuccess(promoter);
                            }
                        }
                    });

        }

    }

    /**
     * Same single-request rule as getData: it only runs when mSubscription is null.
     */
    public void sendRecord(final String pType,final String pMode,final String pUid){

        if(mSubscription == null){
            mSubscription=Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        String json = mOperator.putRecord(pType,pMode,pUid);
                        subscriber.onNext(json);
                    }catch (Exception e){
                        e.printStackTrace();
                        subscriber.onError(e);
                    }finally {
                        subscriber.onCompleted();
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            setSubscriptionNull();
                        }

                        @Override
                        public void onError(Throwable e) {
                            setSubscriptionNull();
                            if(getView() != null){
                                getView().sendRecordFail(e);
                            }
                        }

                        @Override
                        public void onNext(String result) {
                            if(getView() != null){
                                // A null or empty response counts as failure, and the view gets
                                // null instead of a Throwable.
                                if(result == null || result.equals("")){
                                    getView().sendRecordFail(null);
                                }else{
                                    getView().sendRecordSuccess(result);

                                }
                            }
                        }
                    });
        }
    }
}
