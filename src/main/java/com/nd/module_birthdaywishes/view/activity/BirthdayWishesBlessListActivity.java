package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 收到的祝福列表（祝福记录）。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesBlessListActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_URI_STATUS = "uri_status";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BirthdayWishesBlessListActivity.class));
    }

    public static void launch(Context context, int uriStatus) {
        context.startActivity(new Intent(context, BirthdayWishesBlessListActivity.class).putExtra(EXTRA_URI_STATUS, uriStatus));
    }
}
