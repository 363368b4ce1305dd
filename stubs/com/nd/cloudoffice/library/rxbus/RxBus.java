package com.nd.cloudoffice.library.rxbus;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Stand-in for the cloud-office library's event bus (the maker's, not served): events, each with
 * an int code, published on one bus. The code only sends; nothing in the app listens yet.
 */
public class RxBus {
	private static final RxBus INSTANCE = new RxBus();
	private final Subject<Object[], Object[]> mBus = new SerializedSubject<>(PublishSubject.<Object[]>create());

	public static RxBus getInstance() {
		return INSTANCE;
	}

	public void send(int code, Object event) {
		mBus.onNext(new Object[]{code, event});
	}
}
