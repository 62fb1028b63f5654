package app.core;

import android.app.job.JobParameters;

/**
 * Adapts a job call to Runnable so it can be posted; run() hands job and params to
 * BackendJobService unchanged.
 */
public final class JobRunnable
        implements Runnable
{
    private final BackendJobService job;
    private final JobParameters params;

    private JobRunnable(BackendJobService job, JobParameters params)
    {
        this.job = job;
        this.params = params;
    }

    public static Runnable create(BackendJobService job, JobParameters params)
    {
        return new JobRunnable(job, params);
    }

    @Override
    public void run()
    {
        BackendJobService.access$2200(job, params);
    }
}
