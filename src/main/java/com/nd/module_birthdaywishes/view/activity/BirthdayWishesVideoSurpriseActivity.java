/*
 * Video variant of the make-surprise screen: it extends `BirthdayWishesMakeSurpriseActivity` and
 * supplies the surprise type, a readiness check and the files to upload. `startForResult` packs
 * the birthday user, year, bless day and recorded `VideoInfo`, and `onCreate` shows the thumbnail
 * as the cover. `addFiles` uploads the video with its recorded dimensions and, when a thumbnail
 * exists, the thumbnail with dimensions measured from the image file.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.model.video.VideoInfo;

import java.io.IOException;

/**
 * 视频惊喜：上传录好的视频（和它的缩略图，作为封面）并创建惊喜。
 */
public class BirthdayWishesVideoSurpriseActivity extends BirthdayWishesMakeSurpriseActivity {
    public static final String EXTRA_VIDEO_INFO = "video_info";

    private VideoInfo mVideo;

    /**
     * The `VideoInfo` is read back with `getSerializableExtra`; the other extra keys come from the
     * base class.
     */
    public static void startForResult(Activity activity, String birthUserId, int year, String blessDay, VideoInfo videoInfo, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesVideoSurpriseActivity.class)
                .putExtra(EXTRA_BIRTH_USER_ID, birthUserId).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BLESS_DAY, blessDay).putExtra(EXTRA_VIDEO_INFO, videoInfo), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideo = (VideoInfo) getIntent().getSerializableExtra(EXTRA_VIDEO_INFO);
        // The cover view is shown even without a thumbnail, in which case it keeps whatever the
        // layout gives it.
        ImageView cover = (ImageView) findViewById(R.id.iv_video_cover);
        cover.setVisibility(View.VISIBLE);
        if (mVideo != null && !TextUtils.isEmpty(mVideo.getVideoThumbImgPath())) {
            // `decodeFile` returns null for an unreadable file, which leaves the cover blank.
            cover.setImageBitmap(BitmapFactory.decodeFile(mVideo.getVideoThumbImgPath()));
        }
    }

    @Override
    protected BirthdayWishesSurpriseType getType() {
        return BirthdayWishesSurpriseType.VIDEO;
    }

    @Override
    protected boolean isReady() {
        // Only the video file is required; the thumbnail is optional.
        return mVideo != null && !TextUtils.isEmpty(mVideo.getVideoFilePath());
    }

    @Override
    protected void addFiles(BirthdayWishesSurpriseContent content) throws IOException {
        // Relies on `mVideo` being non-null, which `isReady` checks. Width and height are the
        // recorder's metadata values and can be 0; an `IOException` from `upload` propagates to
        // the caller.
        content.setVideo(upload(mVideo.getVideoFilePath(), mVideo.getWidth(), mVideo.getHeight()));
        if (!TextUtils.isEmpty(mVideo.getVideoThumbImgPath())) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Decoding only the bounds fills `outWidth` and `outHeight` without allocating pixels;
            // an undecodable file leaves them at -1.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mVideo.getVideoThumbImgPath(), bounds);
            content.setImage(upload(mVideo.getVideoThumbImgPath(), bounds.outWidth, bounds.outHeight));
        }
    }
}
