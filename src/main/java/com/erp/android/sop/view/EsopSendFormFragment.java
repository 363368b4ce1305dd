/*
 * Fills the EsopBaseFragment hooks for the copied-to-me tab. Unlike the approval tab, its codes
 * are plain numbers. Both SendFormAdapter lists share one read callback and the base fragment's
 * subscription container. When an unread form is marked read, the callback calls onRefresh so the
 * lists reload.
 */
package com.erp.android.sop.view;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.erp.android.sop.adapter.SendFormAdapter;
import com.nd.app.factory.yougaozhuan.R;

import java.util.ArrayList;

/**
 * 抄送给我的单据：未读（1）与已读（2）两个列表。打开一张未读单据即标记已读，未读列表随之刷新。
 */
@SuppressLint("ValidFragment")
public class EsopSendFormFragment extends EsopBaseFragment {

    public static EsopSendFormFragment newInstance(String count, EsopFragment.OnLoadListener onLoadListener, EsopFragment.OnSearchResultGetListener onSearchResultGetListener) {
        EsopSendFormFragment fragment = new EsopSendFormFragment();
        fragment.setmOnLoadListener(onLoadListener);
        fragment.setmOnSearchResultGetListener(onSearchResultGetListener);
        Bundle bundle = new Bundle();
        bundle.putString("count", count);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setActionAndNoActionAdapter() {
        // One listener is shared by both adapters, so a successful read from either list reloads
        // through the base onRefresh.
        OnReadSuccessListener onReadSuccessListener = new OnReadSuccessListener() {
            @Override
            public void onReadSuccess() {
                onRefresh();
            }
        };
        // The final flag is true for the action (read) list and false for the no-action (unread)
        // list.
        mActionAdapter = new SendFormAdapter(mActivity, new ArrayList<>(), onReadSuccessListener, mCompositeSubscription, true);
        mNoActionAdapter = new SendFormAdapter(mActivity, new ArrayList<>(), onReadSuccessListener, mCompositeSubscription, false);
    }

    @Override
    protected void setActionAndNoActionCode() {
        // 2 is read and 1 is unread, the same numbers the class description gives.
        ActionCode = 2;
        NoActionCode = 1;
    }

    @Override
    protected void setSearchType() {
        mType = TYPE_MYSEND;
    }

    @Override
    protected void setActionAndNoActionText() {
        mTvAction.setText(getResources().getString(R.string.ERP_ESOP_read));
        // The action tab is labelled read and the no-action tab unread.
        mTvNoAction.setText(getResources().getString(R.string.ERP_ESOP_unread));
        mNoActionEmptyViewNotice = getResources().getString(R.string.esop_send_order_list_empty);
        mActionEmptyViewNotice = getResources().getString(R.string.esop_send_order_did_not_read);
    }

    /** 标记已读成功 */
    public interface OnReadSuccessListener {
        /**
         * Called by an adapter after a form is marked read.
         */
        void onReadSuccess();
    }
}
