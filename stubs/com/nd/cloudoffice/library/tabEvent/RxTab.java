package com.nd.cloudoffice.library.tabEvent;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Stand-in for the cloud-office library's tab refresh signal (the maker's, not served): a page
 * that changed what the tab counts show calls getInstance().update(); each host that asked with
 * init().onNext(action).create(host) runs its action on the main thread until it is destroyed.
 */
public class RxTab {
	private static final RxTab INSTANCE = new RxTab();
	private final PublishSubject<Object> mUpdates = PublishSubject.create();

	public static RxTab getInstance() {
		return INSTANCE;
	}

	public void update() {
		mUpdates.onNext(Boolean.TRUE);
	}

	public static Builder init() {
		return new Builder();
	}

	public static class Builder {
		private Action1 mOnNext;

		public Builder onNext(Action1 onNext) {
			mOnNext = onNext;
			return this;
		}

		public Subscription create(LifecycleOwner host) {
			final Subscription subscription = INSTANCE.mUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNext);
			host.getLifecycle().addObserver(new LifecycleObserver() {
				@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
				public void onDestroy() {
					subscription.unsubscribe();
				}
			});
			return subscription;
		}
	}
}
