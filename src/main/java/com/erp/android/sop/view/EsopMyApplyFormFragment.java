/*
 * Supplies the my-applications list settings that EsopBaseFragment asks for through its setup
 * hooks. The action list uses MyApplyFormAdapter.FILE and the no-action list NOFILE, with archived
 * and not-archived labels and empty-list notices read from string resources. The search type is
 * set to TYPE_MYAPPLY.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;

import com.erp.android.sop.adapter.MyApplyFormAdapter;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EsopMyApplyFormFragment extends EsopBaseFragment {

    /**
     * The count goes into the arguments under "count"; the two listeners are set through setters.
     */
    public static EsopMyApplyFormFragment newInstance(String count, EsopFragment.OnLoadListener onLoadListener, EsopFragment.OnSearchResultGetListener onSearchResultGetListener) {
    	Log.d("Time","我的申请--loadStart:"+System.currentTimeMillis()); 
    	EsopMyApplyFormFragment esopMyApplyFormFragment = new EsopMyApplyFormFragment();
        esopMyApplyFormFragment.setmOnLoadListener(onLoadListener);
        esopMyApplyFormFragment.setmOnSearchResultGetListener(onSearchResultGetListener);
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        esopMyApplyFormFragment.setArguments(bundle);
        return esopMyApplyFormFragment;
    }

	@Override
	protected void setActionAndNoActionAdapter() {
		// Both adapters start empty and share the fragment's subscription set; they differ only in
		// the mode code, which setActionAndNoActionCode also records.
		mActionAdapter = new MyApplyFormAdapter(mActivity, new ArrayList<>(), MyApplyFormAdapter.FILE, mCompositeSubscription);
        mNoActionAdapter = new MyApplyFormAdapter(mActivity, new ArrayList<>(), MyApplyFormAdapter.NOFILE, mCompositeSubscription);
	}

	@Override
	protected void setActionAndNoActionCode() {
		ActionCode = MyApplyFormAdapter.FILE;
    	NoActionCode = MyApplyFormAdapter.NOFILE;
	}

	@Override
	protected void setSearchType() {
		mType = TYPE_MYAPPLY;
	}

	@Override
	protected void setActionAndNoActionText() {
		mTvAction.setText(getResources().getString(R.string.ERP_ESOP_archived));
        mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_noarchived));
        mNoActionEmptyViewNotice = getResources().getString(R.string.esop_applied_order_list_empty);
        mActionEmptyViewNotice = getResources().getString(R.string.esop_applied_order_did_not_archived);
	}
}
