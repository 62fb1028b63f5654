/*
 * Runs a platform job by reading a backend name, encoded extras, a priority code and an attempt
 * number from the job's extras, then hands a rebuilt transport context to the runtime's scheduler.
 */
package app.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Base64;

public class BackendJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        String backendName = jobParameters.getExtras().getString("backendName");
        String extras = jobParameters.getExtras().getString("extras");
        int priority = jobParameters.getExtras().getInt("priority");
        int attemptNumber = jobParameters.getExtras().getInt("attemptNumber");
        TransportRuntime.initialize(getApplicationContext());
        TransportContextBuilder builder = TransportContext.builder().setBackendName(backendName).withPriority(Priorities.fromCode(priority));
        // Extras are optional; a present value is Base64 text, decoded with the default flags.
        if (extras != null) {
            builder.setExtras(Base64.decode(extras, 0));
        }
        TransportRuntime.getInstance().getScheduler().schedule(builder.build(), attemptNumber, JobRunnable.create(this, jobParameters));
        // Returning true tells JobService that the work continues after onStartJob returns, so the
        // job is not finished here.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
