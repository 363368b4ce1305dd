/*
 * Abstract RecyclerView adapter for form instance lists. Subclasses supply view types and binding,
 * while this class owns the list and sends the clear and insert notifications needed for paging.
 */
package com.erp.android.sop.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.erp.android.sop.entity.FormSearchResponse;

import java.util.ArrayList;

/**
 * 表单实例列表（申请、审批、抄送）的适配器基类：持有列表，可清空、可追加一页。
 */
public abstract class BaseFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<FormSearchResponse> forms;

    public BaseFormAdapter(Context context, ArrayList<FormSearchResponse> forms) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The caller's list is kept, not copied, so clear and addForms also change the caller's
        // list.
        this.forms = forms;
    }

    @Override
    public int getItemCount() {
        return forms.size();
    }

    public void clear() {
        forms.clear();
        notifyDataSetChanged();
    }

    public void addForms(ArrayList<FormSearchResponse> newForms) {
        // The old size is recorded first so the notification starts at the first new row; for
        // example, 20 rows plus a page of 10 notifies positions 20 to 29.
        int start = forms.size();
        forms.addAll(newForms);
        notifyItemRangeInserted(start, newForms.size());
    }
}
