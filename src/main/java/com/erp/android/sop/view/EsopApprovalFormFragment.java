/*
 * Specialises EsopBaseFragment for the approval tab by filling in its hooks: two
 * ApprovalFormAdapter lists, their codes, the search type and the labels. newInstance hands the
 * two callbacks straight to the fragment and puts the tab count in the arguments Bundle. The base
 * class is what calls these hooks and reads the fields they set.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.erp.android.sop.adapter.ApprovalFormAdapter;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

/**
 * 我的审批：待审批（1）与已审批（2）两个列表。
 */
@SuppressLint("ValidFragment")
public class EsopApprovalFormFragment extends EsopBaseFragment {

    public static EsopApprovalFormFragment newInstance(String count, EsopFragment.OnLoadListener onLoadListener, EsopFragment.OnSearchResultGetListener onSearchResultGetListener) {
        EsopApprovalFormFragment fragment = new EsopApprovalFormFragment();
        fragment.setmOnLoadListener(onLoadListener);
        fragment.setmOnSearchResultGetListener(onSearchResultGetListener);
        Bundle bundle = new Bundle();
        // Stored in the arguments, which the framework keeps when it re-creates the fragment; the
        // listeners set above are plain fields and are not kept.
        bundle.putString("count", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setActionAndNoActionAdapter() {
        // Both adapters start empty; the mode constant selects how each list's rows behave.
        mActionAdapter = new ApprovalFormAdapter(mActivity, new ArrayList<>(), ApprovalFormAdapter.APPROVAL);
        mNoActionAdapter = new ApprovalFormAdapter(mActivity, new ArrayList<>(), ApprovalFormAdapter.NO_APPROVAL);
    }

    @Override
    protected void setActionAndNoActionCode() {
        // Codes match the adapters' modes, so the action list and its code use the same APPROVAL
        // value.
        ActionCode = ApprovalFormAdapter.APPROVAL;
        NoActionCode = ApprovalFormAdapter.NO_APPROVAL;
    }

    @Override
    protected void setSearchType() {
        mType = TYPE_MYAPPROVAL;
    }

    @Override
    protected void setActionAndNoActionText() {
        // The action tab is labelled approved and the no-action tab unapproved; each tab gets its
        // own empty-list notice.
        mTvAction.setText(getResources().getString(R.string.ERP_ESOP_approved));
        mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_unapproved));
        mNoActionEmptyViewNotice = getResources().getString(R.string.esop_approval_order_list_empty);
        mActionEmptyViewNotice = getResources().getString(R.string.esop_approval_order_did_not_approved);
    }
}
