package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 照片惊喜：上传选好的照片并创建惊喜。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesPhotoSurpriseActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_BIRTH_USER_ID = "birth_user_id";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_BLESS_DAY = "bless_day";
    public static final String EXTRA_PHOTO_PATHS = "photo_paths";

    public static void startForResult(Activity activity, String birthUserId, int year, String blessDay, ArrayList<String> photoPaths, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesPhotoSurpriseActivity.class)
                .putExtra(EXTRA_BIRTH_USER_ID, birthUserId).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BLESS_DAY, blessDay).putStringArrayListExtra(EXTRA_PHOTO_PATHS, photoPaths), requestCode);
    }
}
