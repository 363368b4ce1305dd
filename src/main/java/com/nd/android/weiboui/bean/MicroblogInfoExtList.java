/*
 * Wraps one page of posts; the list is stored as passed, not copied, and may be null.
 */
package com.nd.android.weiboui.bean;

import java.util.List;

/**
 * A page of posts.
 */
public class MicroblogInfoExtList {
    private final List<MicroblogInfoExt> items;

    public MicroblogInfoExtList(List<MicroblogInfoExt> items) {
        this.items = items;
    }

    public List<MicroblogInfoExt> getItems() {
        return items;
    }
}
