package com.nd.cloudoffice.library.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Stand-in for the cloud-office library's MVP fragment base (the maker's, not served): builds the
 * view and the presenter, attaches one to the other, then runs the subclass's steps (bindViews,
 * setListener, processLogic). It also shows the progress dialog and the toasts that its views
 * answer for.
 */
public abstract class BaseMvpFragment<P extends BaseMvpPresenter<V>, V> extends Fragment {
	protected P mPresenter;
	protected Context mContext;
	private ProgressDialog mProgressDialog;

	protected abstract P createPresenter();

	protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void bindViews(View view);

	protected abstract void processLogic();

	protected abstract void setListener();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	@SuppressWarnings("unchecked")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = loadViewLayout(inflater, container);
		mPresenter = createPresenter();
		mPresenter.attachView((V) this);
		bindViews(view);
		setListener();
		processLogic();
		return view;
	}

	@Override
	public void onDestroyView() {
		dismissProgressDialog();
		mPresenter.detachView();
		super.onDestroyView();
	}

	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showToastMessage(String message) {
		if (mContext != null) {
			Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
		}
	}
}
