package com.android.mt.watch.service;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.mt.watch.log.MTLog;

import java.util.List;

public class MTJobService extends JobService {
    private final static String TAG = "MTJobService: ";

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns true if any running service's class name contains className. This is a substring
     * match, so longer names containing it also match. At most 1000 services are checked, an empty
     * list gives false, and every name is logged.
     */
    public static boolean isServiceRunning(Context mContext,String className) {

        boolean isRunning = false;

        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(1000);

        if (!(serviceList.size() > 0)) {

            return false;

        }

        for (int i = 0; i < serviceList.size(); i++) {
            MTLog.e("serviceName：",serviceList.get(i).service.getClassName());

            if (serviceList.get(i).service.getClassName().contains(className)) {

                isRunning = true;

                break;

            }

        }

        return isRunning;

    }

    /**
     * Uses job id 10; scheduling again with the same id replaces the pending job. A persisted job
     * survives reboot, which the platform allows only with RECEIVE_BOOT_COMPLETED.
     */
    public static void startJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(
                10,
                new ComponentName(context.getPackageName(), MTJobService.class.getName()))
                .setPersisted(true);
//        below Android 7.0 a periodic job is used
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setPeriodic(5000);
        } else {
            // From N on the job runs once, and onStartJob schedules it again to keep the chain
            // going.
            builder.setMinimumLatency(5000);
            // a periodic job must not have an override deadline
            builder.setOverrideDeadline(5000);
        }
        jobScheduler.schedule(builder.build());
    }

    private void startMTService() {
        if (!isServiceRunning(this, MTWatchService.class.getName())) {
            MTLog.e(TAG,"onStartJob: 服务启动中=="+getPackageName());
            Intent intent = new Intent(this, MTWatchService.class);
            intent.setAction("com.velrobex.watch.ACTION");
            // From O on, the started service has to call startForeground soon after, or the
            // platform stops it with an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        MTLog.e(TAG,"onStartJob");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startJob(this);
        }
        Log.e(TAG, "onStartJob: 运行中");
        //延时1s启动服务
        handler.postDelayed(new Runnable() {
            public void run() {
                startMTService();
            }
        }, 1000);
        // False tells the scheduler the job is already finished. The delayed start runs on the
        // main looper regardless.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a stopped job is not rescheduled.
        return false;
    }
}
