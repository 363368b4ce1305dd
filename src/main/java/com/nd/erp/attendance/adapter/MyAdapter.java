/*
 * A BaseAdapter over a fixed list that hands each row's view to a MyAdapterViewGetter, passing
 * itself so the callback can fetch the item by position.
 */
package com.nd.erp.attendance.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are made by a {@link MyAdapterViewGetter}.
 */
public class MyAdapter<T> extends BaseAdapter {

    /**
     * Implemented by the screen that owns the list; it receives the adapter so it can call
     * getItem.
     */
    public interface MyAdapterViewGetter<T> {
        View getView(MyAdapter<T> adapter, int position, View convertView, ViewGroup parent);
    }

    private final List<T> mData;
    private final MyAdapterViewGetter<T> mViewGetter;

    public MyAdapter(List<T> data, MyAdapterViewGetter<T> viewGetter) {
        mData = data;
        mViewGetter = viewGetter;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mViewGetter.getView(this, position, convertView, parent);
    }
}
