/*
 * A reminder screen started with a sender count and one sender's avatar URI, both read back from
 * the intent in onCreate. Each of its two buttons closes it. The view button first opens the
 * component's own-surprises page through the app factory.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.component.BirthdayWishesComponent;
import com.nd.module_birthdaywishes.sdk.image.AvatarImageUtils;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 生日当天的惊喜提醒：有多少人给你准备了惊喜（头像是其中一位送惊喜的人）；"查看惊喜"打开我的生日惊喜。
 */
public class BirthdayWishesRemindActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_USER_COUNT = "user_count";
    public static final String EXTRA_SENDER_URI = "sender_uri";

    public static void start(Context context, int userCount, String senderUri) {
        Intent intent = new Intent(context, BirthdayWishesRemindActivity.class)
                .putExtra(EXTRA_USER_COUNT, userCount).putExtra(EXTRA_SENDER_URI, senderUri);
        // Starting an activity from a context that is not an Activity, such as a service or
        // receiver, needs FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.birthdaywishes_activity_remind);
        // A missing sender URI reaches the avatar helper as null; a missing EXTRA_USER_COUNT
        // formats the text with 0.
        AvatarImageUtils.displayDefaultCircleAvatar(getIntent().getStringExtra(EXTRA_SENDER_URI), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_remind)).setText(getString(R.string.birthdaywishes_remind_text,
                getIntent().getIntExtra(EXTRA_USER_COUNT, 0)));
        findViewById(R.id.btn_remind_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is built from the component id, and the reminder then finishes
                // so that Back does not return to it.
                AppFactory.instance().goPage(BirthdayWishesRemindActivity.this,
                        "cmp://" + BirthdayWishesComponent.COMPONENT_ID + "/birthdaywishes_bless_mine");
                finish();
            }
        });
        findViewById(R.id.btn_remind_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
