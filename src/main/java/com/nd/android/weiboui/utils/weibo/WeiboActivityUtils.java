package com.nd.android.weiboui.utils.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.service.MicroblogPostService;
import com.nd.android.weiboui.utils.common.AppToast;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the weibo screens go. The pickers of other components (@user, topic, scope, location,
 * video) are asked for by action; when no app in the build answers, a toast says so.
 */
public final class WeiboActivityUtils {
    public static final String ACTION_SELECT_AT_USER = "com.nd.social.weibo.SELECT_AT_USER";
    public static final String ACTION_SELECT_TOPIC = "com.nd.social.weibo.SELECT_TOPIC";
    public static final String ACTION_SELECT_SCOPE = "com.nd.social.weibo.SELECT_SCOPE";
    public static final String ACTION_SELECT_LOCATION = "com.nd.social.lbs.SELECT_LOCATION";
    public static final String ACTION_RECORD_VIDEO = "com.nd.android.social.mediaRecorder.RECORD_VIDEO";
    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    private WeiboActivityUtils() {
    }

    public static void goLogin(Context context) {
        AppFactory.instance().goPage(context, LOGIN_PAGE);
    }

    static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            AppToast.show(R.string.weibo_function_not_available);
        }
    }

    /** The @user picker; it answers the picked ids in {@link WeiboTextUtils#EXTRA_AT_UIDS}. */
    public static void startAtUser(Activity activity, int requestCode) {
        startForResult(activity, new Intent(ACTION_SELECT_AT_USER), requestCode);
    }

    /** The topic picker; it answers the topic text in "content". */
    public static void startTopic(Activity activity, int requestCode) {
        startForResult(activity, new Intent(ACTION_SELECT_TOPIC), requestCode);
    }

    /** The scope and permission picker; it answers "selected_scopes" and "param_permission*". */
    public static void startScopeSelect(Activity activity, boolean scopeSelectable, ArrayList<MicroblogScope> scopes,
                                        int publishType, List<Long> publishUsers, boolean hasPublicScope,
                                        boolean defaultScopeKept, int requestCode) {
        Intent intent = new Intent(ACTION_SELECT_SCOPE)
                .putExtra("scope_selectable", scopeSelectable)
                .putExtra("selected_scopes", scopes)
                .putExtra("param_permission", publishType)
                .putExtra("param_permission_id", new ArrayList<>(publishUsers))
                .putExtra("has_public_scope", hasPublicScope)
                .putExtra("default_scope_kept", defaultScopeKept);
        startForResult(activity, intent, requestCode);
    }

    /** The location picker; it answers title, address, city_code, latitude and longitude. */
    public static void startLocation(Activity activity, int requestCode) {
        startForResult(activity, new Intent(ACTION_SELECT_LOCATION), requestCode);
    }

    /** The video recorder; it answers "video_info". */
    public static void startVideoRecord(Activity activity, AttachInfo video, int requestCode) {
        startForResult(activity, new Intent(ACTION_RECORD_VIDEO).putExtra("video", video), requestCode);
    }

    /** Hands a written post to the post service, which sends it. */
    public static void startPostService(Context context, PostParam postParam, List<MicroblogScope> scopes,
                                        MicroblogInfoExt info) {
        Intent intent = new Intent(context, MicroblogPostService.class)
                .putExtra(MicroblogPostService.EXTRA_POST_PARAM, postParam)
                .putExtra(MicroblogPostService.EXTRA_SCOPES, new ArrayList<>(scopes))
                .putExtra(MicroblogPostService.EXTRA_MICROBLOG, info);
        context.startService(intent);
    }

    /** The detail page of a post; a tap on a list's header or footer (no post) opens nothing. */
    public static void openMicroblogDetail(Context context, MicroblogInfoExt info, boolean showComment,
                                           boolean showKeyboard) {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(context, MicroblogDetailActivity.class).putExtra("topicinfo", info);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
