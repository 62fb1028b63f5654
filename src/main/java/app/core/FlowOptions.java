package app.core;

/**
 * The options of the flows that RuleChecks reads of the active document (its options and its
 * controls): the confirmation of a new password, the rate, the phase new instances start in, the
 * feature flag and several instances at once. The shipped document sets none: all off, phase 0.
 */
public class FlowOptions {

    private boolean enabled;
    private double rate;
    private int phase;
    private boolean featureSet;
    private boolean active;

    public boolean isEnabled() {
        return enabled;
    }

    public FlowOptions getRate() {
        return this;
    }

    public double getValue() {
        return rate;
    }

    public int getPhase() {
        return phase;
    }

    public FlowOptions getFeatureFlag() {
        return this;
    }

    public boolean isSet() {
        return featureSet;
    }

    public boolean isActive() {
        return active;
    }
}
