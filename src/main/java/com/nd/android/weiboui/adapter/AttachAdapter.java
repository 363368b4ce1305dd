/*
 * Binds each recording or video entry to an AttachItemView, handing it the editable and secret
 * flags, the action listener, and this adapter as the host that hears lock changes. setData copies
 * the list it is given. getData returns the adapter's own list, so changes made through it show
 * after notifyDataSetChanged.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.android.weiboui.AudioPlayerManager;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording and video tiles of the compose screen. A tap on a recording plays it; a long
 * press acts on it (re-record, view).
 */
public class AttachAdapter extends BaseAdapter implements AttachItemView.SecretLockHost {
    private final Context context;
    private final boolean editable;
    private final AttachItemView.OnAttachActionListener actionListener;
    private final boolean secretEnabled;
    private PictureAdapter.OnSecretLockChangedListener lockListener;
    private ArrayList<AttachInfo> data = new ArrayList<>();

    public AttachAdapter(Context context, GridView gridView, boolean editable,
                         AttachItemView.OnAttachActionListener actionListener, boolean secretEnabled) {
        this.context = context;
        this.editable = editable;
        this.actionListener = actionListener;
        this.secretEnabled = secretEnabled;
    }

    public void setOnSecretLockChangedListener(PictureAdapter.OnSecretLockChangedListener listener) {
        lockListener = listener;
    }

    public void setData(List<AttachInfo> data) {
        // A null list gives an empty one; otherwise the adapter keeps a copy, so later changes to
        // the caller's list do not reach it.
        this.data = data == null ? new ArrayList<AttachInfo>() : new ArrayList<>(data);
    }

    public ArrayList<AttachInfo> getData() {
        return data;
    }

    @Override
    public void onLockChanged(AttachInfo attachInfo) {
        if (lockListener != null) {
            lockListener.onSecretLockRequested();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AttachInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an AttachItemView can be reused; any other view is replaced by a new one.
        AttachItemView view = convertView instanceof AttachItemView ? (AttachItemView) convertView
                : new AttachItemView(context);
        final AttachInfo info = data.get(position);
        view.bind(info, editable, secretEnabled, actionListener, this);
        // Only type 1 entries play on tap and report long presses to the action listener.
        if (info.type == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayerManager.getInstance().play(info.getUri());
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return actionListener.onAttachLongPressed(v, info);
                }
            });
        } else {
            // This clears a long-press handler that an earlier type 1 entry left on a recycled
            // view.
            view.setOnLongClickListener(null);
        }
        return view;
    }
}
