package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weiboui.utils.common.AppToast;
import com.nd.android.weiboui.widget.vote.VoteWeiboView;
import com.nd.app.factory.yougaozhuan.R;

/**
 * Votes of posts. Votes are made and edited by the vote component (asked for by action; it is
 * not in this build, and a toast says so); it answers the vote in "vote_info".
 */
public class VoteHelper {
    public static final String ACTION_CREATE_VOTE = "com.nd.social.vote.CREATE_VOTE";
    private static final VoteHelper INSTANCE = new VoteHelper();

    public static VoteHelper getInstance() {
        return INSTANCE;
    }

    public void startCreateVote(Activity activity, int requestCode) {
        start(activity, new Intent(ACTION_CREATE_VOTE), requestCode);
    }

    public void startEditVote(Activity activity, VoteInfo voteInfo, int requestCode) {
        start(activity, new Intent(ACTION_CREATE_VOTE).putExtra("vote_info", voteInfo), requestCode);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            AppToast.show(R.string.weibo_function_not_available);
        }
    }

    public VoteWeiboView createVoteView(Context context, VoteInfo voteInfo, String bizContextId) {
        VoteWeiboView view = new VoteWeiboView(context);
        view.setData(voteInfo);
        return view;
    }
}
