package com.nd.android.weiboui;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes tasks from worker threads and hands them to the callback on the main thread.
 */
public class MicroblogUpdateListener {
    private final MicroblogTask.MicroblogTaskCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MicroblogUpdateListener(MicroblogTask.MicroblogTaskCallback callback) {
        this.callback = callback;
    }

    public void onTask(final MicroblogTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMicroblogTask(task);
            }
        });
    }
}
