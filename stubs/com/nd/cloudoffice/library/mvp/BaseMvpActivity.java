package com.nd.cloudoffice.library.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.nd.cloudoffice.library.rxbus.RxBus;

/**
 * Stand-in for the cloud-office library's MVP activity base (the maker's, not served). Creating
 * the screen: createPresenter, attach this activity as its view, loadViewLayout, loadIntent,
 * bindViews, processLogic, setListener. send() puts an event on the library's bus.
 */
public abstract class BaseMvpActivity<P extends BaseMvpPresenter<V>, V> extends AppCompatActivity {
	protected P mPresenter;
	protected Context mContext;

	protected abstract P createPresenter();

	protected abstract void loadViewLayout();

	protected abstract void loadIntent();

	protected abstract void bindViews();

	protected abstract void processLogic(Bundle savedInstanceState);

	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mPresenter = createPresenter();
		mPresenter.attachView((V) this);
		loadViewLayout();
		loadIntent();
		bindViews();
		processLogic(savedInstanceState);
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
	}

	public void showToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void send(int code, Object content) {
		RxBus.getInstance().send(code, content);
	}
}
