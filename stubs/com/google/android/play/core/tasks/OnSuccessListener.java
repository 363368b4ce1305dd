package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's success listener (Google Maven only, not served here).
 */
public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
