/*
 * Schedules and cancels the periodic job that runs JobSchedulerService, and does nothing below API
 * 21 (Lollipop), where JobScheduler is not available.
 */
package com.nd.sdp.core;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.util.Log;

public class JobSchedulerHelper {
    public static void cancelAll(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Cancels every job this app has scheduled, not only the one with the given id.
            jobScheduler.cancelAll();
        }
    }

    public static void scheduleJob(Context context, int jobId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (context == null) {
                return;
            }
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo jobInfo = buildJobInfo(context,jobId);
            if(jobInfo==null) {
                return;
            }
            int result = jobScheduler.schedule(jobInfo);
            // JobScheduler.schedule returns RESULT_SUCCESS (1) or RESULT_FAILURE (0); the outcome
            // is only logged.
            if (result > 0) {
                Log.i("JobSchedulerOperator", "schedule job success");
            } else {
                Log.i("JobSchedulerOperator", "schedule job failed");
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static JobInfo buildJobInfo(Context context, int jobId) {
        // Returns null below API 21, which scheduleJob treats as nothing to schedule.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        // The job targets JobSchedulerService in this app and runs on any network, whether or not
        // the device is charging or idle.
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, JobSchedulerService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPeriodic(1000l);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);

        return builder.build();
    }

}
