/*
 * Lays out a post's attachments as tiles on a grid whose shape comes from a LayoutBean. The secret
 * and editable flags must be set before setLayoutData, because each tile reads them when it is
 * bound. Tiles report lock changes back here, and this layout forwards them to the listener set
 * with setOnSecretLockChangedListener.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

import com.nd.android.weiboui.adapter.PictureAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.weibo.attachView.AttachItemView;

import java.util.ArrayList;

/**
 * The pictures of a post in a multi-picture layout: each takes the cell its layout gives it.
 */
public class MultiPictureLayout extends GridLayout implements AttachItemView.SecretLockHost {
    private boolean secretEnabled;
    private boolean editable;
    private PictureAdapter.OnSecretLockChangedListener lockListener;
    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableSecret() {
        secretEnabled = true;
    }

    public void setOnSecretLockChangedListener(PictureAdapter.OnSecretLockChangedListener listener) {
        lockListener = listener;
    }

    public void setPicEditable(boolean editable) {
        this.editable = editable;
    }

    public ArrayList<AttachInfo> getAttachinfos() {
        return attachInfos;
    }

    @Override
    public void onLockChanged(AttachInfo attachInfo) {
        if (lockListener != null) {
            lockListener.onSecretLockRequested();
        }
    }

    public void setLayoutData(LayoutBean layout, ArrayList<AttachInfo> infos, PictureAdapter.OnAttachDragListener dragListener,
                              AttachItemView.OnAttachActionListener actionListener, boolean showAll) {
        removeAllViews();
        // Keeps its own copy of the list, so later changes to the caller's list don't reach
        // getAttachinfos; null gives an empty list.
        attachInfos = infos == null ? new ArrayList<AttachInfo>() : new ArrayList<>(infos);
        setColumnCount(layout.getColumns());
        // Cells are square, with the screen width split by the column count: 1080 pixels over 3
        // columns gives 360-pixel cells.
        int cellSize = getResources().getDisplayMetrics().widthPixels / layout.getColumns();
        int[][] cells = layout.getCells();
        for (int i = 0; i < attachInfos.size() && (showAll || i < cells.length); i++) {
            // Each cell reads as {column, row, column span, row span}. Pictures beyond the
            // layout's cells appear only with showAll, and each gets a 1x1 cell that the grid
            // places automatically.
            int[] cell = i < cells.length ? cells[i] : new int[]{UNDEFINED, UNDEFINED, 1, 1};
            AttachItemView view = new AttachItemView(getContext());
            view.bind(attachInfos.get(i), editable, secretEnabled, actionListener, this);
            LayoutParams params = new LayoutParams(spec(cell[1], cell[3]), spec(cell[0], cell[2]));
            params.width = cellSize * cell[2];
            params.height = cellSize * cell[3];
            addView(view, params);
        }
    }
}
