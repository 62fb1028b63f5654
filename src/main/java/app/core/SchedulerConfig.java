/*
 * Immutable pair of a clock and a per-Priority schedule map. The constructor rejects null for
 * either field with a NullPointerException, so the getters, equals and hashCode never meet null.
 * Any AbstractSchedulerConfig with equal getClock and getValues results counts as equal.
 */
package app.core;

import com.google.android.datatransport.Priority;

import java.util.Map;

public final class SchedulerConfig extends AbstractSchedulerConfig {

    @Override
    public TimeSource getClock() {
        return clock;
    }

    @Override
    public Map<Priority, ScheduleConfig> getValues() {
        return values;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof AbstractSchedulerConfig) {
            AbstractSchedulerConfig that = (AbstractSchedulerConfig) o;
            return clock.equals(that.getClock()) && values.equals(that.getValues());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes each field hash after multiplying by 1000003: h = ((1000003 ^ clock.hashCode()) ·
        // 1000003) ^ values.hashCode(), with int overflow wrapping.
        int h = 1;
        h *= 1000003;
        h ^= clock.hashCode();
        h *= 1000003;
        h ^= values.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{"
                + "clock=" + clock + ", "
                + "values=" + values
                + "}";
    }

    private final TimeSource clock;
    private final Map<Priority, ScheduleConfig> values;

    SchedulerConfig(
            TimeSource clock,
            Map<Priority, ScheduleConfig> values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }
}
