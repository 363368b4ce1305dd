/*
 * Static page-open tracking: each public method passes a fixed page name to the private `track`,
 * which logs it at info level under one tag.
 */
package com.nd.social.crush;

import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 页面访问埋点：记录组件各页面的打开。
 */
public final class CrushTracker {
    private static final String TAG = "CrushTracker";

    private CrushTracker() {
    }

    /**
     * Every public tracking method routes through here, so a change to the log format applies to
     * all five pages.
     */
    private static void track(String page) {
        Logger.i(TAG, "page opened: " + page);
    }

    public static void trackCrushManagePage() {
        track("CrushManage");
    }

    public static void trackOrgListPage() {
        track("OrgList");
    }

    public static void trackMemberListPage() {
        track("MemberList");
    }

    public static void trackRulePage() {
        track("Rule");
    }

    public static void trackDoCrushPage() {
        track("DoCrush");
    }
}
