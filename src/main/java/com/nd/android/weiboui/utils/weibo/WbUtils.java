package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the weibo lists in the app about a post. The refresh broadcast carries the post, its
 * scopes and business, and what happened to it (broadcast_action_type: 1 removed, 2 changed,
 * 3 newly written).
 */
public final class WbUtils {
    public static final String ACTION_REFRESH = "com.nd.android.weibo.refresh_microblog";
    public static final int TYPE_REMOVED = 1;
    public static final int TYPE_CHANGED = 2;
    public static final int TYPE_NEW = 3;

    private WbUtils() {
    }

    /** A newly written post, shown at once in the lists of its scopes. */
    public static void sendLocalBroadcast(Context context, MicroblogInfoExt info, List<MicroblogScope> scopes,
                                          String bizContextId) {
        send(context, info, TYPE_NEW, scopes, bizContextId);
    }

    public static void send(Context context, MicroblogInfoExt info, int type, List<MicroblogScope> scopes,
                            String bizContextId) {
        Intent intent = new Intent(ACTION_REFRESH);
        intent.putExtra("broadcast_action_type", type);
        intent.putExtra("microblog", info);
        intent.putExtra("scopes", scopes == null ? new ArrayList<MicroblogScope>() : new ArrayList<>(scopes));
        intent.putExtra("bizContextId", bizContextId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
