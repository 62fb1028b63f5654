/*
 * Picks the work scheduler for the running Android version.
 */
package app.core;

import android.content.Context;
import android.os.Build;

public abstract class TransportFactory2 {
    static WorkScheduler create(
            Context applicationContext,
            DataSource dataSource,
            AbstractSchedulerConfig schedulerConfig,
            TimeSource clock) {
        // From Lollipop (API 21) on, JobInfoScheduler is used and the clock is not needed. Older
        // versions get AlarmManagerScheduler, which also takes the clock.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new JobInfoScheduler(applicationContext, dataSource, schedulerConfig);
        }
        return new AlarmManagerScheduler(applicationContext, dataSource, clock, schedulerConfig);
    }
}
