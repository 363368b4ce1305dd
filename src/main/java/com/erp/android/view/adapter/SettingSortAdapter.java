/*
 * Binds SettingSortData rows for the tab settings list. The check box writes the show flag
 * straight into the item object, which belongs to the list getData returns, so callers read edits
 * there. A touch down on the drag handle passes the row's ViewHolder to SortClickListener.
 * Unchecking the last shown tab is refused: the box is re-checked and LastCliclListener is called.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.erp.android.entity.SettingSortData;
import com.erp.android.utils.WorkBenchBizUtil;
import com.nd.app.factory.yougaozhuan.R;

import java.util.List;

/**
 * 工作台设置的标签：名称、是否显示、拖动排序的把手。至少要显示一个标签。
 */
public class SettingSortAdapter extends RecyclerView.Adapter<SettingSortAdapter.ViewHolder> {
    private final Context mContext;
    private List<SettingSortData> mData;
    private SortClickListener mSortClickListener;
    private LastCliclListener mLastCliclListener;

    public interface SortClickListener {
        /** 按下拖动把手 */
        void onClick(RecyclerView.ViewHolder viewHolder);
    }

    public interface LastCliclListener {
        /** 要隐藏最后一个显示的标签 */
        void onClick();
    }

    public SettingSortAdapter(Context context, List<SettingSortData> data) {
        mContext = context;
        mData = data;
    }

    public void setData(List<SettingSortData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public List<SettingSortData> getData() {
        return mData;
    }

    public void setSortClickListener(SortClickListener listener) {
        mSortClickListener = listener;
    }

    public void setLastCliclListener(LastCliclListener listener) {
        mLastCliclListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.erp_setting_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener keeps this item object, so it edits the right item even if the list order
        // changes later.
        final SettingSortData item = mData.get(position);
        holder.name.setText(WorkBenchBizUtil.getTabName(item.getTag()));
        holder.show.setChecked(item.isShow());
        holder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, while the item is still marked
                // shown. A count of 1 therefore means this is the last shown tab: with A shown and
                // B hidden, unchecking A is reverted.
                if (!holder.show.isChecked() && shownCount() == 1) {
                    holder.show.setChecked(true);
                    if (mLastCliclListener != null) {
                        mLastCliclListener.onClick();
                    }
                } else {
                    // Otherwise the new state is stored, checked or unchecked.
                    item.setShow(holder.show.isChecked());
                }
            }
        });
        holder.sort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reports only the down so the listener can start a drag from the handle.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mSortClickListener != null) {
                    mSortClickListener.onClick(holder);
                }
                // Returning false leaves the touch unconsumed, so normal handling continues.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Counts over the whole current list, not only visible rows.
     */
    private int shownCount() {
        int count = 0;
        for (SettingSortData data : mData) {
            if (data.isShow()) {
                count++;
            }
        }
        return count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox show;
        final View sort;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.erp_setting_name);
            show = (CheckBox) itemView.findViewById(R.id.erp_setting_show);
            sort = itemView.findViewById(R.id.erp_setting_sort);
        }
    }
}
