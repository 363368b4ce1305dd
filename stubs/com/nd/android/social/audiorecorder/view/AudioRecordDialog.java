package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the maker's audio record dialog (not served), on Android's MediaRecorder: one
 * button starts recording an AMR file and stops it, or the maximum duration does; the recording
 * goes to the listener. Closing the dialog without recording gives no result.
 */
public class AudioRecordDialog {

	public interface IOnRecordDialogResultListener {
		void onRecordDialogResult(AudioInfo audioInfo);
	}

	private final Activity mActivity;
	private IOnRecordDialogResultListener mListener;
	private int mMaxDuration = 60;
	private MediaRecorder mRecorder;
	private File mFile;
	private long mStarted;

	public AudioRecordDialog(Activity activity) {
		mActivity = activity;
	}

	public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
		mListener = listener;
	}

	public void setMaxAudioDuration(int seconds) {
		mMaxDuration = seconds;
	}

	/** Shows the dialog; the title, when given, replaces the default one. */
	public void show(String title) {
		final Dialog dialog = new Dialog(mActivity);
		dialog.setTitle(title != null ? title : "Record");
		final Button button = new Button(mActivity);
		button.setText("Record");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRecorder == null) {
					if (start()) {
						button.setText("Stop");
					}
				} else {
					dialog.dismiss();
				}
			}
		});
		dialog.setOnDismissListener(d -> stop());
		dialog.setContentView(button);
		dialog.show();
	}

	private boolean start() {
		try {
			mFile = File.createTempFile("bless_voice", ".amr", mActivity.getCacheDir());
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mFile.getAbsolutePath());
			mRecorder.setMaxDuration(mMaxDuration * 1000);
			mRecorder.setOnInfoListener((mr, what, extra) -> {
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					stop();
				}
			});
			mRecorder.prepare();
			mRecorder.start();
			mStarted = SystemClock.elapsedRealtime();
			return true;
		} catch (IOException | RuntimeException e) {
			Log.w("AudioRecordDialog", "cannot record", e);
			mRecorder = null;
			return false;
		}
	}

	private void stop() {
		MediaRecorder recorder = mRecorder;
		if (recorder == null) {
			return;
		}
		mRecorder = null;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			Log.w("AudioRecordDialog", "recording failed", e);
			return;
		} finally {
			recorder.release();
		}
		int seconds = (int) ((SystemClock.elapsedRealtime() - mStarted) / 1000);
		if (mListener != null) {
			mListener.onRecordDialogResult(new AudioInfo(mFile.getAbsolutePath(), seconds, mFile.length()));
		}
	}
}
