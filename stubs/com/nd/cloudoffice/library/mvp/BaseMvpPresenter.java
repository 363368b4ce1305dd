package com.nd.cloudoffice.library.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for the cloud-office library's MVP presenter base (the maker's, not served): holds the
 * attached view and runs requests on the io scheduler with answers on the main thread, until the
 * view is detached.
 */
public class BaseMvpPresenter<V> {
	protected V mMvpView;
	private final CompositeSubscription mSubscriptions = new CompositeSubscription();

	public void attachView(V view) {
		mMvpView = view;
	}

	/** Drops the view and the requests still running. */
	public void detachView() {
		mMvpView = null;
		mSubscriptions.clear();
	}

	public V getMvpView() {
		return mMvpView;
	}

	public void checkViewAttach() {
		if (mMvpView == null) {
			throw new IllegalStateException("No view is attached to " + getClass().getSimpleName());
		}
	}

	@SuppressWarnings("unchecked")
	protected void toSubscribe(Observable observable, Subscriber subscriber) {
		mSubscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
	}
}
