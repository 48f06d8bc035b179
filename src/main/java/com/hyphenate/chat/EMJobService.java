/*
 * Scheduled job whose only work is to start EMChatService, catching and printing any failure to do
 * so.
 */
package com.hyphenate.chat;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class EMJobService extends JobService {
    private static final String TAG = "JobService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        try {
            startService(new Intent(getApplicationContext(), EMChatService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False marks the job as done immediately, since the service start needs no further
        // background work.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
