package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * Stand-in for the PullToRefresh library (not served here), on the support library's
 * SwipeRefreshLayout: it wraps the refreshable view; pulling it down tells the refresh listener,
 * and onRefreshComplete ends the spinner.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;

    public PullToRefreshBase(Context context) {
        super(context);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
