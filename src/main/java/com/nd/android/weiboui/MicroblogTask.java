package com.nd.android.weiboui;

import com.nd.android.weibo.bean.microblog.MicroblogObjectCount;

import java.util.Map;

/**
 * A result that arrives for posts already in a list: for now their counters, by post id.
 */
public class MicroblogTask {
    public static final int TYPE_COUNTS = 1;

    public interface MicroblogTaskCallback {
        void onMicroblogTask(MicroblogTask task);
    }

    private final int type;
    private final Map<Long, MicroblogObjectCount> counts;

    public MicroblogTask(int type, Map<Long, MicroblogObjectCount> counts) {
        this.type = type;
        this.counts = counts;
    }

    public int getType() {
        return type;
    }

    public Map<Long, MicroblogObjectCount> getCounts() {
        return counts;
    }
}
