/*
 * Shows a draft's attachments as a RecyclerView grid of AttachItemView tiles, one per AttachInfo
 * in the adapter's own list. Binding hands each tile its attachment, the editable flag, the action
 * listener and this adapter as lock host. onLockChanged only forwards to the lock listener. A long
 * press on an editable picture passes the tile and its current position to the drag listener, and
 * after the drop notifyListChanged reports the list back to that same listener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachItemView;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the compose screen; a long press on a picture starts dragging it.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.Holder> implements AttachItemView.SecretLockHost {
    public interface OnAttachDragListener {
        void startAttachDrag(View view, AttachInfo attachInfo, int position);

        void onAttachListChanged(ArrayList<AttachInfo> dataList);
    }

    public interface OnSecretLockChangedListener {
        void onSecretLockRequested();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(AttachItemView view) {
            super(view);
        }
    }

    private final Context context;
    private final boolean editable;
    private final AttachItemView.OnAttachActionListener actionListener;
    private OnSecretLockChangedListener lockListener;
    private final OnAttachDragListener dragListener;
    /**
     * Starts empty and is never null, because setData stores a copy of the given list, or an empty
     * list for null.
     */
    private ArrayList<AttachInfo> data = new ArrayList<>();

    public PictureAdapter(Context context, boolean editable, AttachItemView.OnAttachActionListener actionListener,
                          OnSecretLockChangedListener lockListener, OnAttachDragListener dragListener) {
        this.context = context;
        this.editable = editable;
        this.actionListener = actionListener;
        this.lockListener = lockListener;
        this.dragListener = dragListener;
    }

    /**
     * Returns the live list, not a copy, so reordering it changes what the next bind shows and
     * what notifyListChanged reports.
     */
    public ArrayList<AttachInfo> getData() {
        return data;
    }

    public void setData(List<AttachInfo> data) {
        this.data = data == null ? new ArrayList<AttachInfo>() : new ArrayList<>(data);
    }

    public void setOnSecretLockChangedListener(OnSecretLockChangedListener listener) {
        lockListener = listener;
    }

    /** Tells the drag listener the new order, after a drop. */
    public void notifyListChanged() {
        if (dragListener != null) {
            dragListener.onAttachListChanged(data);
        }
    }

    @Override
    public void onLockChanged(AttachInfo attachInfo) {
        if (lockListener != null) {
            lockListener.onSecretLockRequested();
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every tile is an AttachItemView.
        return new Holder(new AttachItemView(context));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AttachInfo info = data.get(position);
        ((AttachItemView) holder.itemView).bind(info, editable, WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE,
                actionListener, this);
        // Non-picture tiles (type other than 0) and read-only grids get an explicit null listener.
        // Holders are recycled, so without it a view that once showed a picture would keep its
        // drag listener.
        holder.itemView.setOnLongClickListener(info.type != 0 || !editable ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (dragListener != null) {
                    // The position is read at press time rather than captured at bind, so it
                    // follows moves made since then; RecyclerView gives NO_POSITION (-1) for a
                    // holder being removed.
                    dragListener.startAttachDrag(v, info, holder.getAdapterPosition());
                }
                // Returning true consumes the press even with no drag listener, so no click
                // follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
