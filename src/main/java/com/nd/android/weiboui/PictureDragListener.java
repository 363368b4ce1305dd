/*
 * Handles drops on the picture grid. It takes part only in drags whose local state is a
 * PictureDragState. On a drop it finds the grid entry under the drop point, moves the dragged
 * picture's entry there in the adapter's list, and redraws.
 */
package com.nd.android.weiboui;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

import com.nd.android.weiboui.adapter.PictureAdapter;
import com.nd.android.weiboui.bean.AttachInfo;

import java.util.ArrayList;

/**
 * Reorders the pictures of the grid by drag and drop: a picture dropped on another takes its
 * place; the "add" entry stays last.
 */
public class PictureDragListener implements View.OnDragListener {
    private final RecyclerView recyclerView;
    private final PictureAdapter adapter;

    public PictureDragListener(RecyclerView recyclerView, PictureAdapter adapter) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning false for other drags keeps this listener out of them, while true below keeps
        // it receiving this drag's events up to the drop.
        if (!(event.getLocalState() instanceof PictureDragState)) {
            return false;
        }
        if (event.getAction() == DragEvent.ACTION_DROP) {
            PictureDragState state = (PictureDragState) event.getLocalState();
            View target = recyclerView.findChildViewUnder(event.getX(), event.getY());
            int to = target == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(target);
            ArrayList<AttachInfo> data = adapter.getData();
            // Nothing moves on a drop outside any child, on the picture's own place, or on an
            // entry whose type is not 0.
            if (to != RecyclerView.NO_POSITION && to != state.position && data.get(to).type == 0) {
                // Removing first shifts the later entries left, so the picture lands exactly at
                // index to: moving 0 to 2 in [A, B, C] gives [B, C, A].
                data.add(to, data.remove(state.position));
                adapter.notifyDataSetChanged();
                adapter.notifyListChanged();
            }
        }
        return true;
    }
}
