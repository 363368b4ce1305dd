/*
 * Gathers the ids of the given posts and asks the microblog service for their counters in one
 * call. The resulting map goes to the listener as a counts task.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.android.weibo.bean.microblog.MicroblogObjectCount;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.MicroblogTask;
import com.nd.android.weiboui.MicroblogUpdateListener;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches what the lists show beside the posts themselves: their current counters. Runs on the
 * caller's (worker) thread; the result goes to the listener as a task.
 */
public final class MicroblogRequestHelper {
    private MicroblogRequestHelper() {
    }

    public static void requestExtInfo(MicroblogUpdateListener listener, List<MicroblogInfoExt> items,
                                      MicroblogExtOption option) {
        // Nothing is fetched for a null or empty list, or when the option asks for no counters.
        if (items == null || items.isEmpty() || !option.isNeedCount()) {
            return;
        }
        // The ids keep the order of the posts, duplicates included.
        List<Long> ids = new ArrayList<>();
        for (MicroblogInfoExt item : items) {
            ids.add(item.getId());
        }
        try {
            Map<Long, MicroblogObjectCount> counts = MicroblogService.getInstance().getObjectCounts(ids);
            listener.onTask(new MicroblogTask(MicroblogTask.TYPE_COUNTS, counts));
        } catch (DaoException e) {
            Logger.e("MicroblogRequestHelper", e.getMessage());
        }
    }
}
