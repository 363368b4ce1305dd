package com.nd.sdp.android.common.ui.recyclelist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's multi-type list adapter (not served): each item is shown by the binder
 * registered for its class.
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final List<Class<?>> mClasses = new ArrayList<>();
	private final List<ItemViewBinder<?, ?>> mBinders = new ArrayList<>();
	private List<?> mItems;

	public MultiTypeAdapter(List<?> items) {
		mItems = items;
	}

	public <T> void register(Class<? extends T> cls, ItemViewBinder<T, ?> binder) {
		mClasses.add(cls);
		mBinders.add(binder);
	}

	public void setItems(List<?> items) {
		mItems = items;
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public int getItemViewType(int position) {
		int type = mClasses.indexOf(mItems.get(position).getClass());
		if (type < 0) {
			throw new IllegalStateException("no binder for " + mItems.get(position).getClass());
		}
		return type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return mBinders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ItemViewBinder<Object, RecyclerView.ViewHolder>) mBinders.get(getItemViewType(position)))
				.onBindViewHolder(holder, mItems.get(position));
	}
}
