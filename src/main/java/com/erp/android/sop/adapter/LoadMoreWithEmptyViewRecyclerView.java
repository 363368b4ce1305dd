/*
 * Extends the library's load-more list so that a separate empty view takes its place whenever the
 * adapter reports zero items. setAdapter moves one shared data observer onto the new adapter.
 * Every change notification from that adapter runs the same check, which toggles the visibility of
 * both the empty view and this view. The empty view must be supplied through setEmptyView; until
 * then, and while no adapter is attached, the check does nothing. isNeedRefreshWhenAdapterSeted
 * decides whether the check also runs right after setAdapter.
 */
package com.erp.android.sop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nd.android.cloudoffice.riverlilibrary.widget.LoadMoreRecyclerView;

/**
 * 需求描述：
 * 当RecyclerView的数据为空时，显示一张图片（表示数据为空），不显示RecyclerView，否则显示RecyclerView.
 * <p>
 * 使用方法：
 * 1. 对该控件的visibility属性有使用需求的时候，请移步
 * {@link #setNeedRefreshWhenAdapterSeted(boolean)}以及{@link #setEmptyView(View)}
 * 2. 剩余的使用方式和{@link LoadMoreRecyclerView}的使用一致
 *
 */
public class LoadMoreWithEmptyViewRecyclerView extends LoadMoreRecyclerView {

    /**
     * Defaults to false. In that case setAdapter hides the empty view and waits for the first data
     * notification before deciding.
     */
    private boolean isNeedRefreshWhenAdapterSeted;

    public LoadMoreWithEmptyViewRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreWithEmptyViewRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreWithEmptyViewRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isNeedRefreshWhenAdapterSeted() {
        return isNeedRefreshWhenAdapterSeted;
    }

    /**
     * 当RecyclerView调用了{@link #setAdapter(RecyclerView.Adapter)}方法之后，是否需要刷新emptyView
     * 如为true，则会结合{@link #mEmptyView}的、adapter的itemCount来看是否需要显示emptyView
     * @param needRefreshWhenAdapterSeted 是否需要刷新emptyView
     */
    public void setNeedRefreshWhenAdapterSeted(boolean needRefreshWhenAdapterSeted) {
        isNeedRefreshWhenAdapterSeted = needRefreshWhenAdapterSeted;
    }

    /**
     * 设置空View
     * @param emptyView 空View
     */
    public void setEmptyView(View emptyView) {
        // The view is only stored and visibility is not rechecked here. An empty view set after
        // setAdapter keeps its current visibility until the next data change or setAdapter call.
        mEmptyView = emptyView;
    }

    /**
     * 空View
     */
    private View mEmptyView;

    /**
     * 当前监听的adapter
     */
    private Adapter mObservedAdapter;

    /**
     * 初始化adapter并添加监听
     *
     * @param adapter 数据适配器
     */
    @Override
    @SuppressLint("LongLogTag")
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        Log.i("RecyclerViewEmptySupport", "setAdapter: adapter::" + adapter);
        // An adapter's observable rejects an observer it already holds and throws when asked to
        // remove one it does not hold, so the observer moves from the adapter it watched to this one.
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(emptyObserver);
            mObservedAdapter = null;
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
            mObservedAdapter = adapter;
        }

        // 需要时立即根据数据刷新emptyView，否则先隐藏emptyView
        if (isNeedRefreshWhenAdapterSeted) {
            // Calls the observer directly instead of waiting for a notification. For example, a
            // new adapter with 0 items at once shows the empty view and hides the list.
            emptyObserver.onChanged();
        } else if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private final static String TAG = "RecyclerViewEmptySupport";

    /**
     * 监听数据内容
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @SuppressLint("LongLogTag")
        @Override
        public void onChanged() {
            super.onChanged();
            checkEmptyView();
        }

        // Reads the adapter through getAdapter, so the check uses the adapter currently attached.
        private void checkEmptyView() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter == null || mEmptyView == null) {
                return;
            }
            if (adapter.getItemCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                // This hides the list view itself, so setting its visibility directly while an
                // empty view is in use has no lasting effect: the next notification overrides it.
                setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }

        // Every notification type ends in the same check, including moves and payload changes,
        // which cannot change the count.
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            checkEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            checkEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmptyView();

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            checkEmptyView();
        }
    };

}
