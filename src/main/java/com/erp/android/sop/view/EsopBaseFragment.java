/*
 * Shows a paged list of form instances in two tabs, unhandled and handled, with pull-to-refresh,
 * load-more and a search panel. Subclasses fill in the two adapters, the empty-list notices, the
 * tab texts, the two state codes and mType through four abstract hooks. onCreateView runs those
 * hooks before initComponent wires the views. Every load goes through getFormInstanceList, which
 * builds a FormSearchRequest on an IO thread and then, on the main thread, fills the adapter for
 * the requested tab and adjusts that tab's page counter. The first load starts from initPrlv when
 * a user id is already known, or from the user-info broadcast while the fragment is started, and
 * isDataRequest stops the broadcast from repeating a load already begun.
 */
package com.erp.android.sop.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.android.sop.adapter.BaseFormAdapter;
import com.erp.android.sop.adapter.LoadMoreWithEmptyViewRecyclerView;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.entity.FormSearchRequest;
import com.erp.android.sop.entity.FormSearchResponse;
import com.erp.android.sop.util.LinearLayoutManagerWrapper;
import com.erp.android.sop.widget.FormSearchRelativeLayout;
import com.erp.common.util.ToastHelper;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloudoffice.library.config.environmentConfig.CloudConfigManager;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class EsopBaseFragment extends EsopFragment implements
		View.OnClickListener, LoadMoreRecyclerView.OnLoadMoreListener,
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * 我的申请列表
	 */
	public static final int TYPE_MYAPPLY = 1;
	/**
	 * 审批列表
	 */
	public static final int TYPE_MYAPPROVAL = 2;
	/**
	 * 抄送列表
	 */
	public static final int TYPE_MYSEND = 3;

	/**
	 * Badge text read from the "count" fragment argument; it is shown only when non-empty.
	 */
	private String count;

	/**
	 * 列表类型
	 */
	protected int mType = TYPE_MYAPPROVAL;
	/**
	 * 已处理单据list adapter
	 */
	protected BaseFormAdapter mActionAdapter;
	/**
	 * 未处理单据list adapter
	 */
	protected BaseFormAdapter mNoActionAdapter;
	/**
	 * 已处理列表空白提示语
	 */
	protected String mActionEmptyViewNotice;
	/**
	 * 未处理列表空白提示语
	 */
	protected String mNoActionEmptyViewNotice;
	/**
	 * 已处理未处理因类型不同对应不同的编号
	 */
	protected int ActionCode = 2;
	/**
	 * getFormInstanceList checks its actionCode argument only against ActionCode, so any other
	 * code is handled as the unhandled tab, with its page counter and adapter.
	 */
	protected int NoActionCode = 1;

	/**
	 * Refresh, load-more and tab clicks send the search panel's filters only when this equals
	 * TYPE_MYSEND; a finished search sets it to that value, so later loads keep the filters.
	 */
	public int mMode;

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private LoadMoreWithEmptyViewRecyclerView mLoadMoreRecyclerView;

	public TextView mTvAction;

	public TextView mTvNoAction;

	private FrameLayout mFlEmptyView;

	private TextView mTvEmptyTip;

	private RelativeLayout mRlytAction;

	private LinearLayout mLlytNoAction;

	private TextView mTvNoActionCount;

	/**
	 * 已处理单据页码
	 */
	private int mActionPageNum = 1;
	/**
	 * 未处理单据页码
	 */
	private int mNoActionPageNum = 1;
	/**
	 * 每页单据数
	 */
	private int mPageSize = 10;
	/**
	 * 当前查看的是已处理单据还是未处理单据
	 */
	private int mCurAction = NoActionCode;

	private FormSearchRelativeLayout mSearchLay;

	/**
	 * Set when initPrlv or the receiver starts a first load and cleared in onStop, so the
	 * broadcast starts at most one load per started period.
	 */
	private boolean isDataRequest = false;

	/**
	 * Collects every list request; onDestroy clears it so that pending results are unsubscribed.
	 */
	public CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	/**
	 * Set in onAttach and used for inflation, receiver registration and toasts; onRefresh casts it
	 * to EsopHomeActivity.
	 */
	protected Activity mActivity;


	/**
	 * onCreateView calls the four hooks after findViews and before initComponent; they must set
	 * the adapters, the empty notices, the codes and mType, which initComponent and initPrlv then
	 * read.
	 */
	protected abstract void setActionAndNoActionAdapter();

	protected abstract void setActionAndNoActionText();

	protected abstract void setActionAndNoActionCode();

	protected abstract void setSearchType();

	public void setmMode(int mMode) {
		this.mMode = mMode;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	/**
	 * 用户信息获取之后，接收广播去加载单据列表
	 */
	private BroadcastReceiver OnUserInfoGetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads only if no first load has started since the last onStart; mCurAction picks
			// the tab, and a value matching neither code loads nothing.
			if (intent.getAction().equals("com.nd.erp.UserInfoGetAction")
					&& !isDataRequest) {
				isDataRequest = true;
				if (mCurAction == NoActionCode) {
					getFormInstanceList(mType, NoActionCode, true,
							(mMode == EsopBaseFragment.TYPE_MYSEND) ? true
									: false);
				} else if (mCurAction == ActionCode) {
					getFormInstanceList(mType, ActionCode, true,
							(mMode == EsopBaseFragment.TYPE_MYSEND) ? true
									: false);
				}

			}
		}

	};

	@Override
	public void onStart() {
		// Registered on every start and unregistered on every stop, so the broadcast is heard only
		// while the fragment is started.
		mActivity.registerReceiver(OnUserInfoGetReceiver, new IntentFilter(
				"com.nd.erp.UserInfoGetAction"));
		super.onStart();
	}

	@Override
	public void onStop() {
		mActivity.unregisterReceiver(OnUserInfoGetReceiver);
		// Reset so that the broadcast can trigger a load again after the next start.
		isDataRequest = false;
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// Without a container nothing is inflated and null is returned, so no views, hooks or
		// listeners are set up.
		if (container != null) {
			view = View.inflate(mActivity, R.layout.fragment_esop_base, null);
			findViews(view);
			setActionAndNoActionText();
			setActionAndNoActionAdapter();
			setActionAndNoActionCode();
			setSearchType();
			initComponent();
		}
		return view;
	}

	private void initComponent() {
		mTvEmptyTip.setText(mNoActionEmptyViewNotice);
		// getArguments is dereferenced directly, so the fragment must be created with an arguments
		// bundle.
		count = getArguments().getString("count");
		// The unhandled tab starts selected, matching the default of mCurAction and the adapter
		// that initPrlv attaches.
		mLlytNoAction.setSelected(true);
		mRlytAction.setSelected(false);
		mRlytAction.setOnClickListener(this);
		mLlytNoAction.setOnClickListener(this);
		mSearchLay
				.setmOnSearchListener(new FormSearchRelativeLayout.OnSearchListener() {

					@Override
					public void startSearch() {
						// A search always sends the panel's filters and reloads the selected tab
						// with isRefresh true, keeping that tab's current page counter.
						if (mLlytNoAction.isSelected()) {
							getFormInstanceList(mType, NoActionCode, true, true);
						} else {
							getFormInstanceList(mType, ActionCode, true, true);
						}

					}
				});
		if (!TextUtils.isEmpty(count)) {
			setCount(count);
		}
		initPrlv();
	}

	@Override
	public void onRecyclerLoadMore() {
		// The selected tab's page counter goes up before the request; if the fetch yields null,
		// onNext lowers it again, so a failed page 3 leaves the counter at 2.
		if (mLlytNoAction.isSelected()) {
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				mNoActionPageNum++;
				getFormInstanceList(
						mType,
						NoActionCode,
						false,
						(mMode == EsopBaseFragment.TYPE_MYSEND) ? true : false);
			}
		} else {
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				mActionPageNum++;
				getFormInstanceList(
						mType,
						ActionCode,
						false,
						(mMode == EsopBaseFragment.TYPE_MYSEND) ? true : false);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Resets the selected tab to page 1 before reloading, then asks the host to refresh its
		// counts, which requires the host to be an EsopHomeActivity.
		if (mLlytNoAction.isSelected()) {
			mNoActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, NoActionCode, true,
						(mMode == EsopBaseFragment.TYPE_MYSEND) ? true : false);
			}
		} else {
			mActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, ActionCode, true,
						(mMode == EsopBaseFragment.TYPE_MYSEND) ? true : false);
			}
		}
		((EsopHomeActivity) mActivity).getFormCenterCount();
	}

	private void initPrlv() {
		LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mActivity);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mLoadMoreRecyclerView.setLayoutManager(layoutManager);
		mLoadMoreRecyclerView.setEmptyView(mFlEmptyView);
		mLoadMoreRecyclerView.setNeedRefreshWhenAdapterSeted(false);
		mLoadMoreRecyclerView.setAdapter(mNoActionAdapter);
		mLoadMoreRecyclerView.setOnLoadMoreListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// The first load is always the unhandled tab without search filters; if no user id exists
		// yet, the user-info broadcast starts it later.
		if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())&&!isDataRequest) {
			isDataRequest = true;
			getFormInstanceList(mType, NoActionCode, true, false);
		}
	}

	private void findViews(View view) {
		mRlytAction = (RelativeLayout) view.findViewById(R.id.rlyt_action);
		mLlytNoAction = (LinearLayout) view.findViewById(R.id.llyt_noAction);
		mTvNoActionCount = (TextView) view.findViewById(R.id.tv_noActionCount);
		mTvAction = (TextView) view.findViewById(R.id.tv_action);
		mTvNoAction = (TextView) view.findViewById(R.id.tv_noAction);
		mSwipeRefreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.srl_list_refresh);
		mLoadMoreRecyclerView = (LoadMoreWithEmptyViewRecyclerView) view
				.findViewById(R.id.rv_form_data);
		mSearchLay = (FormSearchRelativeLayout) view
				.findViewById(R.id.formSearchLay);
		mFlEmptyView = (FrameLayout) view.findViewById(R.id.flEmptyView);
		mTvEmptyTip = (TextView) view.findViewById(R.id.tvEmptyTip);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Changing tabs clears the target adapter and restarts at page 1. The request is queued
		// before the adapter is swapped into the list, and its result arrives later on the main
		// thread.
		if (id == R.id.llyt_noAction) {
			mTvEmptyTip.setText(mNoActionEmptyViewNotice);
			mNoActionAdapter.clear();
			mCurAction = NoActionCode;
			mNoActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, NoActionCode, true,
						mMode == TYPE_MYSEND);
			}
			mLlytNoAction.setSelected(true);
			mRlytAction.setSelected(false);
			mLoadMoreRecyclerView.setAdapter(mNoActionAdapter);
		} else if (id == R.id.rlyt_action) {
			mTvEmptyTip.setText(mActionEmptyViewNotice);
			mActionAdapter.clear();
			mCurAction = ActionCode;
			mActionPageNum = 1;
			if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId())) {
				getFormInstanceList(mType, ActionCode, true,
						mMode == TYPE_MYSEND);
			}
			mRlytAction.setSelected(true);
			mLlytNoAction.setSelected(false);
			mLoadMoreRecyclerView.setAdapter(mActionAdapter);
		}
	}

	/**
	 * 获取单据列表
	 * 
	 * @param searchType
	 *            1.我的申请列表2.审批列表3.抄送列表
	 * @param actionCode
	 *            已处理或未处理对应的编号
	 */
	protected void getFormInstanceList(final int searchType,
			final int actionCode, final boolean isRefresh,
			final boolean isSearchMode) {
		// Only refreshes show the spinner; onNext hides it for every result.
		if (isRefresh) {
			mSwipeRefreshLayout.setRefreshing(true);
		}

		// The work runs on an IO thread and emits one list, null if GetFormInstanceList throws
		// HTTPException, then completes; the subscriber handles it on the main thread.
		Subscription subscription = Observable
				.create(new Observable.OnSubscribe<ArrayList<FormSearchResponse>>() {

					@Override
					public void call(
							Subscriber<? super ArrayList<FormSearchResponse>> subscriber) {
						FormSearchRequest formSearchRequest = new FormSearchRequest();
						formSearchRequest.setLSearchType(searchType);
						// searchType decides which state field gets actionCode: TYPE_MYAPPLY flow,
						// TYPE_MYAPPROVAL approve, TYPE_MYSEND read. Any other value sets no state.
						switch (searchType) {
						case TYPE_MYAPPLY:
							formSearchRequest.setLFlowState(actionCode);
							break;
						case TYPE_MYAPPROVAL:
							formSearchRequest.setLApproveState(actionCode);
							break;
						case TYPE_MYSEND:
							formSearchRequest.setLReadState(actionCode);
							break;
						}
						if (actionCode == ActionCode) {
							formSearchRequest.setLPageNum(mActionPageNum);
						} else {
							formSearchRequest.setLPageNum(mNoActionPageNum);
						}
						formSearchRequest.setLPageSize(mPageSize);
						if (isSearchMode) {
							formSearchRequest.setSVoucherName(mSearchLay
									.getOrderName());
							// An order code is sent only when the panel has one, and that code
							// must parse as an int.
							if (!TextUtils.isEmpty(mSearchLay.getOrderCode())) {
								formSearchRequest
										.setLFormInstanceCode(Integer
												.parseInt(mSearchLay
														.getOrderCode()));
							}

							formSearchRequest.setDStartTime(mSearchLay
									.getStartTime());
							formSearchRequest.setDEndTime(mSearchLay
									.getFinishTime());

						}
						// forms stays null on HTTPException and the finally block still emits it,
						// so a failed fetch reaches onNext as null instead of onError.
						ArrayList<FormSearchResponse> forms = null;
						try {
							forms = EsopPostBz
									.GetFormInstanceList(formSearchRequest);
						} catch (HTTPException e) {
							e.printStackTrace();
						} finally {
							subscriber.onNext(forms);
							subscriber.onCompleted();
						}
					}
					
		})
				.subscribeOn(Schedulers.io())//在子线程去执行加载数据的任务
				.observeOn(AndroidSchedulers.mainThread())//在主线程执行返回结果的任务
				.subscribe(new Subscriber<ArrayList<FormSearchResponse>>() {

					@Override
					public void onCompleted() {
						
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						// Errors are treated like a failed fetch by passing null on to onNext.
						onNext(null);
					}
					
					@Override
					public void onNext(ArrayList<FormSearchResponse> finalForms) {
						mSwipeRefreshLayout.setRefreshing(false);
						// A refresh clears the adapter even when the fetch fails; a failed
						// load-more instead undoes its page increment.
						if (actionCode == ActionCode) {
							if (isRefresh) {
								mActionAdapter.clear();
							}
							if (finalForms != null) {
								mActionAdapter.addForms(finalForms);
							} else if (!isRefresh) {
								mActionPageNum--;
							}
							LogActionMsg();
						} else {
							if (isRefresh) {
								mNoActionAdapter.clear();
							}

							if (finalForms != null) {
								mNoActionAdapter.addForms(finalForms);
							} else if (!isRefresh) {
								mNoActionPageNum--;
							}
							LogNoActionMsg();
						}
						// After a search the panel closes, the list view returns, the listener is
						// notified and mMode becomes TYPE_MYSEND; an empty or failed result also
						// shows a toast.
						if (isSearchMode) {
							mSearchLay.stopSearch();
							changeToGeneralMode();
							if (mOnSearchResultGetListener != null) {
								mOnSearchResultGetListener
										.onSearchResultGet();
							}
							mMode = TYPE_MYSEND;
							if (finalForms == null
									|| finalForms.size() == 0) {
								ToastHelper
										.displayToastShort(
												mActivity,
												getResources()
														.getString(
																R.string.ERP_ESOP_NoSearch_Forms));
							}
						}

						// A non-empty result lets the list keep loading more; an empty or null one
						// marks it as having no more data.
						if (finalForms != null && finalForms.size() > 0) {
							mLoadMoreRecyclerView
									.notifyRefreshAllDataFinish();
						} else {
							mLoadMoreRecyclerView.notifyNoMoreInfo();
						}
					}
				});
		mCompositeSubscription.add(subscription);

	}

	/**
	 * Logs a load-finish timestamp for the unhandled tab of the current list type; any other type
	 * logs nothing.
	 */
	private void LogNoActionMsg() {
		if ((mType == TYPE_MYAPPROVAL)) {
			Log.d("Time",
					"审批单据未审批--loadFinish:" + System.currentTimeMillis());
		} else if (mType == TYPE_MYAPPLY) {
			Log.d("Time",
					"我的申请未归档--loadFinish:" + System.currentTimeMillis());
		} else if (mType == TYPE_MYSEND) {
			Log.d("Time",
					"我的抄送未查阅--loadFinish:" + System.currentTimeMillis());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Reports the list type once the view exists, before its data has loaded.
		if(mOnLoadListener != null){
			mOnLoadListener.onLoadFinished(mType);
		}
	}

	@Override
	public void onDestroy() {
		// Clearing unsubscribes pending requests so their results no longer reach the views.
		mCompositeSubscription.clear();
		super.onDestroy();
	}

	private void LogActionMsg() {
		if ((mType == TYPE_MYAPPROVAL)) {
			Log.d("Time",
					"审批单据已审批--loadFinish:" + System.currentTimeMillis());
		} else if (mType == TYPE_MYAPPLY) {
			Log.d("Time",
					"我的申请已归档--loadFinish:" + System.currentTimeMillis());
		} else if (mType == TYPE_MYSEND) {
			Log.d("Time",
					"我的抄送已查阅--loadFinish:" + System.currentTimeMillis());
		}
	}

	/**
	 * Swaps the refreshable list for the search panel; the mode set here does not equal
	 * TYPE_MYSEND, so refreshes in this mode send no filters.
	 */
	public void changeToSearchMode() {
		mSearchLay.setVisibility(View.VISIBLE);
		mSwipeRefreshLayout.setVisibility(View.GONE);
		mMode = TYPE_MYAPPROVAL;
	}

	public void changeToGeneralMode() {
		mSearchLay.setVisibility(View.GONE);
		mSwipeRefreshLayout.setVisibility(View.VISIBLE);
		mMode = TYPE_MYAPPLY;
	}

	@Override
	public void setCount(String count) {
		// 通过配置控制是否显示小红点
		boolean isDisplaySmallRedDot = CloudConfigManager.getInstance().getComPropertyBool(
				"com.nd.erp.esop", "isDisplaySmallRedDot", true);
		// Only when the configured flag (true by default) is on: a non-empty count is shown,
		// otherwise the badge is blanked and made invisible but keeps its space. With the flag off
		// the badge stays as it was.
		if(isDisplaySmallRedDot){
			if (!TextUtils.isEmpty(count)) {
				mTvNoActionCount.setText(count);
				mTvNoActionCount.setVisibility(View.VISIBLE);
			} else {
				mTvNoActionCount.setText("");
				mTvNoActionCount.setVisibility(View.INVISIBLE);
			}
		}
	}

}
