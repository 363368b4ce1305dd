package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 收到的红包惊喜。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesRedenvelopeActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_YEAR = "year";

    public static void start(Context context, String year) {
        context.startActivity(new Intent(context, BirthdayWishesRedenvelopeActivity.class).putExtra(EXTRA_YEAR, year));
    }
}
