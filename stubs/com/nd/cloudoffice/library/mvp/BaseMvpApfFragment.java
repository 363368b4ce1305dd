package com.nd.cloudoffice.library.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.cloudoffice.library.rxbus.Events;
import com.nd.cloudoffice.library.rxbus.RxBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Stand-in for the cloud-office library's MVP fragment base for App Factory pages (the maker's,
 * not served). Creating the view: createPresenter, attach this fragment as its view,
 * loadViewLayout (or the layout of onProvideLayoutResId), bindViews, processLogic, setListener.
 * The presenter is detached and the bus events are dropped when the fragment is destroyed.
 */
public abstract class BaseMvpApfFragment<P extends BaseMvpPresenter<V>, V> extends Fragment {
	protected P mPresenter;
	protected Context mContext;
	private final CompositeSubscription mEvents = new CompositeSubscription();
	private ProgressDialog mProgressDialog;

	protected abstract P createPresenter();

	public abstract int onProvideLayoutResId();

	/** The page's view, or null to inflate onProvideLayoutResId(). */
	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void bindViews(View view);

	protected abstract void processLogic();

	protected abstract void setListener();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mPresenter = createPresenter();
		mPresenter.attachView((V) this);
		View view = loadViewLayout(inflater, container);
		if (view == null) {
			view = inflater.inflate(onProvideLayoutResId(), container, false);
		}
		bindViews(view);
		processLogic();
		setListener();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mEvents.clear();
		dismissProgressDialog();
		if (mPresenter != null) {
			mPresenter.detachView();
		}
	}

	/** Runs the action on the main thread for each bus event with that code. */
	protected void regiestEvent(final int code, Action1<Events<?>> onNext) {
		mEvents.add(RxBus.getInstance().toObservable().filter(new Func1<Events<?>, Boolean>() {
			@Override
			public Boolean call(Events<?> events) {
				return events.getCode() == code;
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(onNext));
	}

	public void showToastMessage(String message) {
		if (mContext != null) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog() {
		if (mProgressDialog == null && getActivity() != null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setCancelable(true);
		}
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
