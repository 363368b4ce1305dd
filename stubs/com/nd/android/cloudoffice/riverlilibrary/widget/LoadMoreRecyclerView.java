package com.nd.android.cloudoffice.riverlilibrary.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's load-more list (not served): a RecyclerView that asks its listener for
 * the next page when it is scrolled down to its last item, once per page, until the owner says
 * there is no more.
 */
public class LoadMoreRecyclerView extends RecyclerView {
	private OnLoadMoreListener mListener;
	private boolean mLoading;
	private boolean mNoMore;

	public LoadMoreRecyclerView(Context context) {
		super(context);
		init();
	}

	public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				LayoutManager manager = getLayoutManager();
				if (dy <= 0 || mLoading || mNoMore || mListener == null || !(manager instanceof LinearLayoutManager)) {
					return;
				}
				if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
					mLoading = true;
					mListener.onRecyclerLoadMore();
				}
			}
		});
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mListener = listener;
	}

	/** A page arrived: scrolling to the end asks for the next one again. */
	public void notifyRefreshAllDataFinish() {
		mLoading = false;
		mNoMore = false;
	}

	/** The last page arrived: no more are asked for until a refresh. */
	public void notifyNoMoreInfo() {
		mLoading = false;
		mNoMore = true;
	}

	public interface OnLoadMoreListener {
		void onRecyclerLoadMore();
	}
}
