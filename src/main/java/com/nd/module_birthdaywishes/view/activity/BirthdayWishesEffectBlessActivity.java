package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;

/**
 * 特效祝福。launch 和 normalBirthdaySurpriseMode 给用户发特效祝福，postBirthdaySurpriseMode 选一个特效作为生日惊喜，\n * 以 "param_post_effect_surprise" 返回，recallMode 重发一条特效祝福。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesEffectBlessActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_PEER_UID = "peer_uid";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_BLESS_INFO = "bless_info";
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_BIRTHDAY = "birthday";
    public static final String MODE_POST_SURPRISE = "post_surprise";
    public static final String MODE_RECALL = "recall";

    private static Intent intent(Context context, String peerUid, String mode) {
        return new Intent(context, BirthdayWishesEffectBlessActivity.class).putExtra(EXTRA_PEER_UID, peerUid).putExtra(EXTRA_MODE, mode);
    }

    public static void launch(Context context, String peerUid) {
        context.startActivity(intent(context, peerUid, MODE_NORMAL));
    }

    public static void normalBirthdaySurpriseMode(Context context, String peerUid) {
        context.startActivity(intent(context, peerUid, MODE_BIRTHDAY));
    }

    public static void postBirthdaySurpriseMode(Activity activity, String peerUid, int requestCode) {
        activity.startActivityForResult(intent(activity, peerUid, MODE_POST_SURPRISE), requestCode);
    }

    public static void recallMode(Context context, String peerUid, BlessInfo blessInfo) {
        context.startActivity(intent(context, peerUid, MODE_RECALL).putExtra(EXTRA_BLESS_INFO, blessInfo));
    }
}
