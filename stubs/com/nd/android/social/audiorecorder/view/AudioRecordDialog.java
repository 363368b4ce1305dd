package com.nd.android.social.audiorecorder.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.bean.AudioInfo;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the audio recorder SDK's dialog (the maker's, not served), on Android's
 * MediaRecorder: Record starts and stops a recording (AAC in the app's cache; the maximum
 * duration, when set, stops it too), Delete drops the recording, Done hands it over. The listener gets the recording, or null when it was deleted.
 */
public class AudioRecordDialog extends Dialog {
    public interface IOnRecordDialogResultListener {
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    private IOnRecordDialogResultListener listener;
    private final TextView status;
    private final Button record;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private AudioInfo audio;
    private int maxDuration;

    public AudioRecordDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        status = new TextView(context);
        record = new Button(context);
        Button delete = new Button(context);
        Button done = new Button(context);
        delete.setText("Delete");
        done.setText("Done");
        layout.addView(status);
        layout.addView(record);
        layout.addView(delete);
        layout.addView(done);
        setContentView(layout);
        record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                audio = null;
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecording();
                finish();
            }
        });
    }

    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        this.listener = listener;
    }

    /** The longest recording, in seconds. */
    public void setMaxAudioDuration(int seconds) {
        maxDuration = seconds;
    }

    /** Opens on the given recording, or on none. */
    public void show(AudioInfo audioInfo) {
        audio = audioInfo;
        update();
        show();
    }

    private void startRecording() {
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            if (maxDuration > 0) {
                recorder.setMaxDuration(maxDuration * 1000);
                recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            stopRecording();
                        }
                    }
                });
            }
            recorder.prepare();
            recorder.start();
            startedAt = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            status.setText(e.getMessage());
            return;
        }
        update();
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - startedAt) / 1000);
        try {
            recorder.stop();
            audio = new AudioInfo(file.getAbsolutePath(), seconds);
            audio.setSize(file.length());
        } catch (RuntimeException e) {
            // Stopped too soon: nothing was recorded.
            file.delete();
        }
        recorder.release();
        recorder = null;
        update();
    }

    private void update() {
        record.setText(recorder == null ? "Record" : "Stop");
        status.setText(audio == null ? "--:--" : String.format("%d:%02d", audio.getDuration() / 60, audio.getDuration() % 60));
    }

    private void finish() {
        dismiss();
        if (listener != null) {
            listener.onRecordDialogResult(audio);
        }
    }
}
