/*
 * A vertical `LinearLayout` that adds load-more to the `RecyclerView` children it holds once
 * inflation finishes. `mIsLoadingMore` blocks repeat requests from the moment the delegate accepts
 * one until `endLoadingMore`. `setRefreshViewHolder` appends the footer as the last child, so
 * calling it after inflation places the footer below the list.
 */
package com.nd.sdp.component.match.ui.bga_refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 刷新控件（项目内的精简版本）：只有上拉加载更多。内容是其中的 RecyclerView，滚动到底部时询问
 * 代理是否开始加载；开始后在底部显示加载中视图，直到 endLoadingMore。
 */
public class BGARefreshLayout extends LinearLayout {
    private BGARefreshLayoutDelegate mDelegate;
    private View mLoadMoreFooterView;
    /**
     * When false, loading still proceeds but the footer stays hidden.
     */
    private boolean mIsShowLoadingMoreView = true;
    /**
     * Set only when the delegate accepts a load, and cleared by `endLoadingMore`.
     */
    private boolean mIsLoadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only `RecyclerView`s that are children when inflation ends get the listener; ones added
        // later do not.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // 向上滑到底部时开始加载更多
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            beginLoadingMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * 本版本没有下拉刷新，关闭即是现状
     */
    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        // Removes any previous footer so that swapping holders never leaves two footers.
        if (mLoadMoreFooterView != null) {
            removeView(mLoadMoreFooterView);
        }
        mLoadMoreFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mLoadMoreFooterView != null) {
            // The footer starts hidden and is appended after the existing children, below the
            // list.
            mLoadMoreFooterView.setVisibility(GONE);
            addView(mLoadMoreFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /**
     * 代理返回 true 表示已开始加载，此时显示底部加载中视图
     */
    private void beginLoadingMore() {
        // Without a delegate nothing happens. A delegate returning false leaves the state
        // unchanged, so the next scroll at the bottom asks again.
        if (!mIsLoadingMore && mDelegate != null && mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mIsShowLoadingMoreView && mLoadMoreFooterView != null) {
                mLoadMoreFooterView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The owner must call this when a load completes; until then no further load can start. It
     * hides the footer even if it was never shown.
     */
    public void endLoadingMore() {
        mIsLoadingMore = false;
        if (mLoadMoreFooterView != null) {
            mLoadMoreFooterView.setVisibility(GONE);
        }
    }

    public interface BGARefreshLayoutDelegate {
        /**
         * 开始刷新
         */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /**
         * 开始加载更多
         *
         * @return 是否开始加载
         */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
