package com.nd.cloudoffice.library.rxbus;

/**
 * Stand-in for the cloud-office library's bus event (the maker's, not served): a code and what
 * goes with it.
 */
public class Events<T> {
	private final int mCode;
	private final T mContent;

	public Events(int code, T content) {
		mCode = code;
		mContent = content;
	}

	public int getCode() {
		return mCode;
	}

	public T getContent() {
		return mContent;
	}
}
