package com.nd.android.weiboui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Loads a page of posts for a list screen, below maxId, pageSize at a time. exception keeps what
 * went wrong; taskType tells the error messages which list failed.
 */
public abstract class AsyncLoadTask extends AsyncTask<Void, Void, List<MicroblogInfoExt>> {
    protected int pageSize = 20;
    protected long maxId;
    protected Exception exception;
    protected int taskType;
    protected long startTime = System.currentTimeMillis();
    private final WeakReference<Context> contextRef;

    public AsyncLoadTask(Context context, long maxId) {
        this.contextRef = new WeakReference<>(context);
        this.maxId = maxId;
    }

    /** True while the screen that started the task is still there. */
    public boolean isAttached() {
        Context context = contextRef.get();
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    public static void executeTask(AsyncLoadTask task, Void[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
