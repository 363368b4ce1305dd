/*
 * Shows a form center with a collapsible list of often-used forms, a collapsible favorites list
 * that can switch into an edit-and-delete mode, a keyword search panel and a link to all forms.
 * Each request runs on an RxJava io thread and delivers its result on the main thread. Every
 * subscription goes into one CompositeSubscription that is cleared in onDestroy. Both lists load
 * once a user id is known, either when the view is built or when the user-info broadcast arrives,
 * and isDataRequest keeps that load from starting twice. When both list adapters exist, the load
 * listener is told that loading has finished.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.android.sop.adapter.CollectFormAdapter;
import com.erp.android.sop.adapter.KeyWordFormAdapter;
import com.erp.android.sop.adapter.OfenFormAdapter;
import com.erp.android.sop.bz.EsopGetBz;
import com.erp.android.sop.bz.EsopPostBz;
import com.erp.android.sop.common.FormInstanceFilterUtil;
import com.erp.android.sop.common.IntentHelp;
import com.erp.android.sop.common.KeyWordManager;
import com.erp.android.sop.entity.FormInstance;
import com.erp.android.sop.entity.Result;
import com.erp.android.sop.util.FormsUtils;
import com.erp.android.sop.widget.SearchLinearLayout;
import com.erp.common.util.SoftInputUtil;
import com.erp.common.util.ToastHelper;
import com.erp.common.util.ViewControlUtil;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.app.factory.yougaozhuan.R;

import http.HTTPException;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Instances are built through newInstance, which sets the load listener on the field rather than
 * in the arguments bundle, so the bundle it attaches is empty.
 */
@SuppressLint("ValidFragment")
public class EsopFormCenterFragment extends EsopFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    private LinearLayout mLlytOftenOrder;
    private LinearLayout mLlytMyFav;
    private LinearLayout mLlytAllOrder;
    private ListView mLvMyFav;
    private ListView mLvOftenOrder;
    private OfenFormAdapter mOfenOrderAdapter;
    private CollectFormAdapter mCollectOrderAdapter;
    private EditText mEtSearch;
    private Activity mActivity;
    private LinearLayout mLlytOperate;
    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvCancel;
    private SearchLinearLayout searchLay;
    /**
     * The term of the latest search; a result whose term differs from this one when it arrives is
     * not shown.
     */
    private String mCurSearchWord = "";
    private LinearLayout mLlytGeneral;
    private LinearLayout mLlytFav;
    private LinearLayout mLlSearchview;
    /**
     * Set when the two list requests start and cleared in onStop, so the broadcast receiver and
     * initComponent never start a second load while one has already been started.
     */
    private boolean isDataRequest = false;

    /**
     * Holds every request subscription so that onDestroy can unsubscribe them all at once.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With no container the fragment returns no view, and findViews and initComponent do not
        // run, so the view fields stay null.
        View convertView = null;
        if (container != null) {
        	Log.d("Time", "单据中心--loadStart:"+System.currentTimeMillis());
            // mActivity is already set here because onAttach runs before onCreateView.
            convertView = View.inflate(mActivity, R.layout.fragment_form_center, null);
            findViews(convertView);
            initComponent();
        }
        return convertView;
    }

    @Override
    public void onStart() {
        // Registered on every start and unregistered in onStop, so the two calls always come in
        // pairs.
        mActivity.registerReceiver(OnUserInfoGetReceiver, new IntentFilter("com.nd.erp.UserInfoGetAction"));
        super.onStart();
    }

    private void initComponent() {
        mLlytOftenOrder.setOnClickListener(this);
        // The often-used list starts expanded; for these headers a selected state means that their
        // list is shown.
        mLlytOftenOrder.setSelected(true);
        mLlytMyFav.setOnClickListener(this);
        mLlytAllOrder.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        // Picking a stored keyword only fills the search box and puts the cursor at its end; the
        // search itself starts from the editor action.
        searchLay.setmOnKeyWordsListener(new KeyWordFormAdapter.OnKeyWordsListener() {
			@Override
			public void onKeyWordsEmpty() {} 		
			@Override
			public void onKeyWordSelected(String keyword) {
				mEtSearch.setText(keyword);
				mEtSearch.setSelection(mEtSearch.getEditableText().length());
			}
        });	
        // Without a user id nothing loads here, and the user-info broadcast starts the load later.
        if (!TextUtils.isEmpty(CloudPersonInfoBz.getUserId()) && !isDataRequest) {
        	isDataRequest = true;
            getOfenUseFormList();
            getMyFavoriteFormList(false);
        }
    }

    /**
     * The listener is stored on the new instance before it is returned, and the arguments bundle
     * stays empty.
     */
    public static EsopFormCenterFragment newInstance(OnLoadListener onLoadListener){
        EsopFormCenterFragment newFragment = new EsopFormCenterFragment();
        Bundle b = new Bundle();
        newFragment.setmOnLoadListener(onLoadListener);
        newFragment.setArguments(b);
        return newFragment;
    }

    /**
     * Must run before initComponent, which uses every field this method sets.
     */
    private void findViews(View convertView) {
        mLlytOftenOrder = (LinearLayout) convertView.findViewById(R.id.llyt_ofenOrder);
        mLlytMyFav = (LinearLayout) convertView.findViewById(R.id.llyt_myCollect);
        mLlytAllOrder = (LinearLayout) convertView.findViewById(R.id.llyt_allOrder);
        mLvMyFav = (ListView) convertView.findViewById(R.id.lv_myCollect);
        mLvOftenOrder = (ListView) convertView.findViewById(R.id.lv_oftenOrder);
        mLlytOperate = (LinearLayout) convertView.findViewById(R.id.llyt_operate);
        mTvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
        mTvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        mTvCancel = (TextView) convertView.findViewById(R.id.tv_cancel);
        mEtSearch = (EditText) convertView.findViewById(R.id.et_searchContent);
        mEtSearch.setOnEditorActionListener(this);
        searchLay = (SearchLinearLayout) convertView.findViewById(R.id.searchLay);
        mLlytGeneral = (LinearLayout) convertView.findViewById(R.id.llyt_general);
        mLlytFav = (LinearLayout) convertView.findViewById(R.id.llyt_fav);
        mLlSearchview = (LinearLayout) convertView.findViewById(R.id.ll_searchview);
        mLlSearchview.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops any pending onNext from touching the views after the fragment is
        // destroyed.
        mCompositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        if (resId == R.id.llyt_myCollect) {
            selectedMyCollect();
        } else if (resId == R.id.llyt_ofenOrder) {
            // Toggles the often-used list: if the header is selected the list is hidden and the
            // header is deselected, and the reverse happens otherwise.
            if (mLlytOftenOrder.isSelected()) {
                mLvOftenOrder.setVisibility(View.GONE);
            } else {
                mLvOftenOrder.setVisibility(View.VISIBLE);
            }
            mLlytOftenOrder.setSelected(mLlytOftenOrder.isSelected() ? false : true);
        } else if (resId == R.id.tv_edit) {
            // Edit first opens the favorites panel and marks its header selected, so that a later
            // collapse through selectedMyCollect also leaves edit mode.
            mLlytFav.setVisibility(View.VISIBLE);
            mLlytMyFav.setSelected(true);
            cancleOrEditMyCollect(true, View.GONE, View.VISIBLE);
        } else if (resId == R.id.ll_searchview) {
        	showInputTips(mEtSearch);
		} else if (resId == R.id.tv_delete) {
            if (mCollectOrderAdapter != null) {
                // A null array means nothing was marked for deletion. Delete is disabled until the
                // request's callback enables it again, which stops duplicate requests.
                int[] willDeletedOrders = mCollectOrderAdapter.getWillDeletedOrders();
                if (willDeletedOrders != null) {
                	mTvDelete.setEnabled(false);
                    UnSetMyFavorite(willDeletedOrders);
                }
            }
        } else if (resId == R.id.tv_cancel) {
            cancleOrEditMyCollect(false, View.VISIBLE, View.GONE);
        } else if (resId == R.id.llyt_allOrder) {
            // Briefly disables the header so that a double tap does not open the all-forms screen
            // twice.
            ViewControlUtil.disableViewForSeconds(v);
            IntentHelp.toAllOrder(mActivity);
        }
    }

	private void showInputTips(EditText et_text) {
		// Makes the field focusable and gives it focus first, because the soft keyboard attaches
		// only to a focused view.
		et_text.setFocusable(true);
		et_text.setFocusableInTouchMode(true);
        et_text.requestFocus();
		InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_text, 0);
	}

    /**
     * flag sets the adapter's edit state; editVisiblity applies to Edit, and deleteVisibility
     * applies to both Delete and Cancel.
     */
    private void cancleOrEditMyCollect(boolean flag, int editVisiblity, int deleteVisibility) {
        // the favorites adapter is only created once the list has been loaded
        if (mCollectOrderAdapter != null) {
            mCollectOrderAdapter.setEditState(flag);
        }
        mTvEdit.setVisibility(editVisiblity);
        mTvDelete.setVisibility(deleteVisibility);
        mTvCancel.setVisibility(deleteVisibility);
    }

    // 我的收藏
    private void selectedMyCollect() {
        // Collapsing the favorites panel also leaves edit mode, so the panel never reopens with
        // edit mode still on.
        if (mLlytMyFav.isSelected()) {
            mLlytFav.setVisibility(View.GONE);
            cancleOrEditMyCollect(false, View.VISIBLE, View.GONE);
        } else {
            mLlytFav.setVisibility(View.VISIBLE);
        }
        mLlytMyFav.setSelected(mLlytMyFav.isSelected() ? false : true);
    }

    /**
     * Saves a non-empty term to the keyword history and opens the search panel if it is hidden.
     * The search still runs when the text is empty.
     */
    private void doSearch() {
        String key = mEtSearch.getText().toString();
        if (!TextUtils.isEmpty(key)) {
            KeyWordManager.insertKeyWord(key, mActivity);
        }
        if (searchLay.getVisibility() == View.GONE) {
            searchLay.setVisibility(View.VISIBLE);
            mLlytGeneral.setVisibility(View.INVISIBLE);
            searchLay.showAndInitSearchWords();
        }
        searchOrder(mEtSearch.getText().toString());
    }

    /**
     * Records the term, hides the keyboard and shows the loading indicator, then fetches and
     * filters the results off the main thread.
     */
    private void searchOrder(final String search) {
        this.mCurSearchWord = search;
        hideInputMethodWindow();
        searchLay.showLoadDialog();
        Subscription scription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {

            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> list = null;
                try {
                    list = EsopGetBz.GetSearchFormList(search);
                    FormsUtils.filterMobileUnsupport(list);
                } catch (HTTPException e) {
                    list = null;
                    e.printStackTrace();
                } finally {
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalFormList) {
                        // Drops stale or unwanted results. If "a" is searched and then "ab", a
                        // late answer for "a" fails the match because mCurSearchWord is now "ab".
                        // A result that arrives after the panel has been hidden is dropped as
                        // well.
                        if (searchLay.getVisibility() == View.VISIBLE && mCurSearchWord.equals(search)) {
                            searchLay.hideLoadDialog();
                            searchLay.setSearchResult(finalFormList);
                            if (finalFormList == null || finalFormList.size() == 0) {
                                ToastHelper.displayToastShort(mActivity,
                                        getResources().getString(R.string.ERP_ESOP_NoSearch_Forms));
                            }
                        }
                    }
                });
        mCompositeSubscription.add(scription);

    }

    /**
     * 我的收藏
     *
     * @param isMaxHeight
     */
    private void setCollectOrderLv(boolean isMaxHeight) {
        mLvMyFav.setAdapter(mCollectOrderAdapter);
        setListViewHeightBasedOnChildren(mLvMyFav);
    }

    /**
     * Sets the list's height to the sum of its rows plus the dividers between them, so the list
     * shows every row inside its scrolling parent. measure(0, 0) measures each row without limits.
     * For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    private void setListViewHeightBasedOnChildren(ListView mListView) {
        if (mListView != null) {
            ListAdapter listAdapter = mListView.getAdapter();
            if (listAdapter != null) {
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, mListView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = mListView.getLayoutParams();
                params.height = totalHeight + (mListView.getDividerHeight() * (listAdapter.getCount() - 1));
                mListView.setLayoutParams(params);
            }
        }
    }
    
	@Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        // Keeps the host activity, which serves as the context for adapters, toasts, the receiver
        // and the preferences.
        mActivity = act;
    }

    /**
     * Opens the search panel in the same way doSearch does, but starts no search.
     */
    public void showSearchlay(){
        if (searchLay.getVisibility() == View.GONE) {
            searchLay.setVisibility(View.VISIBLE);
            mLlytGeneral.setVisibility(View.INVISIBLE);
            searchLay.showAndInitSearchWords();
        }
    }

    /**
     * Returns true only when it actually closed the panel, so the caller knows whether the call
     * changed anything. Hiding the loader here leaves no spinner behind when the panel reopens.
     */
    public boolean hideSearchLay(){
        if (searchLay.getVisibility() == View.VISIBLE) {
            searchLay.hideLoadDialog();
            searchLay.setVisibility(View.GONE);
            mLlytGeneral.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }



    /**
     * Starts the first load when user info arrives, unless a load has already started since the
     * last onStop.
     */
    private BroadcastReceiver OnUserInfoGetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
	        if(intent.getAction().equals("com.nd.erp.UserInfoGetAction")) {
	            if (!isDataRequest) {
	            	isDataRequest = true;
	                getOfenUseFormList();
	                getMyFavoriteFormList(false);
	            }
	        }
		}
	};

	/**
	 * Fetches the often-used forms and passes them through both filters. On an HTTP failure
	 * nothing is emitted, so the current adapter and list stay as they are.
	 */
	private void getOfenUseFormList() {
        Subscription scription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {

            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> mForms = null;
                try {
                    mForms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetOfenUseFormList());
                    FormsUtils.filterMobileUnsupport(mForms);
                } catch (HTTPException e) {
                    mForms = null;
                    e.printStackTrace();
                } finally {
                    if (mForms != null) {
						subscriber.onNext(mForms);
					}
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalMForms) {
                    	// A new adapter is built for each result, and the height is measured again
                    	// afterwards because the row count may have changed.
                    	mOfenOrderAdapter = new OfenFormAdapter(finalMForms, mActivity);
                        mLvOftenOrder.setAdapter(mOfenOrderAdapter);
                        setOftenFormsLv();
                		// Only the request that finishes second sees both adapters set. If
                		// favorites arrive first, nothing is reported there, and this callback
                		// reports finished later.
                		if (mOfenOrderAdapter != null && mCollectOrderAdapter != null && mOnLoadListener != null) {
                			mOnLoadListener.onLoadFinished(0);
                			Log.d("Time", "单据中心--loadFinish:"+System.currentTimeMillis());
						}
                    }
                });
        mCompositeSubscription.add(scription);
    }

    private void setOftenFormsLv() {
        setListViewHeightBasedOnChildren(mLvOftenOrder);
    }

    /**
     * Fetches the favorite forms. Unlike the other two requests, it does not apply the
     * mobile-unsupported filter. A failure emits nothing.
     */
    private void getMyFavoriteFormList(final boolean isfold) {
        Subscription scription = Observable.create(new Observable.OnSubscribe<ArrayList<FormInstance>>() {

            @Override
            public void call(Subscriber<? super ArrayList<FormInstance>> subscriber) {
                ArrayList<FormInstance> forms = null;
                try {
                    forms = FormInstanceFilterUtil.getFilterFormList(EsopGetBz.GetMyFavoriteFormList());
                } catch (HTTPException e) {
                    forms = null;
                    e.printStackTrace();
                } finally {
                    if (forms != null) {
						subscriber.onNext(forms);
					}
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<FormInstance>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<FormInstance> finalForms) {
                    	mCollectOrderAdapter = new CollectFormAdapter(finalForms, mActivity);
                        // With no favorites the operation bar is hidden, so edit and delete cannot
                        // be reached.
                        if (mCollectOrderAdapter.getCount() == 0) {
                            mLlytOperate.setVisibility(View.GONE);
                        }
                        setCollectOrderLv(false);
                		if (mOfenOrderAdapter != null && mCollectOrderAdapter != null && mOnLoadListener != null) {
                			mOnLoadListener.onLoadFinished(0);
                			Log.d("Time", "单据中心--loadFinish:"+System.currentTimeMillis());
      					if (finalForms != null) {
      				        // When both lists have loaded, it writes false under a key built from
      				        // the org id and the user id in the default shared preferences; commit
      				        // writes synchronously on the main thread.
      				        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mActivity).edit();
      				        editor.putBoolean("Esop_"+CloudPersonInfoBz.getNdOid()+"_"+CloudPersonInfoBz.getUserId(), false);
      				        editor.commit();
      					}
						}
                    }
                });
        mCompositeSubscription.add(scription);
    }

    /**
     * Sends the ids of the marked favorites. Nothing here catches exceptions, so any failure
     * reaches onError, which enables Delete again.
     */
    private void UnSetMyFavorite(final int[] formIds) {
        Subscription scription = Observable.create(new Observable.OnSubscribe<Result>() {

            @Override
            public void call(Subscriber<? super Result> subscriber) {
                Result result =EsopPostBz.UnSetMyFavorite(formIds);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Result>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mTvDelete.setEnabled(true);
            }

            @Override
            public void onNext(Result result) {
                // The activity is used for the toasts and the new adapter, so nothing is done
                // without it.
                if (mActivity != null) {
                    if (result != null) {
                        // A code of 1 counts as success. The adapter is rebuilt from the items
                        // that were not deleted, the bar is hidden if none remain, the list is
                        // measured again, and clicking Cancel leaves edit mode through onClick.
                        if (result.getCode() == 1) {
                            ToastHelper.displayToastShort(mActivity.getApplicationContext(), getResources()
                                    .getString(R.string.ERP_ESOP_Delete_Success));                            
                            mCollectOrderAdapter = new CollectFormAdapter(mCollectOrderAdapter.deleteSelOrders(), mActivity);
                            if (mCollectOrderAdapter.getCount() == 0) {
                                mLlytOperate.setVisibility(View.GONE);
                            }
                            setCollectOrderLv(true);
                            mTvCancel.performClick();
                        } else {
                            ToastHelper.displayToastShort(mActivity.getApplicationContext(), getResources()
                                    .getString(R.string.ERP_ESOP_Delete_Failure));
                        }
                    }
                    // Re-enables Delete, which was disabled when the request was sent.
                    mTvDelete.setEnabled(true);
                }
            }
        });
        mCompositeSubscription.add(scription);
    }

    @Override
    public void onStop() {
        // Unregistering here balances the registration in onStart; unregistering a receiver that
        // is not registered throws. Clearing isDataRequest lets a later broadcast start a new
        // load.
        hideInputMethodWindow();
        mActivity.unregisterReceiver(OnUserInfoGetReceiver);
        isDataRequest = false;
        super.onStop();
    }

    private void hideInputMethodWindow() {
        SoftInputUtil.hideSoftInput(mActivity, mEtSearch);
    }

    /**
     * Declared by the parent fragment type; this screen shows no count, so the value is ignored.
     */
    @Override
	public void setCount(String count) {}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Searches for the search or unspecified action: the soft keyboard sends no key event, and
		// a hardware Enter searches on its key down only. Returning false leaves the editor's
		// default handling in place.
		if ( (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH)
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN) ) {
			// doSearch opens the search panel if needed, saves a non-empty term and runs the
			// search.
			doSearch();
        }
		return false;
	}

}
