/*
 * Reuses the received-surprise list with its type fixed to BONUS and no birthday user id, so
 * loadMore sends null for the user and play opens nothing for its items.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.content.Context;
import android.content.Intent;

import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;

/**
 * 收到的红包惊喜：当前用户（给出年份时只看那一年）收到的红包惊喜。
 */
public class BirthdayWishesRedenvelopeActivity extends BirthdayWishesPlaySurpriseActivity {

    public static void start(Context context, String year) {
        context.startActivity(new Intent(context, BirthdayWishesRedenvelopeActivity.class)
                .putExtra(EXTRA_TYPE, BirthdayWishesSurpriseType.BONUS).putExtra(EXTRA_YEAR, year));
    }
}
