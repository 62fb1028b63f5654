package app.core;

import java.util.ArrayList;

/**
 * The configuration document's value list (requests and texts by key).
 */
public class ServiceConfig extends ArrayList<ActivationResult> {

    /** The first value under key, or null. */
    public ActivationResult getText(String key) {
        for (ActivationResult value : this) {
            if (key.equals(value.getKey())) {
                return value;
            }
        }
        return null;
    }

    /** The document's service status, which SetupFlowController checks at start (none set). */
    private String status;

    public String getStatus() {
        return status;
    }

    /** Certificate pinning for HTTPS requests (no pins in the document: off). */
    private boolean pinningEnabled;

    public boolean isPinningEnabled() {
        return pinningEnabled;
    }
}
