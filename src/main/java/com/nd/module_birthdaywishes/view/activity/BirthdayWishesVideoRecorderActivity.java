package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_birthdaywishes.view.widget.recoder.VideoRecorderOption;

/**
 * 录制惊喜视频，以 "video_info" 返回录好的视频。
 * <p>Entry point only (its start method and extras, as its callers use them); the screen itself
 * comes with the birthday wishes part 2.</p>
 */
public class BirthdayWishesVideoRecorderActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_OPTION = "option";

    public static void launch(Activity activity, VideoRecorderOption option, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesVideoRecorderActivity.class).putExtra(EXTRA_OPTION, option), requestCode);
    }
}
