package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;

/**
 * 播放收到的某类惊喜。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesPlaySurpriseActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_BIRTHDAY_USER_ID = "birthday_user_id";

    public static void start(Context context, BirthdayWishesSurpriseType type, String year, String birthdayUserId) {
        context.startActivity(new Intent(context, BirthdayWishesPlaySurpriseActivity.class)
                .putExtra(EXTRA_TYPE, type).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BIRTHDAY_USER_ID, birthdayUserId));
    }
}
