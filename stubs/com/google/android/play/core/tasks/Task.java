package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's task (Google Maven only, not served here): the result of an
 * asynchronous call; listeners added after it completed are called at once.
 */
public class Task<T> {
	private boolean mComplete;
	private T mResult;
	private Exception mException;

	public static <T> Task<T> forResult(T result) {
		Task<T> task = new Task<>();
		task.mComplete = true;
		task.mResult = result;
		return task;
	}

	public static <T> Task<T> forException(Exception exception) {
		Task<T> task = new Task<>();
		task.mComplete = true;
		task.mException = exception;
		return task;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		if (mComplete && mException == null) {
			listener.onSuccess(mResult);
		}
		return this;
	}

	public Task<T> addOnFailureListener(OnFailureListener listener) {
		if (mComplete && mException != null) {
			listener.onFailure(mException);
		}
		return this;
	}
}
