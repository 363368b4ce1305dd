package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_birthdaywishes.model.video.VideoInfo;

/**
 * 视频惊喜：上传录好的视频并创建惊喜。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesVideoSurpriseActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_BIRTH_USER_ID = "birth_user_id";
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_BLESS_DAY = "bless_day";
    public static final String EXTRA_VIDEO_INFO = "video_info";

    public static void startForResult(Activity activity, String birthUserId, int year, String blessDay, VideoInfo videoInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesVideoSurpriseActivity.class)
                .putExtra(EXTRA_BIRTH_USER_ID, birthUserId).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BLESS_DAY, blessDay).putExtra(EXTRA_VIDEO_INFO, videoInfo), requestCode);
    }
}
