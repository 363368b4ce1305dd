package retrofit.http.subscribers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import rx.Subscriber;

/**
 * Stand-in for the maker's retrofit fork's subscriber with a progress dialog (not served): hands
 * each value to the next-listener and an error to the error-listener. With showProgress it shows
 * a progress dialog while the request runs (cancelable: backing out of it cancels the request);
 * onCancelProgress unsubscribes, so a late answer is dropped.
 */
public class ProgressSubscriber<T> extends Subscriber<T> {
	private final boolean mShowProgress;
	private final boolean mCancelable;
	private final SubscriberOnNextListener<T> mOnNext;
	private final SubscriberOnErrorListener mOnError;
	private final Context mContext;
	private ProgressDialog mDialog;

	public ProgressSubscriber(boolean showProgress, boolean cancelable, SubscriberOnNextListener<T> onNext,
			SubscriberOnErrorListener onError, Context context) {
		mShowProgress = showProgress;
		mCancelable = cancelable;
		mOnNext = onNext;
		mOnError = onError;
		mContext = context;
	}

	@Override
	public void onStart() {
		if (mShowProgress && mContext != null) {
			mDialog = new ProgressDialog(mContext);
			mDialog.setCancelable(mCancelable);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onCancelProgress();
				}
			});
			mDialog.show();
		}
	}

	@Override
	public void onCompleted() {
		dismiss();
	}

	@Override
	public void onError(Throwable e) {
		dismiss();
		if (mOnError != null) {
			mOnError.onError(e);
		}
	}

	@Override
	public void onNext(T t) {
		if (mOnNext != null) {
			mOnNext.onNext(t);
		}
	}

	public void onCancelProgress() {
		if (!isUnsubscribed()) {
			unsubscribe();
		}
		dismiss();
	}

	private void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = null;
	}
}
