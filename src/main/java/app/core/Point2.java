package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A point option with its values and offsets.
 */
public class Point2 extends ArrayList<ActivationResult> {
    private final List<ActivationResult> offsets = new ArrayList<ActivationResult>();
    private boolean x;
    private boolean y;

    public List<ActivationResult> getOffsets() {
        return offsets;
    }

    public boolean isX() {
        return x;
    }

    public void setX(boolean x) {
        this.x = x;
    }

    public boolean isY() {
        return y;
    }

    public void setY(boolean y) {
        this.y = y;
    }

    private boolean flagA;

    public boolean isFlagA() {
        return flagA;
    }
}
