package com.nd.sdp.android.common.ui.recyclelist.more;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

/**
 * Stand-in for the maker's "loading more" row (not served): a small spinner across the list.
 */
public class LoadingMoreViewBinder extends ItemViewBinder<LoadingMore, LoadingMoreViewBinder.ViewHolder> {
	@NonNull
	@Override
	protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		FrameLayout row = new FrameLayout(parent.getContext());
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		row.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		return new ViewHolder(row);
	}

	@Override
	protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LoadingMore item) {
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(FrameLayout row) {
			super(row);
		}
	}
}
