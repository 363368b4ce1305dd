package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogService;
import com.nd.android.weiboui.MicroblogExtOption;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The weibo screens' way to the microblog service, for the signed-in user. Calls block: run them
 * off the main thread.
 */
public enum MicroblogManager {
    INSTANCE;

    private final MicroBlogService microBlogService = new MicroBlogService();
    private final FriendshipService friendshipService = new FriendshipService();

    public MicroBlogService getMicroBlogService() {
        return microBlogService;
    }

    public FriendshipService getMicroblogFriendshipService() {
        return friendshipService;
    }

    public static class MicroBlogService {
        /** Publishes a post; answers it as the service keeps it, with its id. */
        public MicroblogInfoExt createMicroblog(MicroblogInfoExt info) throws DaoException {
            return (MicroblogInfoExt) MicroblogService.getInstance().createMicroblog(info);
        }

        /**
         * A page of the posts that mention the signed-in user, newest first, below maxId (an "@"
         * record id; Long.MAX_VALUE for the first page). The service answers the posts as they
         * were written here, so they come back as weibo posts.
         */
        public MicroblogInfoExtList getAtMeMicroblogs(long maxId, int count, MicroblogExtOption option)
                throws DaoException {
            List<MicroblogInfoExt> items = new ArrayList<>();
            for (MicroblogInfo info : MicroblogService.getInstance().getAtMeMicroblogs(AppFactory.instance().getUid(),
                    maxId, count)) {
                items.add((MicroblogInfoExt) info);
            }
            return new MicroblogInfoExtList(items);
        }
    }

    public static class FriendshipService {
        /** Of the given users, those the signed-in user follows. */
        public List<Long> getFollowedUids(List<Long> uids) throws DaoException {
            return MicroblogService.getInstance().getFollowedUids(AppFactory.instance().getUid(), uids);
        }
    }
}
