package com.nd.android.weiboui.widget.weibo;

/**
 * What a weibo list shows on each post: the "@me" list shows the author's follow mark and the
 * forwarded post, and no scope.
 */
public class ViewConfig {
    public boolean showFollowMark;
    public boolean showRootMicroblog;
    public boolean showScope;

    public static ViewConfig createMsgAtMeListConfig() {
        ViewConfig config = new ViewConfig();
        config.showFollowMark = true;
        config.showRootMicroblog = true;
        config.showScope = false;
        return config;
    }
}
