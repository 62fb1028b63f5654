/*
 * AutoValue value type for a time window in milliseconds and a set of scheduling flags; builder()
 * presets the flags to an empty set, so callers may leave them unset.
 */
package app.core;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.Set;

@AutoValue
public abstract class ScheduleConfig {

    public abstract long getStartMillis();

    public abstract long getEndMillis();

    public abstract Set<SchedulingOptions.Flag> getFlags();

    public static ScheduleConfigBuilder builder() {
        return new ScheduleConfigBuilderImpl().setFlags(Collections.emptySet());
    }
}
