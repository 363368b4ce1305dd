package com.nd.cloudoffice.library.tabEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Stand-in for the cloud-office library's tab refresh signal (the maker's, not served): update()
 * tells every screen that subscribed with init().onNext(...).create(owner), on the main thread,
 * that the workbench tabs' data changed.
 */
public class RxTab {
	private static final RxTab INSTANCE = new RxTab();
	private final Subject<Object, Object> mUpdates = new SerializedSubject<>(PublishSubject.create());

	public static RxTab getInstance() {
		return INSTANCE;
	}

	public static Builder init() {
		return new Builder();
	}

	public void update() {
		mUpdates.onNext(Boolean.TRUE);
	}

	public static final class Builder {
		private Action1<Object> mOnNext;

		@SuppressWarnings("unchecked")
		public Builder onNext(Action1 onNext) {
			mOnNext = onNext;
			return this;
		}

		/** Subscribes the owner's action; the owner unsubscribes with the answer. */
		public Subscription create(Object owner) {
			return INSTANCE.mUpdates.observeOn(AndroidSchedulers.mainThread()).subscribe(mOnNext);
		}
	}
}
