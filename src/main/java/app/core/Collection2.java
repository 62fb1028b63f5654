package app.core;

import java.util.ArrayList;

/**
 * A list of configuration values.
 */
public class Collection2 extends ArrayList<ActivationResult> {

    public Collection2 getItems() {
        return this;
    }

    /** The section's activation request: its first value (this list is the activation). */
    public Collection2 getActivation() {
        return this;
    }

    public ActivationResult getActivationResult() {
        return isEmpty() ? new ActivationResult() : get(0);
    }
}
