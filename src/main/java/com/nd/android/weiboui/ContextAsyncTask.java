/*
 * Runs work on the thread pool while a non-cancelable progress dialog shows the msgRes text. The
 * dialog opens only when the context is an Activity that is not finishing, and onPostExecute
 * dismisses it. Subclasses that override these two methods must call super to keep the dialog in
 * step.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * A background task of a screen that shows a waiting message while it runs.
 */
public abstract class ContextAsyncTask extends AsyncTask<Object, Object, Object> {
    protected Context context;
    private final int msgRes;
    private ProgressDialog dialog;

    public ContextAsyncTask(Context context, int msgRes) {
        this.context = context;
        this.msgRes = msgRes;
    }

    public static void startTask(ContextAsyncTask task, Void[] params) {
        // The cast passes the Void array as the varargs array itself, not as a single element.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) params);
    }

    @Override
    protected void onPreExecute() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, context.getString(msgRes), true, false);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
