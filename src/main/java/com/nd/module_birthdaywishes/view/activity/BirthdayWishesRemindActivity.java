package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 生日当天的惊喜提醒：有多少人给你准备了惊喜。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesRemindActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_USER_COUNT = "user_count";
    public static final String EXTRA_SENDER_URI = "sender_uri";

    public static void start(Context context, int userCount, String senderUri) {
        Intent intent = new Intent(context, BirthdayWishesRemindActivity.class)
                .putExtra(EXTRA_USER_COUNT, userCount).putExtra(EXTRA_SENDER_URI, senderUri);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
