/*
 * Base for the ESOP home tab pages. The home passes a load callback and a search callback through
 * the setters. It pushes each tab's count in through setCount. The fields are protected so
 * subclasses can call the callbacks.
 */
package com.erp.android.sop.view;

import android.support.v4.app.Fragment;

/**
 * ESOP 首页各页签的页面：加载完成与搜索有结果时告诉首页，首页把页签上的数量交给它。
 */
public abstract class EsopFragment extends Fragment {
    protected OnLoadListener mOnLoadListener;
    protected OnSearchResultGetListener mOnSearchResultGetListener;

    public void setmOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public void setmOnSearchResultGetListener(OnSearchResultGetListener onSearchResultGetListener) {
        mOnSearchResultGetListener = onSearchResultGetListener;
    }

    /** 页签上的数量，空串表示没有 */
    public abstract void setCount(String count);

    public interface OnLoadListener {
        /** type：0 单据中心，其余为列表类型（见 EsopBaseFragment.TYPE_*） */
        void onLoadFinished(int type);
    }

    public interface OnSearchResultGetListener {
        void onSearchResultGet();
    }
}
