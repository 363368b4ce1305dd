/*
 * Grid adapter that shows one AppInfoData name per cell. setData swaps the list reference and
 * redraws. A null list counts as zero cells.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.erp.android.entity.AppInfoData;
import com.nd.app.factory.yougaozhuan.R;

import java.util.List;

/**
 * 工作台的常用工具
 */
public class AppGridAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Not final because setData replaces the whole list.
     */
    private List<AppInfoData> mData;

    public AppGridAdapter(Context context, List<AppInfoData> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<AppInfoData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AppInfoData getItem(int position) {
        // Reached only for positions below getCount, so a null list is never read here.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout; only the name is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.erp_app_grid_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.erp_app_name)).setText(getItem(position).getName());
        return convertView;
    }
}
