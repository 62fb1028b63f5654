/*
 * Immutable ScheduleConfig holding two millisecond values and a flag set. getEndMillis reports
 * delta and getStartMillis reports maxAllowedDelay. equals accepts any ScheduleConfig and compares
 * it through those getters.
 */
package app.core;

import java.util.Set;

public final class ConfigValue extends ScheduleConfig {
    private final long delta;
    private final Set<ConfigFlags.Flag> flags;
    private final long maxAllowedDelay;

    @Override // app.core.ScheduleConfig
    public long getEndMillis() {
        return this.delta;
    }

    @Override // app.core.ScheduleConfig
    public Set<ConfigFlags.Flag> getFlags() {
        return this.flags;
    }

    @Override // app.core.ScheduleConfig
    public long getStartMillis() {
        return this.maxAllowedDelay;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ScheduleConfig) {
            ScheduleConfig scheduleConfig = (ScheduleConfig) obj;
            return this.delta == scheduleConfig.getEndMillis() && this.maxAllowedDelay == scheduleConfig.getStartMillis() && this.flags.equals(scheduleConfig.getFlags());
        }
        return false;
    }

    /**
     * Folds each long to an int by xor-ing its high and low halves, then mixes the parts in with
     * the 1000003 multiplier: delta first, then maxAllowedDelay, then the flags' hash. A delta of
     * 0 folds to 0 before mixing.
     */
    @Override
    public int hashCode() {
        long delta = this.delta;
        int hash = ((int) (((delta >>> 32) ^ delta) ^ 1000003)) * 1000003;
        long maxAllowedDelay = this.maxAllowedDelay;
        return ((hash ^ ((int) ((maxAllowedDelay >>> 32) ^ maxAllowedDelay))) * 1000003) ^ this.flags.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }

    /**
     * Stores the flag set as given.
     */
    ConfigValue(long delta, long maxAllowedDelay, Set<ConfigFlags.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
