package com.nd.cloudoffice.library.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the cloud-office library's pull-to-refresh container (the maker's, not served):
 * the support library's SwipeRefreshLayout.
 */
public class SwipeRefreshListView extends SwipeRefreshLayout {
	public SwipeRefreshListView(Context context) {
		super(context);
	}

	public SwipeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
