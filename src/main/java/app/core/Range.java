package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A range of points.
 */
public class Range {
    private final List<Vertex> points = new ArrayList<Vertex>();
    private boolean enabled;
    private int retryCount;
    private int value;

    public List<Vertex> getPoints() {
        return points;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
