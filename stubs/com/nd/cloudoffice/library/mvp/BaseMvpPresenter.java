package com.nd.cloudoffice.library.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for the cloud-office library's MVP presenter base (the maker's, not served): it holds
 * the view that the screen attaches, and runs requests on the IO scheduler with answers on the
 * main thread, until onUnsubscribe or detachView cancels them.
 */
public class BaseMvpPresenter<V> {
	protected V mMvpView;
	private CompositeSubscription mSubscriptions;

	public void attachView(V view) {
		mMvpView = view;
	}

	public void detachView() {
		mMvpView = null;
		onUnsubscribe();
	}

	public V getMvpView() {
		return mMvpView;
	}

	public boolean isViewAttached() {
		return mMvpView != null;
	}

	/** Throws when no view is attached. */
	public void checkViewAttach() {
		if (!isViewAttached()) {
			throw new IllegalStateException("no view attached to " + getClass().getName());
		}
	}

	public void toSubscribe(Observable observable, Subscriber subscriber) {
		if (mSubscriptions == null) {
			mSubscriptions = new CompositeSubscription();
		}
		mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
	}

	public void onUnsubscribe() {
		if (mSubscriptions != null) {
			mSubscriptions.unsubscribe();
			mSubscriptions = null;
		}
	}
}
