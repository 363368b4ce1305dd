/*
 * Copies the results of a MicroblogTask onto the posts already held by a MicroblogListAdapter,
 * then redraws the list. For the counts type, each post takes the counter stored under its id.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogObjectCount;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * Applies a task to the posts of a list and redraws it; then runs afterHandled, if any.
 */
public final class MicroblogTaskHelper {
    private MicroblogTaskHelper() {
    }

    public static void handleTask(MicroblogListAdapter adapter, MicroblogTask task, long currentUid,
                                  Runnable afterHandled) {
        // A null adapter or task returns at once, so afterHandled does not run either.
        if (adapter == null || task == null) {
            return;
        }
        // Other task types skip straight to the redraw and afterHandled.
        if (task.getType() == MicroblogTask.TYPE_COUNTS) {
            for (MicroblogInfoExt item : adapter.getItems()) {
                MicroblogObjectCount count = task.getCounts().get(item.getId());
                // Posts with no entry in the map keep their current counters.
                if (count != null) {
                    item.setObjectCount(count);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (afterHandled != null) {
            afterHandled.run();
        }
    }
}
