/*
 * Adds a recording control to the base make-surprise screen: tapping it opens the audio-record
 * dialog, whose result callback stores the recording in mAudio and updates the label. Sending is
 * blocked with a message until a recording exists. The base screen's background step then uploads
 * that one file as the surprise's audio, with a size of 0 by 0.
 */
package com.nd.module_birthdaywishes.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.view.AudioRecordDialog;
import com.nd.app.factory.yougaozhuan.R;
import com.nd.module_birthdaywishes.model.surprise.BirthdayWishesSurpriseType;
import com.nd.module_birthdaywishes.model.surprise.content.BirthdayWishesSurpriseContent;
import com.nd.module_birthdaywishes.view.utils.ToastUtil;

import java.io.IOException;

/**
 * 录音惊喜：录一段祝福（最长 60 秒）并创建惊喜。
 */
public class BirthdayWishesRecoderSurpriseActivity extends BirthdayWishesMakeSurpriseActivity
        implements AudioRecordDialog.IOnRecordDialogResultListener {
    /**
     * The cap given to each record dialog as its maximum duration.
     */
    private static final int MAX_AUDIO_DURATION = 60;

    private TextView mTvVoice;
    /**
     * Set only by the dialog callback; null until a recording is made, and null again after it is
     * deleted.
     */
    private AudioInfo mAudio;

    public static void startForResult(Activity activity, String birthUserId, int year, String blessDay, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BirthdayWishesRecoderSurpriseActivity.class)
                .putExtra(EXTRA_BIRTH_USER_ID, birthUserId).putExtra(EXTRA_YEAR, year).putExtra(EXTRA_BLESS_DAY, blessDay), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTvVoice = (TextView) findViewById(R.id.tv_voice);
        mTvVoice.setVisibility(View.VISIBLE);
        mTvVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a fresh dialog that reports back to this activity.
                AudioRecordDialog dialog = new AudioRecordDialog(BirthdayWishesRecoderSurpriseActivity.this);
                dialog.setMaxAudioDuration(MAX_AUDIO_DURATION);
                dialog.setOnRecordDialogResultListener(BirthdayWishesRecoderSurpriseActivity.this);
                dialog.show(null);
            }
        });
    }

    /**
     * The recording to send; none when it was deleted.
     */
    @Override
    public void onRecordDialogResult(AudioInfo audioInfo) {
        // Stored before the label changes, so isReady sees the latest result, null included.
        mAudio = audioInfo;
        if (audioInfo == null) {
            mTvVoice.setText(R.string.birthdaywishes_voice_record);
        } else {
            // The label shows the duration as the audio info reports it, through a format string.
            mTvVoice.setText(getString(R.string.birthdaywishes_voice_duration, audioInfo.getDuration()));
        }
    }

    @Override
    protected BirthdayWishesSurpriseType getType() {
        return BirthdayWishesSurpriseType.AUDIO;
    }

    @Override
    protected boolean isReady() {
        // The message is shown here because the base send simply returns when the screen is not
        // ready.
        if (mAudio == null) {
            ToastUtil.show(this, R.string.birthdaywishes_voice_need);
        }
        return mAudio != null;
    }

    @Override
    protected void addFiles(BirthdayWishesSurpriseContent content) throws IOException {
        // Audio has no picture size, so width and height go as 0; the recorder's URI string is
        // passed as the upload path.
        content.setAudio(upload(mAudio.getUri(), 0, 0));
    }
}
