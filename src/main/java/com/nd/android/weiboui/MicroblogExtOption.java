package com.nd.android.weiboui;

/**
 * What to fetch beside the posts of a list.
 */
public class MicroblogExtOption {
    private boolean needCount;

    /** The lists' default: the counters too. */
    public static MicroblogExtOption createDefault() {
        MicroblogExtOption option = new MicroblogExtOption();
        option.needCount = true;
        return option;
    }

    public boolean isNeedCount() {
        return needCount;
    }
}
