/*
 * Records a video through whichever camera app answers `ACTION_VIDEO_CAPTURE` and hands it back to
 * the caller as a `VideoInfo` extra. `onCreate` reads the recording option, falling back to zero
 * durations, and fires the capture request only on first creation. `onActivityResult` copies the
 * returned content into a cache file and reads duration and size with `MediaMetadataRetriever`. It
 * drops clips under the minimum, writes a JPEG thumbnail beside the copy, and always finishes with
 * either `RESULT_OK` or `RESULT_CANCELED`.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.video.VideoInfo;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;
import com.nd.module_birthdaywishes.view.widget.recoder.VideoRecorderOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 录制惊喜视频，以 "video_info" 返回录好的视频。
 * <p>The system's camera records (at most the option's longest duration); the video is copied
 * into the app's cache with its first frame as the thumbnail. A video shorter than the option's
 * shortest duration is not taken.</p>
 */
public class BirthdayWishesVideoRecorderActivity extends BaseBirthdayWishesActivity {
    public static final String EXTRA_OPTION = "option";
    public static final String RESULT_VIDEO_INFO = "video_info";
    /**
     * Only this one request is ever issued, which is why `onActivityResult` does not check the
     * request code.
     */
    private static final int REQUEST_CAPTURE = 1;

    private VideoRecorderOption mOption;

    /**
     * The option travels as a `Serializable` extra under `EXTRA_OPTION`.
     */
    public static void launch(Activity activity, VideoRecorderOption option, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesVideoRecorderActivity.class).putExtra(EXTRA_OPTION, option), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOption = (VideoRecorderOption) getIntent().getSerializableExtra(EXTRA_OPTION);
        if (mOption == null) {
            // A default option has both durations at 0: no time limit is passed to the camera and
            // every clip passes the minimum check.
            mOption = new VideoRecorderOption(0, 0);
        }
        // A recreated activity still has its camera request outstanding, so it must not start a
        // second one.
        if (savedInstanceState == null) {
            Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // `EXTRA_DURATION_LIMIT` is in seconds and is sent only when positive; 0 leaves the
            // camera app's own limit.
            if (mOption.getMaxVideoDuration() > 0) {
                capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mOption.getMaxVideoDuration());
            }
            try {
                startActivityForResult(capture, REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                ToastUtil.show(this, R.string.birthdaywishes_video_no_camera);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture, a missing intent or a missing content URI all end as cancelled.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // One timestamp names both the .mp4 copy and its .jpg thumbnail, so the pair share a base
        // name.
        long stamp = System.currentTimeMillis();
        File video = new File(getCacheDir(), "surprise_video_" + stamp + ".mp4");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(this, data.getData());
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(video)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until `read` returns -1 (or 0); a null stream copies
                // nothing.
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // Duration metadata is in milliseconds and integer division truncates: 4999 ms gives 4
            // s, which fails a 5 s minimum. Missing or non-numeric metadata gives 0 s, which fails
            // any positive minimum.
            int seconds = (int) (number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000);
            if (seconds < mOption.getMinVideoDuration()) {
                ToastUtil.show(this, getString(R.string.birthdaywishes_video_too_short, mOption.getMinVideoDuration()));
                // The rejected copy is deleted so it does not linger in the cache.
                video.delete();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            VideoInfo info = new VideoInfo();
            info.setVideoFilePath(video.getAbsolutePath());
            // The size is the byte length of the local copy, not of the source content.
            info.setVideoSize(video.length());
            info.setVideoDuration(seconds);
            // Width and height become 0 when the metadata is absent or not numeric.
            info.setWidth((int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            info.setHeight((int) number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            // May return null, in which case no thumbnail path is set on the result.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                File thumb = new File(getCacheDir(), "surprise_video_" + stamp + ".jpg");
                try (OutputStream out = new FileOutputStream(thumb)) {
                    // JPEG at quality 85.
                    frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
                info.setVideoThumbImgPath(thumb.getAbsolutePath());
            }
            setResult(RESULT_OK, new Intent().putExtra(RESULT_VIDEO_INFO, info));
        } catch (IOException | RuntimeException e) {
            ToastUtil.show(this, R.string.birthdaywishes_surprise_send_fail);
            setResult(RESULT_CANCELED);
        } finally {
            try {
                // Runs on every path, including the early return for a too-short clip; the catch
                // only satisfies the checked exception.
                retriever.release();
            } catch (IOException ignored) {
                // nothing to free
            }
        }
        // Reached after both success and failure; the too-short path has already finished and
        // returned.
        finish();
    }

    /**
     * Parses metadata text as a long, treating null or non-numeric input as 0: "12345" gives
     * 12345, "abc" gives 0.
     */
    private static long number(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
