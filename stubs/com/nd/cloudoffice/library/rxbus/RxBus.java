package com.nd.cloudoffice.library.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Stand-in for the cloud-office library's event bus (the maker's, not served): what is sent
 * reaches every subscriber at that moment, as an Events with the code.
 */
public class RxBus {
	private static final RxBus INSTANCE = new RxBus();
	private final Subject<Events<?>, Events<?>> mBus = new SerializedSubject<>(PublishSubject.<Events<?>>create());

	public static RxBus getInstance() {
		return INSTANCE;
	}

	public void send(int code, Object content) {
		mBus.onNext(new Events<>(code, content));
	}

	public Observable<Events<?>> toObservable() {
		return mBus;
	}
}
