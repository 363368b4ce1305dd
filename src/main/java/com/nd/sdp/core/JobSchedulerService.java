/*
 * Job body run by the scheduler. On each start, it asks ServiceUtils whether CoreService is
 * running, starts it if not, and then reports the job finished with rescheduling requested.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * 定时检查 CoreService 是否在运行，未运行则启动
 */
@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private String TAG = "JobSchedulerService";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "jobService onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "jobService onDestroy");
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG, "onStartJob:" + params.getJobId());

        if (!ServiceUtils.isCoreServiceRunning(this)) {
            Log.e(TAG, "onStartJob start CoreService");
            Intent intent = new Intent(this, CoreService.class);
            startService(intent);
        }
        // 通知任务完成并要求重新调度
        jobFinished(params, true);
        return true;

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        // Returning true asks the scheduler to reschedule the job when it is stopped early.
        return true;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service for direct start
        // requests if the process is killed.
        return Service.START_NOT_STICKY;
    }
}
