package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

/**
 * Who may see a post's hidden content: its author, and, for a follow condition, the author's
 * followers. Reward conditions are met through the reward component, which is not in this build.
 */
public final class SecretUnlockManager {
    /** A screen that writes hidden content. */
    public interface Host {
        boolean canSaveDraft();

        boolean showsSecretEntry();

        boolean clearsOnExit();
    }

    private SecretUnlockManager() {
    }

    public static void updateUnlockState(List<MicroblogInfoExt> items) {
        long uid = AppFactory.instance().getUid();
        for (MicroblogInfoExt item : items) {
            MicroblogVisibility visibility = item.getMicroblogVisibility();
            item.setUnlocked(visibility == null || item.getUid() == uid
                    || ("follow".equals(visibility.getType()) && item.isMyFollowed()));
        }
    }
}
