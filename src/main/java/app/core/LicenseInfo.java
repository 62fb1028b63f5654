package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The licence section of the configuration document: its rows and flags.
 */
public class LicenseInfo extends DetailedException {
    private final List<Object> rows = new ArrayList<Object>();
    private String label;
    private boolean locked;
    private boolean mode;
    private boolean align;

    public List<Object> getRows() {
        return rows;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isMode() {
        return mode;
    }

    public void setMode(boolean mode) {
        this.mode = mode;
    }

    public boolean isAlign() {
        return align;
    }

    public void setAlign(boolean align) {
        this.align = align;
    }

    // The names the screens and flows use for the rows and the mode.

    public List<Object> getItems() {
        return rows;
    }

    public List<Object> getRecords() {
        return rows;
    }

    public List<Object> getEntries() {
        return rows;
    }

    public boolean isMultiSelect() {
        return mode;
    }

    public boolean isMulti() {
        return mode;
    }

    public boolean isSingleMode() {
        return !mode;
    }

    /** The licence row chosen (its label), as the secure-channel flow reads it. */
    public String getSelectedName() {
        return getLabel();
    }
}
